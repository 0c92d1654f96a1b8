/*
 * Applies the brightness slider only when the user lets go, turning off auto brightness and saving
 * the released value.
 */
package com.valneria.novel.ui.dialog;

import android.widget.SeekBar;

import com.valneria.novel.utils.BrightnessUtils;
import com.valneria.novel.utils.ReadSettings;

/**
 * 亮度滑动条监听器
 * - 监听滑动到某一位置，实现亮度的调节
 */
class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ReadBrightnessDialog dialog;

    BrightnessSeekBarListener(ReadBrightnessDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Left empty, so dragging does not change the screen, and the setProgress calls from the plus
     * and minus buttons are not applied a second time.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        if (this.dialog.autoBrightnessCheck.isChecked()) {
            this.dialog.autoBrightnessCheck.setChecked(false);
        }
        BrightnessUtils.setBrightness(this.dialog.mActivity, progress);
        ReadSettings.getInstance().setBrightness(progress);
    }
}
