/*
 * Retry action for LiuPaiFragment: when a network check passes it reloads the fragment's current
 * url and hides the no-network layout, otherwise it keeps that layout shown.
 */
package com.valneria.novel.ui.fragment;

import android.view.View;

import com.valneria.novel.utils.NetworkUtils;

class LiuPaiRefreshListener implements View.OnClickListener {
    final LiuPaiFragment liuPaiFragment;

    LiuPaiRefreshListener(LiuPaiFragment liuPaiFragment) {
        this.liuPaiFragment = liuPaiFragment;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.isNetworkConnected(liuPaiFragment.getActivity())) {
            liuPaiFragment.webView.loadUrl(liuPaiFragment.url);
            liuPaiFragment.noNetLayout.setVisibility(View.GONE);
        } else {
            liuPaiFragment.noNetLayout.setVisibility(View.VISIBLE);
        }
    }
}
