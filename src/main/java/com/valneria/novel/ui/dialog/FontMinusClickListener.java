/*
 * Lowers the text size by one, taking the current value from the size label rather than from the
 * stored settings.
 */
package com.valneria.novel.ui.dialog;

import android.view.View;

/**
 * 字体大小减小监听器
 */
class FontMinusClickListener implements View.OnClickListener {
    final ReadSettingDialog dialog;

    FontMinusClickListener(ReadSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.defaultFontCheck.isChecked()) {
            this.dialog.defaultFontCheck.setChecked(false);
        }
        // Non-numeric label text throws NumberFormatException. At 0 the result -1 is dropped, so
        // the size never goes below 0.
        int size = Integer.parseInt(this.dialog.fontSizeText.getText().toString()) - 1;
        if (size >= 0) {
            this.dialog.fontSizeText.setText(size + "");
            this.dialog.pageLoader.setTextSizeAndInterval(size, this.dialog.textInterval);
        }
    }
}
