/*
 * Watches system settings for the reader. While the brightness dialog's auto option is checked, it
 * reapplies brightness when the system brightness or its mode changes, skipping ignoredUri and the
 * observer's own changes.
 */
package com.valneria.novel.ui.activity;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.valneria.novel.utils.BrightnessUtils;

/**
 * 刷新设置值的回调
 */
class ReadSettingsObserver extends ContentObserver {
    final ReadActivity readActivity;

    ReadSettingsObserver(ReadActivity readActivity, Handler handler) {
        super(handler);
        this.readActivity = readActivity;
    }

    @Override
    public void onChange(boolean selfChange) {
        // A null uri matches neither brightness uri, so this older callback changes nothing.
        onChange(selfChange, null);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange);
        if (!selfChange && readActivity.brightnessDialog.isAutoBrightnessChecked() && !readActivity.ignoredUri.equals(uri)) {
            // A switch to manual mode applies the current screen brightness; a brightness change
            // while in auto mode reapplies auto brightness.
            if (readActivity.brightnessModeUri.equals(uri) && !BrightnessUtils.isAutoBrightness(readActivity)) {
                BrightnessUtils.setBrightness(readActivity, BrightnessUtils.getScreenBrightness(readActivity));
            } else if (readActivity.brightnessUri.equals(uri) && BrightnessUtils.isAutoBrightness(readActivity)) {
                BrightnessUtils.setAutoBrightness(readActivity);
            }
        }
    }
}
