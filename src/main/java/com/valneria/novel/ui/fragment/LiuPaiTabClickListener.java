/*
 * Tab switch for LiuPaiFragment: it clears both tabs' bold text and indicators, highlights the
 * tapped tab, stores that tab's page address in the fragment's url, then loads it if online.
 */
package com.valneria.novel.ui.fragment;

import android.graphics.Typeface;
import android.view.View;

import com.valneria.novel.R;
import com.valneria.novel.utils.NetworkUtils;

class LiuPaiTabClickListener implements View.OnClickListener {
    final LiuPaiFragment liuPaiFragment;

    LiuPaiTabClickListener(LiuPaiFragment liuPaiFragment) {
        this.liuPaiFragment = liuPaiFragment;
    }

    @Override
    public void onClick(View view) {
        // Both tabs are reset first so only the tapped one ends up highlighted; indicators use
        // GONE, so a hidden one takes no layout space.
        liuPaiFragment.tabNanText.setTypeface(Typeface.DEFAULT);
        liuPaiFragment.tabNvText.setTypeface(Typeface.DEFAULT);
        liuPaiFragment.indicatorNan.setVisibility(View.GONE);
        liuPaiFragment.indicatorNv.setVisibility(View.GONE);
        switch (view.getId()) {
            case R.id.layout_tab_nan:
                liuPaiFragment.tabNanText.setTypeface(Typeface.DEFAULT_BOLD);
                liuPaiFragment.indicatorNan.setVisibility(View.VISIBLE);
                liuPaiFragment.url = "http://portal.example/e/action/ListInfo/?classid=39";
                break;
            case R.id.layout_tab_nv:
                liuPaiFragment.tabNvText.setTypeface(Typeface.DEFAULT_BOLD);
                liuPaiFragment.indicatorNv.setVisibility(View.VISIBLE);
                liuPaiFragment.url = "http://portal.example/e/action/ListInfo/?classid=47";
                break;
            // An unknown view id leaves both tabs plain and url unchanged, so the current page is
            // simply reloaded.
            default:
                break;
        }
        // Online the page loads and the offline layout is hidden; offline the layout is shown.
        if (NetworkUtils.isNetworkConnected(liuPaiFragment.getActivity())) {
            liuPaiFragment.webView.loadUrl(liuPaiFragment.url);
            liuPaiFragment.noNetLayout.setVisibility(View.GONE);
        } else
            liuPaiFragment.noNetLayout.setVisibility(View.VISIBLE);
    }
}
