/*
 * Opens the detail screen for the book being read. A new Book is filled with only the id, status
 * and category of the reader's collBook and passed as the "book" extra to BookDetailActivity2.
 */
package com.valneria.novel.ui.activity;

import android.content.Intent;
import android.view.View;

import com.valneria.novel.model.my.Book;

class ReadBookDetailClickListener implements View.OnClickListener {

    final ReadActivity activity;

    ReadBookDetailClickListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Book book = new Book();
        book.setId(activity.collBook.getId());
        book.setStatus(activity.collBook.getStatus());
        book.setCategory(activity.collBook.getCategory());
        Intent intent = new Intent(activity, BookDetailActivity2.class);
        intent.putExtra("book", book);
        activity.startActivity(intent);
    }
}
