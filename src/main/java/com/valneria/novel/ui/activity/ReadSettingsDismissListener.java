package com.valneria.novel.ui.activity;

import android.content.DialogInterface;

/**
 * Dismiss callback for the reader's settings dialog; like ReadDismissListener, it calls the
 * activity's onSettingsDismissed.
 */
class ReadSettingsDismissListener implements DialogInterface.OnDismissListener {
    final ReadActivity readActivity;

    ReadSettingsDismissListener(ReadActivity readActivity) {
        this.readActivity = readActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        readActivity.onSettingsDismissed();
    }
}
