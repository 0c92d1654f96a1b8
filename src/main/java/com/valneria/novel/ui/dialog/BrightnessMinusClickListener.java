/*
 * Lowers the reading brightness by one step. It first turns off auto brightness, then updates the
 * seek bar, the window and the saved setting together.
 */
package com.valneria.novel.ui.dialog;

import android.view.View;

import com.valneria.novel.utils.BrightnessUtils;
import com.valneria.novel.utils.ReadSettings;

/**
 * 亮度减按钮监听器
 * - 监听减按钮的点击，实现亮度的减小
 */
class BrightnessMinusClickListener implements View.OnClickListener {
    final ReadBrightnessDialog dialog;

    BrightnessMinusClickListener(ReadBrightnessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.autoBrightnessCheck.isChecked()) {
            this.dialog.autoBrightnessCheck.setChecked(false);
        }
        // From progress 0 the new value would be -1, so nothing is applied. From 5, the bar, the
        // window and the setting all become 4.
        int progress = this.dialog.brightnessBar.getProgress() - 1;
        if (progress >= 0) {
            this.dialog.brightnessBar.setProgress(progress);
            BrightnessUtils.setBrightness(this.dialog.mActivity, progress);
            ReadSettings.getInstance().setBrightness(progress);
        }
    }
}
