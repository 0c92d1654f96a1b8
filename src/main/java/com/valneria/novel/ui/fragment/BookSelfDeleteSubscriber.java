/*
 * Deletes one shelf book from the local database when subscribed, then emits a single placeholder
 * BookPage and completes; the value only signals that the delete ran. An exception from the DAO
 * ends the stream with that error.
 */
package com.valneria.novel.ui.fragment;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.valneria.novel.db.BookDao;
import com.valneria.novel.model.bean.CollBookBean;
import com.valneria.novel.widgets.page.BookPage;

class BookSelfDeleteSubscriber implements ObservableOnSubscribe<BookPage> {

    final BookSelfFragment bookSelfFragment;
    final CollBookBean bean;

    BookSelfDeleteSubscriber(BookSelfFragment bookSelfFragment, CollBookBean bean) {

        this.bookSelfFragment = bookSelfFragment;
        this.bean = bean;
    }

    @Override
    public void subscribe(ObservableEmitter<BookPage> emitter) throws Exception {
        BookDao.getInstance().delete(bean);
        emitter.onNext(new BookPage());
        emitter.onComplete();
    }
}
