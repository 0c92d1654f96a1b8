/*
 * Runs on the UI thread after a failed download: shows a short download-failure toast through the
 * manager's context, then closes the progress dialog.
 */
package com.valneria.novel.utils;

import android.widget.Toast;

class DownloadFailureRunnable implements Runnable {
    final DownloadProgressListener owner;

    DownloadFailureRunnable(DownloadProgressListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(this.owner.manager.mContext, "下载失败，请检查网络和SD卡", Toast.LENGTH_SHORT).show();
        this.owner.dialog.dismiss();
    }
}
