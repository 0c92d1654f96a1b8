/*
 * Shows store pages in a WebView under four tabs, swapping in a no-network layout when a
 * connectivity check fails. onCreateView binds the views, configures the WebView before any load,
 * then loads url only when online; the tab, search and refresh listeners are separate classes that
 * read and write this fragment's package-private fields. url is the shared state: the tab listener
 * sets and loads it, and the refresh listener reloads it.
 */
package com.valneria.novel.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valneria.novel.R;
import com.valneria.novel.utils.NetworkUtils;

/**
 * 书城
 */
public class ShuChengFragment extends Fragment {

    private LinearLayout searchLayout;
    private LinearLayout tab1Layout;
    private LinearLayout tab2Layout;
    private LinearLayout tab3Layout;
    private LinearLayout tab4Layout;
    /**
     * Package-private so ShuChengTabClickListener can restyle the tab labels and indicators.
     */
    TextView tab1Text;
    TextView tab2Text;
    TextView tab3Text;
    TextView tab4Text;
    View indicator1;
    View indicator2;
    View indicator3;
    View indicator4;
    /**
     * Read by the refresh and tab listeners, which load url here and toggle noNetLayout.
     */
    WebView webView;
    private TextView refreshButton;
    LinearLayout noNetLayout;
    /**
     * Same address as the first tab, so the start page and a refresh before any tap agree with tab
     * 1.
     */
    String url = "http://portal.example/xiaoshuo2/Selected.html";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shucheng, null);
        searchLayout = view.findViewById(R.id.layout_search);
        tab1Layout = view.findViewById(R.id.layout_tab1);
        tab2Layout = view.findViewById(R.id.layout_tab2);
        tab3Layout = view.findViewById(R.id.layout_tab3);
        tab4Layout = view.findViewById(R.id.layout_tab4);
        tab1Text = view.findViewById(R.id.tv_tab1);
        tab2Text = view.findViewById(R.id.tv_tab2);
        tab3Text = view.findViewById(R.id.tv_tab3);
        tab4Text = view.findViewById(R.id.tv_tab4);
        indicator1 = view.findViewById(R.id.indicator_tab1);
        indicator2 = view.findViewById(R.id.indicator_tab2);
        indicator3 = view.findViewById(R.id.indicator_tab3);
        indicator4 = view.findViewById(R.id.indicator_tab4);
        webView = view.findViewById(R.id.webView);
        noNetLayout = view.findViewById(R.id.layout_no_net);
        refreshButton = view.findViewById(R.id.tv_refresh);

        // Runs before the first loadUrl so both clients are attached for the initial page.
        initWebView();
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            webView.loadUrl(url);
        } else {
            // Offline, the page stays unloaded until the refresh button or a tab tap finds a
            // connection.
            noNetLayout.setVisibility(View.VISIBLE);
        }
        tab1Layout.setOnClickListener(tabClickListener);
        tab2Layout.setOnClickListener(tabClickListener);
        tab3Layout.setOnClickListener(tabClickListener);
        tab4Layout.setOnClickListener(tabClickListener);
        searchLayout.setOnClickListener(new ShuChengSearchClickListener(this));
        refreshButton.setOnClickListener(new ShuChengRefreshListener(this));
        return view;

    }

    /**
     * No-cache mode means every tab switch or refresh fetches the page again.
     */
    private void initWebView() {
        webView.setWebChromeClient(chromeClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);//不允许文件URL跨域访问
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存：
        webView.getSettings().setLoadsImagesAutomatically(true);  //支持自动加载图片
        webView.getSettings().setBlockNetworkImage(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setSupportZoom(false);//不支持缩放
        webView.getSettings().setBuiltInZoomControls(false);//隐藏缩放控件
        webView.setWebViewClient(new ShuChengWebViewClient(this));
    }

    /**
     * Created with the fragment, so it exists when onCreateView gives it to all four tabs.
     */
    private View.OnClickListener tabClickListener = new ShuChengTabClickListener(this);

    private WebChromeClient chromeClient = new ShuChengChromeClient(this);


}
