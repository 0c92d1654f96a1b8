/*
 * WebChromeClient for LiuPaiFragment's WebView that leaves JavaScript alerts to the default
 * handling.
 */
package com.valneria.novel.ui.fragment;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class LiuPaiChromeClient extends WebChromeClient {
    final LiuPaiFragment liuPaiFragment;

    LiuPaiChromeClient(LiuPaiFragment liuPaiFragment) {
        this.liuPaiFragment = liuPaiFragment;
    }

    /**
     * Empty body: a page's request to show a custom view is neither displayed nor passed to the
     * callback.
     */
    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }
}
