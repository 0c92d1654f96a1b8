package com.valneria.novel.ui.activity;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * Loads the next page, which the data listener appends to books.
 */
class SearchResultLoadMoreListener implements OnLoadMoreListener {

    final SearchResultActivity activity;

    SearchResultLoadMoreListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request; the data listener steps it back on failure.
        activity.page++;
        activity.loadBooks(activity.keyword);
    }
}
