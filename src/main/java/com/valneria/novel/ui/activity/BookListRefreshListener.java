/*
 * Restarts the book list from page 1 on pull-to-refresh.
 */
package com.valneria.novel.ui.activity;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 刷新监听器
 */
class BookListRefreshListener implements OnRefreshListener {
    final BookListActivity activity;

    BookListRefreshListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        this.activity.page = 1;
        this.activity.books.clear();
        this.activity.adapter.notifyDataSetChanged();
        this.activity.loadBooks();
    }
}
