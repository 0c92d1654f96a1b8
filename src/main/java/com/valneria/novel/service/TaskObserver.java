/*
 * Receives DownloadBookBean events from RxBus on the main thread and forwards new work to the
 * service. A book with an empty id, the signal DownloadTask posts when it ends, or a book that
 * isTaskQueued does not report goes to enqueue.
 */
package com.valneria.novel.service;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.text.TextUtils;

import com.valneria.novel.model.bean.DownloadBookBean;

class TaskObserver implements Observer {

    final DownloadService service;

    TaskObserver(DownloadService service) {
        this.service = service;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Registered with the service, so the bus subscription is disposed in onDestroy.
        service.addDisposable(d);
    }

    @Override
    public void onNext(Object o) {
        DownloadBookBean book = (DownloadBookBean) o;
        handleBook(book);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }

    public void handleBook(DownloadBookBean book){
        if (TextUtils.isEmpty(book.getBookId()) || !service.isTaskQueued(book)) {
            service.enqueue(book);
        }
    }
}
