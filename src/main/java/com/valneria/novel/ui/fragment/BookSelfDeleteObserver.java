/*
 * Observes the deletion of a set of shelf books. When the stream completes, it removes those books
 * from the fragment's in-memory list, leaves edit mode, finishes the refresh, closes the loading
 * dialog and shows a success toast. The subscription is registered with the fragment, and per-item
 * results are ignored.
 */
package com.valneria.novel.ui.fragment;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.valneria.novel.model.bean.CollBookBean;
import com.valneria.novel.utils.ToastUtils;
import com.valneria.novel.widgets.page.BookPage;

import java.util.List;

class BookSelfDeleteObserver implements Observer {

    final BookSelfFragment bookSelfFragment;
    final List deleteList;

    BookSelfDeleteObserver(BookSelfFragment bookSelfFragment, List deleteList) {

        this.bookSelfFragment = bookSelfFragment;
        this.deleteList = deleteList;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Registering the disposable lets the fragment dispose of the delete stream together with
        // its other subscriptions.
        bookSelfFragment.addSubscription(disposable);
    }

    @Override
    public void onNext(Object value) {
        onDeleteResult((BookPage) value);
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
        //删除成功
        for (CollBookBean bean : (List<CollBookBean>) deleteList) {
            // remove matches by equals, so each deleted bean must be the same object held in
            // books, or equal to it.
            bookSelfFragment.books.remove(bean);
        }
        bookSelfFragment.exitEditMode();
        bookSelfFragment.complete();
        bookSelfFragment.loadingDialog.dismiss();
        ToastUtils.showToast("删除成功！");
    }

    public void onDeleteResult(BookPage page) {

    }
}
