/*
 * Receives download callbacks from ApkDownloader and hands each to the UI thread with
 * runOnUiThread, since the dialog's views are changed there: progress goes to
 * ProgressUpdateRunnable, errors to DownloadFailureRunnable, completion to
 * DownloadSuccessRunnable.
 */
package com.valneria.novel.utils;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

class DownloadProgressListener implements DownloadListener {
    final Dialog dialog;
    final ProgressBar progressBar;
    final TextView progressText;
    final UpdateManager manager;

    DownloadProgressListener(UpdateManager manager, TextView progressText, ProgressBar progressBar, Dialog dialog) {
        this.manager = manager;
        this.progressText = progressText;
        this.progressBar = progressBar;
        this.dialog = dialog;
    }

    @Override
    public void onStart() {
    }

    /**
     * Every callback casts the manager's context to Activity, so a non-Activity context throws
     * ClassCastException.
     */
    @Override
    public void onProgress(int progress) {
        ((Activity) this.manager.mContext).runOnUiThread(new ProgressUpdateRunnable(this, progress));
    }

    /**
     * The error message is ignored; the failure toast text is fixed.
     */
    @Override
    public void onError(String errorMessage) {
        ((Activity) this.manager.mContext).runOnUiThread(new DownloadFailureRunnable(this));
    }

    @Override
    public void onFinished() {
        ((Activity) this.manager.mContext).runOnUiThread(new DownloadSuccessRunnable(this));
    }
}
