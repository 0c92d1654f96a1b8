/*
 * From BookDetailActivity2, opens another BookDetailActivity2 for a tapped entry of its
 * otherBooks, passing that Book as the "book" extra. Because position indexes otherBooks directly,
 * the list and adapter order must match.
 */
package com.valneria.novel.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class BookDetailItemClickListener2 implements AdapterView.OnItemClickListener {

    final BookDetailActivity2 activity;

    BookDetailItemClickListener2(BookDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, BookDetailActivity2.class);
        intent.putExtra("book", activity.otherBooks.get(position));
        activity.startActivity(intent);
    }
}
