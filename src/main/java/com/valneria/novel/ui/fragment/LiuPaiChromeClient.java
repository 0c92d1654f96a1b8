package com.valneria.novel.ui.fragment;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client whose empty onShowCustomView means requests for full-screen content are ignored.
 */
class LiuPaiChromeClient extends WebChromeClient {
    final LiuPaiFragment liuPaiFragment;

    LiuPaiChromeClient(LiuPaiFragment liupaifragment) {
        liuPaiFragment = liupaifragment;
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customviewcallback) {
    }

    @Override
    public boolean onJsAlert(WebView webview, String s, String s1, JsResult jsresult) {
        return super.onJsAlert(webview, s, s1, jsresult);
    }
}
