/*
 * Cancels a running request when a dialog closes. On dismiss it disposes the callback's
 * Disposable, unless none has been set yet or it is already disposed.
 */
package com.valneria.novel.api;

import android.content.DialogInterface;

class DisposeOnDismissListener implements DialogInterface.OnDismissListener{

    final ApiCallback observer;

    DisposeOnDismissListener(ApiCallback observer) {
        this.observer = observer;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (observer.disposable != null && !observer.disposable.isDisposed()) {
            observer.disposable.dispose();
        }
    }
}
