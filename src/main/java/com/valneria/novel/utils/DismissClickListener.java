/*
 * Closes the update prompt when its cancel button is clicked, as UpdateManager.showUpdateDialog
 * wires it; no download starts.
 */
package com.valneria.novel.utils;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final UpdateManager manager;
    final Dialog dialog;

    DismissClickListener(UpdateManager manager, Dialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
