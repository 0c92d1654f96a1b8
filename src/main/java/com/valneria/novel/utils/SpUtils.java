/*
 * Lazily created singleton over the SharedPreferences file IReader_pref, opened through
 * MyApplication's context with MODE_MULTI_PROCESS added; one Editor is reused for every write and
 * each put commits before returning.
 */
package com.valneria.novel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valneria.novel.MyApplication;

/**
 * File: SpUtils.java
 * Description: SharedPreferences utility class
 */
public class SpUtils {
    private static final String PREF_NAME = "IReader_pref";

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private static SpUtils instance;

    /**
     * Runs on the first getInstance call, so MyApplication.getContext() must be ready by then.
     */
    private SpUtils() {
        prefs = MyApplication.getContext().getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE + Context.MODE_MULTI_PROCESS);
        editor = prefs.edit();
    }

    public static SpUtils getInstance() {
        if (instance == null) {
            synchronized (SpUtils.class) {
                if (instance == null)
                    instance = new SpUtils();
            }
        }
        return instance;
    }

    /**
     * A missing key returns the empty string.
     */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        // commit blocks the calling thread until the change is written.
        editor.commit();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }
}
