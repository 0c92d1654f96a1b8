package com.valneria.novel.ui.activity;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * 加载更多监听器
 */
class BookListLoadMoreListener implements OnLoadMoreListener {
    final BookListActivity activity;

    BookListLoadMoreListener(BookListActivity activity) {
        this.activity = activity;
    }

    /**
     * The page advances before the request. The results are appended by the load callback, which
     * steps the page back on failure.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        this.activity.page++;
        this.activity.loadBooks();
    }
}
