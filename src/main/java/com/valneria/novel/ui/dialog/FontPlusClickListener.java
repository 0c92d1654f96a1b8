/*
 * Raises the text size by one from the value in the size label and passes it to the page loader
 * with the current interval.
 */
package com.valneria.novel.ui.dialog;

import android.view.View;

/**
 * 字体大小增加监听器
 */
class FontPlusClickListener implements View.OnClickListener {
    final ReadSettingDialog dialog;

    FontPlusClickListener(ReadSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.defaultFontCheck.isChecked()) {
            this.dialog.defaultFontCheck.setChecked(false);
        }
        // Nothing bounds the size from above, and because the label is parsed, non-numeric text
        // throws NumberFormatException.
        int size = Integer.parseInt(this.dialog.fontSizeText.getText().toString()) + 1;
        this.dialog.fontSizeText.setText(size + "");
        this.dialog.pageLoader.setTextSizeAndInterval(size, this.dialog.textInterval);
    }
}
