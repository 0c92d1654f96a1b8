/*
 * Shows the page at the "url" intent extra in a WebView, or a no-network panel when the device
 * reports no connection. onCreate binds the views and configures the WebView, then either loads
 * the URL or reveals the panel. Retry and back clicks go to separate listener objects that receive
 * this activity.
 */
package com.valneria.novel.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valneria.novel.R;
import com.valneria.novel.utils.NetworkUtils;

public class FinishBookActivity extends BaseActivity {

    String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_book);
        url = getIntent().getStringExtra("url");
        ivBack = findViewById(R.id.iv_back);
        webView = findViewById(R.id.webView);
        layoutNoNet = findViewById(R.id.layout_no_net);
        tvRefresh = findViewById(R.id.tv_refresh);
        // Settings and clients must be in place before loadUrl so that they apply to the first
        // page.
        initWebView();
        if (NetworkUtils.isNetworkConnected(this)) {
            webView.loadUrl(url);
        } else {
            layoutNoNet.setVisibility(View.VISIBLE);
        }
        ivBack.setOnClickListener(new FinishBookBackListener(this));

        tvRefresh.setOnClickListener(new FinishBookRetryListener(this));
    }

    private void initWebView() {
        webView.setWebChromeClient(webChromeClient);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        // LOAD_NO_CACHE makes each load go to the network instead of reusing cached responses.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        //设置不用系统浏览器打开,直接显示在当前Webview
        webView.setWebViewClient(new FinishBookWebViewClient(this));
    }

    private ImageView ivBack;

    /**
     * webView and layoutNoNet are package-visible, so the listener and client objects given this
     * activity can reach them.
     */
    WebView webView;

    LinearLayout layoutNoNet;

    private TextView tvRefresh;


    /**
     * Built when the activity is constructed, so it already exists when initWebView attaches it.
     */
    private WebChromeClient webChromeClient = new FinishBookChromeClient(this);

}
