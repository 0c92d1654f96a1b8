/*
 * Adapts an RxJava Observer of OkHttp response bodies to a RequestCallback. The subscription is
 * passed on, each body is read as text for onSuccess, and stream errors go to onFailure as their
 * message.
 */
package com.valneria.novel.api;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

/**
 * Hands each response body's text to the RequestCallback, and a failure's message.
 */
public class ApiCallback<T extends ResponseBody> implements Observer<T> {

    final RequestCallback callback;
    Disposable disposable;

    public ApiCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        callback.onSubscribe(d);
    }

    @Override
    public void onNext(T body) {
        try {
            // Reading the whole body as text can throw, and that case reaches onFailure just as a
            // stream error does.
            callback.onSuccess(body.string());
        } catch (IOException e) {
            callback.onFailure(e.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        callback.onFailure(e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
