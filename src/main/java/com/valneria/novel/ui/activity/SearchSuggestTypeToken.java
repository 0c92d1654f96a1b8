/*
 * Captures List<Suggest>, so that the suggestion listener's fromJson returns Suggest objects.
 */
package com.valneria.novel.ui.activity;

import com.valneria.novel.model.my.Suggest;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SearchSuggestTypeToken extends TypeToken<List<Suggest>> {

    final SearchSuggestResultListener outer;

    SearchSuggestTypeToken(SearchSuggestResultListener outer) {
        this.outer = outer;
    }
}
