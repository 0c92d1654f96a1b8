package com.valneria.novel.ui.activity;

import android.view.View;

/**
 * Opens the reader settings when the view is clicked.
 */
class ReadMenuClickListener2 implements View.OnClickListener {

    final ReadActivity activity;

    ReadMenuClickListener2(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openSettings();
    }
}
