/*
 * Shows a web page in a WebView below two tab layouts, with a search icon and a retry button for
 * the offline case. onCreateView binds the views, configures the WebView, then either loads url or
 * reveals the no-network layout. The tab, search, retry, chrome and page clients are separate
 * classes built with this fragment, and they reach its package-visible fields such as webView, url
 * and noNetLayout.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valneria.novel.R;
import com.valneria.novel.MyApplication;
import com.valneria.novel.utils.NetworkUtils;

public class BiKanFragment extends Fragment {
    /** The Search icon. */
    private ImageView searchIcon;
    /** The Tab nan layout. */
    private RelativeLayout tabNanLayout;
    /** The Tab nv layout. */
    private RelativeLayout tabNvLayout;
    /** The Tab nan text. */
    TextView tabNanText;
    /** The Tab nv text. */
    TextView tabNvText;
    /** The Indicator nan. */
    View indicatorNan;
    /** The Indicator nv. */
    View indicatorNv;
    /** The Web view. */
    WebView webView;
    /** The No net layout. */
    LinearLayout noNetLayout;
    /** The Refresh button. */
    private TextView refreshButton;
    /** The Url. */
    String url = "http://books.example/e/action/ListInfo/?classid=50";
    /** The Tab click listener. */
    private View.OnClickListener tabClickListener = new BiKanTabClickListener(this);
    /**
     * Built when the fragment is constructed and attached to the WebView in initWebView.
     */
    private WebChromeClient chromeClient = new BiKanChromeClient(this);

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_* attributes from XML are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.fragment_bikan, null);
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
        // The WebView is configured before loadUrl so that JavaScript and both clients are in
        // place for the first load.
        initWebView();
        // Connectivity is checked once here; when offline, nothing is loaded and only the
        // no-network layout is made visible.
        if (NetworkUtils.isNetworkConnected(MyApplication.getContext())) {
            webView.loadUrl(url);
        } else {
            noNetLayout.setVisibility(View.VISIBLE);
        }
        tabNanLayout.setOnClickListener(tabClickListener);
        tabNvLayout.setOnClickListener(tabClickListener);
        searchIcon.setOnClickListener(new BiKanSearchClickListener(this));
        refreshButton.setOnClickListener(new BiKanRetryListener(this));
        return view;
    }

    private void initWebView() {
        webView.setWebChromeClient(chromeClient);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // File URLs get neither universal nor file-to-file access even though JavaScript is
        // enabled.
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        // LOAD_NO_CACHE makes every load go to the network instead of the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLoadsImagesAutomatically(true);
        settings.setBlockNetworkImage(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setWebViewClient(new BiKanWebViewClient(this));
    }
}
