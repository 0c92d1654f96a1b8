/*
 * Receives the locally stored chapters for the reader. A non-empty list is shown at once. An empty
 * list, a missing page loader or book, or an error falls back to loadChapters for the book id.
 */
package com.valneria.novel.ui.activity;

import com.valneria.novel.model.bean.ChapterBean;

import java.util.List;

/**
 * 读取本地章节列表回调
 */
class ReadChaptersSubscriber extends io.reactivex.observers.DisposableObserver<List<ChapterBean>> {
    final ReadActivity readActivity;

    ReadChaptersSubscriber(ReadActivity readActivity) {
        this.readActivity = readActivity;
    }

    @Override
    public void onNext(List<ChapterBean> value) {
        onChaptersLoaded(value);
    }

    @Override
    public void onError(Throwable e) {
        // As with no local chapters, they are loaded by bookId.
        readActivity.loadChapters(readActivity.bookId);
    }

    @Override
    public void onComplete() {
    }

    public void onChaptersLoaded(List<ChapterBean> chapters) {
        if (chapters.size() > 0 && readActivity.pageLoader != null && readActivity.pageLoader.getCollBook() != null) {
            readActivity.pageLoader.getCollBook().setChapters(chapters);
            readActivity.pageLoader.refreshPage();
            // Even with local chapters shown, an auto-update book that is not pinned is refreshed
            // through loadChapters.
            if (readActivity.collBook.isAutoUpdate() && !readActivity.collBook.isPinned()) {
                readActivity.loadChapters(readActivity.bookId);
            }
        } else {
            readActivity.loadChapters(readActivity.bookId);
        }
    }
}
