/*
 * Subclassing TypeToken keeps List<Book> as the generic type Gson reads, so each list page parses
 * into Book objects.
 */
package com.valneria.novel.ui.activity;

import com.valneria.novel.model.my.Book;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class BookListTypeToken extends TypeToken<List<Book>> {
    final BookListLoadCallback callback;

    BookListTypeToken(BookListLoadCallback callback) {
        this.callback = callback;
    }
}
