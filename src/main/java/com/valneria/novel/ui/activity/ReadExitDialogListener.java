/*
 * Dialog button handler that leaves the reading screen through its exit method and does nothing
 * else.
 */
package com.valneria.novel.ui.activity;

import android.content.DialogInterface;

class ReadExitDialogListener implements DialogInterface.OnClickListener {
    final ReadActivity readActivity;

    ReadExitDialogListener(ReadActivity readActivity) {
        this.readActivity = readActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        readActivity.exit();
    }
}
