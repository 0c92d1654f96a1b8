/*
 * Calls loadBookDetail again whenever the custom RefreshLayout asks to reload, so the detail
 * request can be repeated after a failure.
 */
package com.valneria.novel.ui.activity;

import com.valneria.novel.widgets.RefreshLayout;

class BookDetailRefreshListener implements RefreshLayout.RefreshListener {

    final BookDetailActivity activity;

    BookDetailRefreshListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload() {
        activity.loadBookDetail();
    }
}
