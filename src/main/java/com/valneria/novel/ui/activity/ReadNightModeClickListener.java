/*
 * Toggles night mode on the reading screen, passes the new flag to the page loader and then
 * refreshes the activity's theme.
 */
package com.valneria.novel.ui.activity;

import android.view.View;

class ReadNightModeClickListener implements View.OnClickListener {
    final ReadActivity readActivity;

    ReadNightModeClickListener(ReadActivity readActivity) {
        this.readActivity = readActivity;
    }

    @Override
    public void onClick(View v) {
        //夜间模式按钮的点击
        if (readActivity.nightMode) {
            readActivity.nightMode = false;
        } else {
            readActivity.nightMode = true;
        }
        readActivity.pageLoader.setNightMode(readActivity.nightMode);
        readActivity.refreshTheme();
    }
}
