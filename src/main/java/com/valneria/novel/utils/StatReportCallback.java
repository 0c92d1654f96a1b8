/*
 * Logs the outcome of one named report under the tag stat: info with the result on success, a
 * warning with the message on failure. onSubscribe keeps no disposable, so the request cannot be
 * cancelled through this callback.
 */
package com.valneria.novel.utils;

import android.util.Log;

import com.valneria.novel.api.RequestCallback;

import io.reactivex.disposables.Disposable;

/**
 * Logs how a behaviour report went.
 */
class StatReportCallback implements RequestCallback {
    final String event;

    StatReportCallback(String event) {
        this.event = event;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onSuccess(String result) {
        Log.i("stat", event + " reported: " + result);
    }

    @Override
    public void onFailure(String errorMessage) {
        Log.w("stat", event + " not reported: " + errorMessage);
    }
}
