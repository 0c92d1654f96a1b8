/*
 * Retry button handler for the finished-books page: it reloads the activity's url only when the
 * device reports a network connection.
 */
package com.valneria.novel.ui.activity;

import android.view.View;

import com.valneria.novel.utils.NetworkUtils;

/**
 * 页面加载失败后重新加载按钮监听器
 */
class FinishBookRetryListener implements View.OnClickListener {
    final FinishBookActivity finishBookActivity;

    FinishBookRetryListener(FinishBookActivity finishBookActivity) {
        this.finishBookActivity = finishBookActivity;
    }

    @Override
    public void onClick(View v) {
        // Without a connection the no-network layout is shown and nothing loads; with one, the
        // layout is hidden right after the load starts.
        if (NetworkUtils.isNetworkConnected(finishBookActivity)) {
            finishBookActivity.webView.loadUrl(finishBookActivity.url);
            finishBookActivity.layoutNoNet.setVisibility(View.GONE);
        } else {
            finishBookActivity.layoutNoNet.setVisibility(View.VISIBLE);
        }
    }
}
