/*
 * Receives the recommended shelf books, shows them through the fragment and records in shared
 * preferences that recommendations were loaded. It closes the loading dialog if it is still open.
 * Errors show a toast and end the refresh.
 */
package com.valneria.novel.ui.fragment;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.valneria.novel.model.bean.CollBookBean;
import com.valneria.novel.utils.SpUtils;
import com.valneria.novel.utils.ToastUtils;

import java.util.List;

class BookSelfRecommendObserver implements Observer {

    final BookSelfFragment bookSelfFragment;

    BookSelfRecommendObserver(BookSelfFragment bookSelfFragment) {

        this.bookSelfFragment = bookSelfFragment;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // The subscription joins the fragment's disposables, so it can be cancelled along with
        // them.
        bookSelfFragment.addSubscription(disposable);
    }

    @Override
    public void onNext(Object value) {
        onRecommendLoaded((List) value);
    }

    @Override
    public void onError(Throwable e) {
        // The flag stays unset, so the next resume fetches the recommendations again.
        ToastUtils.showToast(e.toString());
        bookSelfFragment.complete();
        bookSelfFragment.loadingDialog.dismiss();
    }

    @Override
    public void onComplete() {

    }

    public void onRecommendLoaded(List<CollBookBean> list) {

        bookSelfFragment.showBooks(list);
        // The flag is written only after the books are shown.
        SpUtils.getInstance().putBoolean("isRecommend",true);
        // The dialog may already have been closed elsewhere, so it is checked before dismissing.
        if (bookSelfFragment.loadingDialog.isShowing()){
            bookSelfFragment.loadingDialog.dismiss();
        }
    }
}
