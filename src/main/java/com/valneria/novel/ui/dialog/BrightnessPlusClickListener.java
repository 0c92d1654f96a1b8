/*
 * Raises the reading brightness by one step. It first turns off auto brightness, then updates the
 * seek bar, the window and the saved setting together.
 */
package com.valneria.novel.ui.dialog;

import android.view.View;

import com.valneria.novel.utils.BrightnessUtils;
import com.valneria.novel.utils.ReadSettings;

/**
 * 亮度加按钮监听器
 * - 监听加按钮的点击，实现亮度的增加
 */
class BrightnessPlusClickListener implements View.OnClickListener {
    final ReadBrightnessDialog dialog;

    BrightnessPlusClickListener(ReadBrightnessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.autoBrightnessCheck.isChecked()) {
            this.dialog.autoBrightnessCheck.setChecked(false);
        }
        // The step stops at the bar's max. At max, a click only unchecks auto brightness, because
        // the box is unchecked before the bound is checked.
        int progress = this.dialog.brightnessBar.getProgress() + 1;
        if (progress <= this.dialog.brightnessBar.getMax()) {
            this.dialog.brightnessBar.setProgress(progress);
            BrightnessUtils.setBrightness(this.dialog.mActivity, progress);
            ReadSettings.getInstance().setBrightness(progress);
        }
    }
}
