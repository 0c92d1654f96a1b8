/*
 * Gives a service subclass one place to collect RxJava subscriptions: addDisposable creates the
 * CompositeDisposable on first use and adds to it, and onDestroy disposes everything collected.
 */
package com.valneria.novel.service;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import android.app.Service;

public abstract class BaseService extends Service {

    private CompositeDisposable disposables;

    protected void addDisposable(Disposable disposable){
        if (disposables == null){
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Still null when addDisposable was never called, and then there is nothing to dispose.
        if (disposables != null){
            disposables.dispose();
        }
    }

}
