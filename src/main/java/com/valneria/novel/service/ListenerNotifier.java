package com.valneria.novel.service;

import com.valneria.novel.model.bean.DownloadBookBean;

/**
 * Runs on the main thread and passes one download event to the service listener.
 */
class ListenerNotifier implements Runnable {

    final DownloadService service;
    final DownloadBookBean book;
    final int status;
    final String message;

    ListenerNotifier(DownloadService service, DownloadBookBean book, int status, String message) {
        this.service = service;
        this.book = book;
        this.status = status;
        this.message = message;
    }

    @Override
    public void run() {
        // Reads the listener when it runs, not when it was posted, and skips it when an unbind in
        // between has cleared it.
        if (service.listener != null) {
            service.listener.onDownloadEvent(book, status, message);
        }
    }
}
