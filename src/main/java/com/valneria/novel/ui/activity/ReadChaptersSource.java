/*
 * Emits the locally stored chapter list for the reading screen's book as a single item, read from
 * the database on the subscribing thread.
 */
package com.valneria.novel.ui.activity;

import com.valneria.novel.db.BookDao;
import com.valneria.novel.model.bean.ChapterBean;

import java.util.List;

class ReadChaptersSource implements io.reactivex.ObservableOnSubscribe<List<ChapterBean>> {
    final ReadActivity readActivity;

    ReadChaptersSource(ReadActivity readActivity) {
        this.readActivity = readActivity;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<List<ChapterBean>> emitter) throws Exception {
        // No onComplete is emitted; a throw from the query reaches subscribers as onError.
        emitter.onNext(BookDao.getInstance().getChapters(readActivity.bookId));
    }
}
