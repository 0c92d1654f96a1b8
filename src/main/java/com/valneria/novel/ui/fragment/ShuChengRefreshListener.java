/*
 * Retry action for ShuChengFragment: if a network check passes it reloads whatever page the
 * fragment's url holds and hides the no-network layout; otherwise it leaves that layout shown.
 */
package com.valneria.novel.ui.fragment;

import android.view.View;

import com.valneria.novel.utils.NetworkUtils;

class ShuChengRefreshListener implements View.OnClickListener {
    final ShuChengFragment shuChengFragment;

    ShuChengRefreshListener(ShuChengFragment shuChengFragment) {
        this.shuChengFragment = shuChengFragment;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.isNetworkConnected(shuChengFragment.getActivity())) {
            shuChengFragment.webView.loadUrl(shuChengFragment.url);
            shuChengFragment.noNetLayout.setVisibility(View.GONE);
        } else {
            shuChengFragment.noNetLayout.setVisibility(View.VISIBLE);
        }
    }
}
