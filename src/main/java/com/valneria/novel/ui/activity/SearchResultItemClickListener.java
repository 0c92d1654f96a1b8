/*
 * Records a search click and opens the chosen book. It joins every loaded result as book:author
 * pairs separated by commas, then records that string through BookStatUtils together with the
 * keyword and the tapped pair. It then opens BookDetailActivity with the tapped Book as the "book"
 * extra. Because position must index activity.books, the adapter has to show that list in order.
 */
package com.valneria.novel.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valneria.novel.model.my.Book;
import com.valneria.novel.utils.BookStatUtils;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {

    final SearchResultActivity activity;

    SearchResultItemClickListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String books = "";
        for (int i = 0; i < activity.books.size(); i++) {
            Book b = activity.books.get(i);
            if (i == 0) {
                books = books + b.getBook() + ":" + b.getAuthor();
            } else {
                books = books + "," + b.getBook() + ":" + b.getAuthor();
            }
        }
        Book b = activity.books.get(position);
        String sel = b.getBook() + ":" + b.getAuthor();
        BookStatUtils.recordSearch(activity.keyword, books, sel, activity);
        Intent intent = new Intent(activity, BookDetailActivity.class);
        intent.putExtra("book", b);
        activity.startActivity(intent);
    }
}
