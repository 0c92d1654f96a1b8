/*
 * Gson type token that captures List<String>, used to parse the recommended book ids into a list.
 */
package com.valneria.novel.ui.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class RecommendTypeToken extends TypeToken<List<String>> {
    final BookSelfRecommendCallback callback;

    RecommendTypeToken(BookSelfRecommendCallback callback) {

        this.callback = callback;
    }
}
