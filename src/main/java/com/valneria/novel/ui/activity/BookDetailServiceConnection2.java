/*
 * Binds BookDetailActivity2 to the download service. On connect, it sets the bound flag, keeps the
 * binder and registers a DownloadStateListener so that download events reach the screen. On
 * disconnect, it only clears the bound flag and leaves the binder field as it was.
 */
package com.valneria.novel.ui.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.valneria.novel.service.DownloadService;

class BookDetailServiceConnection2 implements ServiceConnection {

    final BookDetailActivity2 activity;

    BookDetailServiceConnection2(BookDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.serviceBound = true;
        activity.downloadBinder = (DownloadService.DownloadBinder) service;
        activity.downloadBinder.setListener(new DownloadStateListener(this));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.serviceBound = false;
    }
}
