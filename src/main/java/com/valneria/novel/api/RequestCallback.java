/*
 * Declares three callbacks: the result string on success, an error message on failure, and the
 * Disposable at subscription, which can cancel the request.
 */
package com.valneria.novel.api;

import io.reactivex.disposables.Disposable;

/**
 * 定义请求回调
 * @ClassName RequestCallback
 */
public interface RequestCallback {
    //成功回调
    void onSuccess(String result);

    //失败回调
    void onFailure(String errorMessage);

    void onSubscribe(Disposable disposable);
}
