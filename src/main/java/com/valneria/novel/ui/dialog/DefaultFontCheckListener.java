/*
 * When the default-font box is checked, resets the reader to 20sp converted to pixels, keeping the
 * current text interval.
 */
package com.valneria.novel.ui.dialog;

import android.widget.CompoundButton;

import com.valneria.novel.utils.ScreenUtils;

/**
 * 默认字体选择监听器
 */
class DefaultFontCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ReadSettingDialog dialog;

    DefaultFontCheckListener(ReadSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking does nothing here; the plus and minus listeners uncheck the box before they
        // change the size.
        if (isChecked) {
            int size = ScreenUtils.spToPx(20);
            this.dialog.fontSizeText.setText(size + "");
            this.dialog.pageLoader.setTextSizeAndInterval(size, this.dialog.textInterval);
        }
    }
}
