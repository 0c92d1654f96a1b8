/*
 * Dialog that UpdateManager uses for forced updates, swallowing the back key while other keys get
 * normal handling.
 */
package com.valneria.novel.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

class BackBlockingDialog extends Dialog {
    final UpdateManager manager;

    BackBlockingDialog(UpdateManager manager, Context context, int themeResId) {
        super(context, themeResId);
        this.manager = manager;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Block back key
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Returning true marks the event handled, so Dialog's default back handling, which
            // would cancel it, never runs.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
