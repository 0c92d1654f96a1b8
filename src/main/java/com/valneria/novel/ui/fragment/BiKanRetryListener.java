/*
 * Click handler for the retry control on BiKanFragment's no-network layout: it reloads the
 * fragment's current url and hides the layout when a network is connected, or keeps the layout
 * showing when none is.
 */
package com.valneria.novel.ui.fragment;

import android.view.View;

import com.valneria.novel.MyApplication;
import com.valneria.novel.utils.NetworkUtils;

class BiKanRetryListener implements View.OnClickListener {

    final BiKanFragment biKanFragment;

    BiKanRetryListener(BiKanFragment biKanFragment) {

        this.biKanFragment = biKanFragment;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.isNetworkConnected(MyApplication.getContext())) {
            // The url is read at click time, so the page reloaded is the one for the tab chosen
            // most recently.
            biKanFragment.webView.loadUrl(biKanFragment.url);
            biKanFragment.noNetLayout.setVisibility(View.GONE);
        } else {
            biKanFragment.noNetLayout.setVisibility(View.VISIBLE);
        }
    }
}
