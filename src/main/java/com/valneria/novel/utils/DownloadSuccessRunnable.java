/*
 * Runs on the UI thread once the download finishes: shows a success toast, closes the progress
 * dialog, then has UpdateManager launch the installer for the downloaded APK.
 */
package com.valneria.novel.utils;

import android.widget.Toast;

class DownloadSuccessRunnable implements Runnable {
    final DownloadProgressListener owner;

    DownloadSuccessRunnable(DownloadProgressListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(this.owner.manager.mContext, "下载成功", Toast.LENGTH_SHORT).show();
        this.owner.dialog.dismiss();
        this.owner.manager.installApk();
    }
}
