/*
 * Connects the book detail screen to the download service. On connect it marks the activity bound,
 * stores the binder and registers a progress listener. On disconnect it only clears the bound flag
 * and keeps the stored binder.
 */
package com.valneria.novel.ui.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.valneria.novel.service.DownloadService;

/**
 * 服务连接类
 */
class BookDetailServiceConnection implements ServiceConnection {
    final BookDetailActivity bookDetailActivity;

    BookDetailServiceConnection(BookDetailActivity bookDetailActivity) {
        this.bookDetailActivity = bookDetailActivity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        //服务绑定成功
        bookDetailActivity.serviceBound = true;
        // The cast expects the service to bind with a DownloadService.DownloadBinder; any other
        // binder throws ClassCastException here.
        bookDetailActivity.downloadBinder = (DownloadService.DownloadBinder) service;
        bookDetailActivity.downloadBinder.setListener(new DownloadProgressListener(this));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        //服务连接断开
        bookDetailActivity.serviceBound = false;
    }
}
