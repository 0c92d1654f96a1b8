/*
 * Closes the book list screen by finishing its activity when the back view is clicked.
 */
package com.valneria.novel.ui.activity;

import android.view.View;

/**
 * 返回事件监听器
 */
class BookListBackClickListener implements View.OnClickListener {
    final BookListActivity activity;

    BookListBackClickListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
