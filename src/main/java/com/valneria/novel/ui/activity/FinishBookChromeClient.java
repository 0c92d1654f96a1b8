/*
 * Chrome client for the finished-books web view; JavaScript alerts get the default handling and
 * custom-view requests are ignored.
 */
package com.valneria.novel.ui.activity;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebChromeClient主要辅助WebView处理Java Script 的对话框、网站图标、网站标题、加载进度等
 */
class FinishBookChromeClient extends WebChromeClient {
    final FinishBookActivity finishBookActivity;

    FinishBookChromeClient(FinishBookActivity finishBookActivity) {
        this.finishBookActivity = finishBookActivity;
    }

    /**
     * With an empty body, requests to show a custom view, such as full-screen video, are not
     * displayed.
     */
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }
}
