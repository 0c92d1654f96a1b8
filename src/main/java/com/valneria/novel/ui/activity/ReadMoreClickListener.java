/*
 * Delegates a click on the attached view to the reader's openSettings.
 */
package com.valneria.novel.ui.activity;

import android.view.View;

class ReadMoreClickListener implements View.OnClickListener {

    final ReadActivity activity;

    ReadMoreClickListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openSettings();
    }
}
