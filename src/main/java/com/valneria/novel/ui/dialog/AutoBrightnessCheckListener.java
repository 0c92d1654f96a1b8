/*
 * Applies and saves the reader's auto-brightness choice. Checking the box sets the window to the
 * system screen brightness read by BrightnessUtils; unchecking it goes back to the seek bar's
 * value. The plus, minus and slider listeners uncheck the box first, so their changes pass through
 * here too.
 */
package com.valneria.novel.ui.dialog;

import android.widget.CompoundButton;

import com.valneria.novel.utils.BrightnessUtils;
import com.valneria.novel.utils.ReadSettings;

/**
 * 自动亮度选择监听器
 */
class AutoBrightnessCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ReadBrightnessDialog dialog;

    AutoBrightnessCheckListener(ReadBrightnessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            BrightnessUtils.setBrightness(this.dialog.mActivity, BrightnessUtils.getScreenBrightness(this.dialog.mActivity));
        } else {
            BrightnessUtils.setBrightness(this.dialog.mActivity, this.dialog.brightnessBar.getProgress());
        }
        ReadSettings.getInstance().setAutoBrightness(isChecked);
    }
}
