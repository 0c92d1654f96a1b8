/*
 * Shows a short toast with the given text through the application context from MyApplication, so
 * callers need no Activity.
 */
package com.valneria.novel.utils;

import android.widget.Toast;

import com.valneria.novel.MyApplication;

public class ToastUtils {
    public static void showToast(String showStr) {
        Toast.makeText(MyApplication.getContext(), showStr, Toast.LENGTH_SHORT).show();
    }
}
