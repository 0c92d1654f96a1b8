/*
 * Dismiss callback that reports a closed dialog to the reading screen by calling its
 * onSettingsDismissed.
 */
package com.valneria.novel.ui.activity;

import android.content.DialogInterface;

/**
 * 弹窗关闭时回调
 */
class ReadDismissListener implements DialogInterface.OnDismissListener {
    final ReadActivity readActivity;

    ReadDismissListener(ReadActivity readActivity) {
        this.readActivity = readActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        readActivity.onSettingsDismissed();
    }
}
