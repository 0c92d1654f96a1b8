/*
 * Shows a remote list page in a WebView under two tabs, with a no-network layout shown when
 * offline. onCreateView binds the views, configures the WebView, then loads url only if a network
 * check passes; the helper listeners and WebView client in this package read and write the
 * package-private fields directly. url is the shared state: the tab listener replaces and loads
 * it, and the refresh listener reloads whatever it holds.
 */
package com.valneria.novel.ui.fragment;

import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valneria.novel.R;
import com.valneria.novel.ui.activity.SearchActivity;
import com.valneria.novel.utils.NetworkUtils;

public class LiuPaiFragment extends Fragment {

    private ImageView searchIcon;
    private RelativeLayout tabNanLayout;
    private RelativeLayout tabNvLayout;
    TextView tabNanText;
    TextView tabNvText;
    View indicatorNan;
    View indicatorNv;
    WebView webView;
    private TextView refreshButton;
    LinearLayout noNetLayout;
    /**
     * Starts equal to the first tab's address, so a refresh before any tab tap reloads that tab's
     * page.
     */
    String url = "http://portal.example/e/action/ListInfo/?classid=39";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_liupai, null);
        searchIcon = view.findViewById(R.id.iv_search);
        tabNanLayout = view.findViewById(R.id.layout_tab_nan);
        tabNvLayout = view.findViewById(R.id.layout_tab_nv);
        tabNanText = view.findViewById(R.id.tv_tab_nan);
        tabNvText = view.findViewById(R.id.tv_tab_nv);
        indicatorNan = view.findViewById(R.id.indicator_tab_nan);
        indicatorNv = view.findViewById(R.id.indicator_tab_nv);
        webView = view.findViewById(R.id.webView);
        noNetLayout = view.findViewById(R.id.layout_no_net);
        refreshButton = view.findViewById(R.id.tv_refresh);

        // Runs before the first loadUrl so the WebView client that intercepts links and reports
        // errors is already attached.
        initWebView();
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            webView.loadUrl(url);
        } else {
            // Offline, nothing is loaded here; the page appears only after a refresh or tab tap
            // passes the network check.
            noNetLayout.setVisibility(View.VISIBLE);
        }
        tabNanLayout.setOnClickListener(tabClickListener);
        tabNvLayout.setOnClickListener(tabClickListener);
        searchIcon.setOnClickListener(new LiuPaiSearchClickListener(this));
        refreshButton.setOnClickListener(new LiuPaiRefreshListener(this));
        return view;

    }

    /**
     * Caching is switched off, so each tab switch or refresh fetches the page again from the
     * network.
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
        webView.setWebViewClient(new LiuPaiWebViewClient(this));
    }

    /**
     * Created with the fragment, so it exists when onCreateView gives it to both tabs as one
     * shared instance.
     */
    private View.OnClickListener tabClickListener = new LiuPaiTabClickListener(this);


    /**
     * Starts SearchActivity with the host activity as context.
     */
    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 搜索
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Set by a field initializer, so it is not null when initWebView reads it.
     */
    private WebChromeClient chromeClient = new LiuPaiChromeClient(this);
}
