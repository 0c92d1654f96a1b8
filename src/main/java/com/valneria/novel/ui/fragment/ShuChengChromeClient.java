/*
 * Chrome client for ShuChengFragment's web view: the empty onShowCustomView override means a
 * page's request for a full-screen custom view is not shown, and JavaScript alerts get the default
 * handling.
 */
package com.valneria.novel.ui.fragment;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ShuChengChromeClient extends WebChromeClient {

    final ShuChengFragment shuChengFragment;

    ShuChengChromeClient(ShuChengFragment shuChengFragment) {

        this.shuChengFragment = shuChengFragment;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }
}
