/*
 * Opens the brightness dialog from its menu button, first clearing the menu bars and system bars
 * out of the way.
 */
package com.valneria.novel.ui.activity;

import android.view.View;

class ReadBrightnessClickListener implements View.OnClickListener {
    final ReadActivity readActivity;

    ReadBrightnessClickListener(ReadActivity readActivity) {
        this.readActivity = readActivity;
    }

    /**
     * Hides the reading menu before brightnessDialog is shown.
     */
    @Override
    public void onClick(View v) {
        readActivity.setMenuVisible(false);
        readActivity.brightnessDialog.show();
    }
}
