package com.valneria.novel.utils;

import com.valneria.novel.MyApplication;

public class ScreenUtils {

    /** Text size in sp as pixels of this screen. */
    public static int spToPx(int sp) {
        float scale = MyApplication.getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }
}
