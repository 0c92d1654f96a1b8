/*
 * Receives download events from the service and reflects events for the book on the detail screen
 * in its cache button. It also stores the latest task bean on the activity.
 */
package com.valneria.novel.ui.activity;

import com.valneria.novel.model.bean.DownloadBookBean;
import com.valneria.novel.service.DownloadService;

/**
 * 下载进度监听
 */
class DownloadProgressListener implements DownloadService.DownloadListener {
    final BookDetailServiceConnection bookDetailConnection;

    DownloadProgressListener(BookDetailServiceConnection bookDetailConnection) {
        this.bookDetailConnection = bookDetailConnection;
    }

    @Override
    public void onDownloadEvent(DownloadBookBean book, int status, String msg) {
        // Events for other books are ignored; equals is called on the event's id, so that id must
        // be non-null.
        if (book.getBookId().equals(bookDetailConnection.bookDetailActivity.bookId)) {
            bookDetailConnection.bookDetailActivity.cacheTask = book;
            // Status 5 and status 4 each set their own label; every other status shows the
            // in-progress label.
            if (5 == status) {
                bookDetailConnection.bookDetailActivity.cacheAllView.setText("缓存完成");
            } else if (4 == status) {
                bookDetailConnection.bookDetailActivity.cacheAllView.setText("重新缓存");
            } else {
                bookDetailConnection.bookDetailActivity.cacheAllView.setText("缓存中...");
            }
        }
    }
}
