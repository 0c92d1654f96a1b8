/*
 * Settings button handler: it hides the reading screen's menu and then shows its settings dialog.
 */
package com.valneria.novel.ui.activity;

import android.view.View;

class ReadSettingsClickListener implements View.OnClickListener {
    final ReadActivity readActivity;

    ReadSettingsClickListener(ReadActivity readActivity) {
        this.readActivity = readActivity;
    }

    @Override
    public void onClick(View v) {
        readActivity.setMenuVisible(false);
        readActivity.settingsDialog.show();
    }
}
