/*
 * Captures the generic type List<Book>, so that Gson's fromJson in the recommendation listener
 * returns Book objects.
 */
package com.valneria.novel.ui.activity;

import com.valneria.novel.model.my.Book;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class BookDetailRecommendTypeToken extends TypeToken<List<Book>> {

    final BookDetailRecommendListener outer;

    BookDetailRecommendTypeToken(BookDetailRecommendListener outer) {
        this.outer = outer;
    }
}
