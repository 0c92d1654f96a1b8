/*
 * Gson type token that captures List<Book>, so the search result's data array parses into Book
 * objects.
 */
package com.valneria.novel.ui.fragment;

import com.valneria.novel.model.my.Book;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class BookListTypeToken extends TypeToken<List<Book>> {
    final BookSearchSubscriber searchTask;

    BookListTypeToken(BookSearchSubscriber searchTask) {

        this.searchTask = searchTask;
    }
}
