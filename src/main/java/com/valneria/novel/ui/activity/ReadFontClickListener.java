package com.valneria.novel.ui.activity;

import android.view.View;

class ReadFontClickListener implements View.OnClickListener {
    final ReadActivity readActivity;

    ReadFontClickListener(ReadActivity readActivity) {
        this.readActivity = readActivity;
    }

    /**
     * Hides the reading menu before settingsPanel is shown.
     */
    @Override
    public void onClick(View v) {
        readActivity.setMenuVisible(false);
        readActivity.settingsPanel.show();
    }
}
