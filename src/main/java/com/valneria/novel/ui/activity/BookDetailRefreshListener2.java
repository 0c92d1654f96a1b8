/*
 * When the refresh layout on the detail page asks for a reload, the detail request is sent again
 * through the activity's loadBookDetail.
 */
package com.valneria.novel.ui.activity;

import com.valneria.novel.widgets.RefreshLayout;

/**
 * 刷新监听器
 */
class BookDetailRefreshListener2 implements RefreshLayout.RefreshListener {
    final BookDetailActivity2 activity;

    BookDetailRefreshListener2(BookDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onReload() {
        this.activity.loadBookDetail();
    }
}
