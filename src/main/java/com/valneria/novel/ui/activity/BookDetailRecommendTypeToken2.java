/*
 * Subclassing TypeToken keeps List<Book> as the generic type Gson reads, so the recommendation
 * data becomes Book objects rather than maps.
 */
package com.valneria.novel.ui.activity;

import com.valneria.novel.model.my.Book;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class BookDetailRecommendTypeToken2 extends TypeToken<List<Book>> {
    final BookDetailRecommendCallback callback;

    BookDetailRecommendTypeToken2(BookDetailRecommendCallback callback) {
        this.callback = callback;
    }
}
