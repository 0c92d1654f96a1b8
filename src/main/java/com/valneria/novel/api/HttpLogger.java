/*
 * Forwards each line produced by OkHttp's logging interceptor to the Android info log under the
 * tag netlog.
 */
package com.valneria.novel.api;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

class HttpLogger implements HttpLoggingInterceptor.Logger {

    final RetrofitManager manager;

    HttpLogger(RetrofitManager manager) {
        this.manager = manager;
    }

    @Override
    public void log(String message) {
        Log.i("netlog",message);
    }
}
