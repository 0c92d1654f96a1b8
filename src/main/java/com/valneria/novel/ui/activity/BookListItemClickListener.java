/*
 * Opens BookDetailActivity for the tapped row, passing the Book from the activity's books list as
 * the extra "book".
 */
package com.valneria.novel.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 条目击事件监听器
 */
class BookListItemClickListener implements AdapterView.OnItemClickListener {
    final BookListActivity activity;

    BookListItemClickListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.activity, BookDetailActivity.class);
        // position indexes books directly, so the list must stay in the same order as the adapter
        // rows.
        intent.putExtra("book", this.activity.books.get(position));
        this.activity.startActivity(intent);
    }
}
