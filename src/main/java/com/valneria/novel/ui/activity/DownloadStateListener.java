/*
 * Receives download events from the service. Only for the book whose id matches the screen's
 * bookId, it stores the event's book as the activity's cacheTask and sets the cache button label
 * from the status code. Events for other books are ignored entirely.
 */
package com.valneria.novel.ui.activity;

import com.valneria.novel.model.bean.DownloadBookBean;
import com.valneria.novel.service.DownloadService;

class DownloadStateListener implements DownloadService.DownloadListener {

    final BookDetailServiceConnection2 connection;

    DownloadStateListener(BookDetailServiceConnection2 connection) {
        this.connection = connection;
    }

    @Override
    public void onDownloadEvent(DownloadBookBean book, int status, String msg) {
        if (book.getBookId().equals(connection.activity.bookId)) {
            connection.activity.cacheTask = book;
            // Status 5 and status 4 each get their own label, and every other status shows the
            // in-progress label.
            if (5 == status) {
                connection.activity.cacheAllView.setText("缓存完成");
            } else if (4 == status) {
                connection.activity.cacheAllView.setText("重新缓存");
            } else {
                connection.activity.cacheAllView.setText("缓存中...");
            }
        }
    }
}
