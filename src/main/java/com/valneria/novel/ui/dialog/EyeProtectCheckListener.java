/*
 * Turns the eye-protection mask of the reading screen on or off and saves the choice.
 */
package com.valneria.novel.ui.dialog;

import android.widget.CompoundButton;

import com.valneria.novel.ui.activity.ReadActivity;
import com.valneria.novel.utils.ReadSettings;

/**
 * 护眼模式选择监听器
 */
class EyeProtectCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ReadBrightnessDialog dialog;

    EyeProtectCheckListener(ReadBrightnessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a ReadActivity has the mask view, so with any other host activity nothing changes
        // and the setting is not saved.
        if (this.dialog.mActivity instanceof ReadActivity) {
            // When checked, the mask is painted with getBrightnessMaskColor(35), a translucent
            // tint; when unchecked, the background is removed.
            if (isChecked) {
                ((ReadActivity) this.dialog.mActivity).maskView.setBackgroundColor(ReadBrightnessDialog.getBrightnessMaskColor(35));
            } else {
                ((ReadActivity) this.dialog.mActivity).maskView.setBackground(null);
            }
            ReadSettings.getInstance().setProtectEye(isChecked);
        }
    }
}
