/*
 * Refreshes the shelf from the local database when its stream emits. The emitted value is ignored;
 * the fragment's books list is refilled from BookDao and the adapter is notified. The subscription
 * goes to the fragment's disposables, and an error shows its text as a toast before the refresh
 * ends.
 */
package com.valneria.novel.ui.fragment;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.valneria.novel.db.BookDao;
import com.valneria.novel.model.bean.CollBookBean;
import com.valneria.novel.utils.ToastUtils;

import java.util.List;

class BookSelfLoadObserver implements Observer {

    final BookSelfFragment bookSelfFragment;

    BookSelfLoadObserver(BookSelfFragment bookSelfFragment) {

        this.bookSelfFragment = bookSelfFragment;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        bookSelfFragment.addSubscription(disposable);
    }

    @Override
    public void onNext(Object value) {
        // The value is only a trigger: loading always reads the fragment's own books list and the
        // database.
        loadCollBooks(bookSelfFragment.books);
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.showToast(e.toString());
        bookSelfFragment.complete();
    }

    @Override
    public void onComplete() {
    }

    /**
     * The list is cleared and refilled in place from the database; it must be the same list the
     * adapter shows.
     */
    public void loadCollBooks(List<CollBookBean> collBooks) {
        collBooks.clear();
        collBooks.addAll(BookDao.getInstance().loadCollBooks());
        bookSelfFragment.adapter.notifyDataSetChanged();

        // complete() runs on both the success path and the error path, so the refresh always ends.
        bookSelfFragment.complete();
    }
}
