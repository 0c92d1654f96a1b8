/*
 * Switches between two list tabs. Each click first resets both tabs to plain text with hidden
 * indicators, then makes the clicked tab bold, shows its indicator and stores its list address in
 * the fragment's url. It then loads that address, or shows the no-network layout when offline.
 */
package com.valneria.novel.ui.fragment;

import android.graphics.Typeface;
import android.view.View;

import com.valneria.novel.R;
import com.valneria.novel.MyApplication;
import com.valneria.novel.utils.NetworkUtils;

class BiKanTabClickListener implements View.OnClickListener {

    final BiKanFragment biKanFragment;

    BiKanTabClickListener(BiKanFragment biKanFragment) {

        this.biKanFragment = biKanFragment;
    }

    @Override
    public void onClick(View view) {

        // Both tabs are reset first so that only the clicked one ends up bold and marked.
        biKanFragment.tabNanText.setTypeface(Typeface.DEFAULT);
        biKanFragment.tabNvText.setTypeface(Typeface.DEFAULT);

        biKanFragment.indicatorNan.setVisibility(View.GONE);
        biKanFragment.indicatorNv.setVisibility(View.GONE);
        // A view id that is neither tab layout changes no url, so the previous url is loaded again
        // with both tabs left unmarked.
        switch (view.getId()) {
            case R.id.layout_tab_nan:
                biKanFragment.tabNanText.setTypeface(Typeface.DEFAULT_BOLD);
                biKanFragment.indicatorNan.setVisibility(View.VISIBLE);
                biKanFragment.url = "http://www.book-list.example/e/action/ListInfo/?classid=50";
                break;
            case R.id.layout_tab_nv:
                biKanFragment.tabNvText.setTypeface(Typeface.DEFAULT_BOLD);
                biKanFragment.indicatorNv.setVisibility(View.VISIBLE);
                biKanFragment.url = "http://www.book-list.example/e/action/ListInfo/?classid=86";
                break;
        }
        // The url is stored before the network check, so when the network returns, the retry
        // listener loads this tab's page.
        if (NetworkUtils.isNetworkConnected(MyApplication.getContext())) {
            biKanFragment.webView.loadUrl(biKanFragment.url);
            biKanFragment.noNetLayout.setVisibility(View.GONE);
        } else {
            biKanFragment.noNetLayout.setVisibility(View.VISIBLE);
        }
    }

}
