/*
 * Restarts the search for the current keyword. The page goes back to 1, and books is cleared and
 * the adapter notified before loading, so the list is empty while the first page is fetched.
 */
package com.valneria.novel.ui.activity;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class SearchResultRefreshListener implements OnRefreshListener {

    final SearchResultActivity activity;

    SearchResultRefreshListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        activity.page = 1;
        activity.books.clear();
        activity.resultAdapter.notifyDataSetChanged();
        activity.loadBooks(activity.keyword);
    }
}
