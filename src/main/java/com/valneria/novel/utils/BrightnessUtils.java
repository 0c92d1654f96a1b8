/*
 * Reads the system's brightness mode and level through Settings.System, and overrides or releases
 * the brightness of one activity's window; system settings are never written. Each window change
 * copies the window's layout params, sets screenBrightness and applies them back.
 */
package com.valneria.novel.utils;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * The reader window's brightness (0 to 255) and the system's.
 */
public class BrightnessUtils {

    /**
     * True only when the system mode is automatic; a missing setting falls back to manual and so
     * gives false.
     */
    public static boolean isAutoBrightness(Activity activity) {
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    /** The system's screen brightness. */
    public static int getScreenBrightness(Activity activity) {
        // Gives 255, the top of the 0 to 255 range, when the setting is not found.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Maps 0 to 255 onto the window's 0.0 to 1.0 scale, e.g. 40 gives about 0.157; dividing by
        // a float keeps the fraction.
        lp.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(lp);
    }

    /** The window follows the system's brightness again. */
    public static void setAutoBrightness(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(lp);
    }
}
