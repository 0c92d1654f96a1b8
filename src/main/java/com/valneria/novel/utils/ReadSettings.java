/*
 * Stores each reader setting in SpUtils under its own key, with a default for when nothing is
 * saved. Getters read SpUtils on every call, so the shared instance keeps no values itself. Enums
 * are stored by ordinal, so reordering PageStyle or PageMode constants changes what saved values
 * mean.
 */
package com.valneria.novel.utils;

import com.valneria.novel.widgets.page.PageMode;
import com.valneria.novel.widgets.page.PageStyle;

/**
 * The reader's settings, kept in SpUtils.
 */
public class ReadSettings {
    private static final String TEXT_SIZE = "shared_read_text_size";
    private static final String TEXT_DEFAULT = "shared_read_text_default";
    private static final String TEXT_INTERVAL = "shared_read_text_interval";
    private static final String PAGE_STYLE = "shared_read_bg";
    private static final String PAGE_MODE = "shared_read_mode";
    private static final String NIGHT_MODE = "shared_night_mode";
    private static final String BRIGHTNESS = "shared_read_brightness";
    private static final String AUTO_BRIGHTNESS = "shared_read_is_brightness_auto";
    private static final String PROTECT_EYE = "shared_read_protect_eye";

    private static ReadSettings instance;

    /**
     * Synchronized so threads asking at the same moment still get one instance.
     */
    public static synchronized ReadSettings getInstance() {
        if (instance == null) {
            instance = new ReadSettings();
        }
        return instance;
    }

    private SpUtils sp() {
        return SpUtils.getInstance();
    }

    public int getTextSize() {
        // The default is 20 sp in pixels for this screen, e.g. 20 times a scaled density of 3.0
        // gives 60 px.
        return sp().getInt(TEXT_SIZE, ScreenUtils.spToPx(20));
    }

    public void setTextSize(int size) {
        sp().putInt(TEXT_SIZE, size);
    }

    public boolean isDefaultTextSize() {
        // Starts true; PageLoader sets it on each size change, true only when the size equals the
        // 20 sp default.
        return sp().getBoolean(TEXT_DEFAULT, true);
    }

    public void setDefaultTextSize(boolean isDefault) {
        sp().putBoolean(TEXT_DEFAULT, isDefault);
    }

    /** The line gap is the text size divided by this: 10 small, 5 medium, 3 large. */
    public int getTextInterval() {
        // Example: size 60 with interval 10 gives a gap of 6 px, with interval 3 a gap of 20 px.
        return sp().getInt(TEXT_INTERVAL, 10);
    }

    public void setTextInterval(int interval) {
        sp().putInt(TEXT_INTERVAL, interval);
    }

    public PageStyle getPageStyle() {
        // The saved ordinal indexes values() directly; the default 0 is the first constant, BG_5.
        return PageStyle.values()[sp().getInt(PAGE_STYLE, 0)];
    }

    public void setPageStyle(PageStyle style) {
        sp().putInt(PAGE_STYLE, style.ordinal());
    }

    public PageMode getPageMode() {
        return PageMode.values()[sp().getInt(PAGE_MODE, PageMode.SIMULATION.ordinal())];
    }

    public void setPageMode(PageMode mode) {
        sp().putInt(PAGE_MODE, mode.ordinal());
    }

    public boolean isNightMode() {
        return sp().getBoolean(NIGHT_MODE, false);
    }

    public void setNightMode(boolean nightMode) {
        sp().putBoolean(NIGHT_MODE, nightMode);
    }

    public int getBrightness() {
        return sp().getInt(BRIGHTNESS, 40);
    }

    public void setBrightness(int brightness) {
        sp().putInt(BRIGHTNESS, brightness);
    }

    public boolean isAutoBrightness() {
        return sp().getBoolean(AUTO_BRIGHTNESS, false);
    }

    public void setAutoBrightness(boolean auto) {
        sp().putBoolean(AUTO_BRIGHTNESS, auto);
    }

    public boolean isProtectEye() {
        return sp().getBoolean(PROTECT_EYE, false);
    }

    public void setProtectEye(boolean protectEye) {
        sp().putBoolean(PROTECT_EYE, protectEye);
    }
}
