/*
 * Passes the URL and listener to ApkDownloader.save on the thread that download starts.
 */
package com.valneria.novel.utils;

class ApkDownloadRunnable implements Runnable {
    final String url;
    final DownloadListener listener;

    ApkDownloadRunnable(String url, DownloadListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        ApkDownloader.save(url, listener);
    }
}
