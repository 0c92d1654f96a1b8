/*
 * Switches the search screen between its hot-word view and its suggestion list as the text
 * changes, and asks for suggestions for the trimmed text.
 */
package com.valneria.novel.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Because the text is trimmed, input made only of spaces counts as empty and shows the hot
        // words again.
        String kw = s.toString().trim();
        if (TextUtils.isEmpty(kw)) {
            activity.listView.setVisibility(View.GONE);
            activity.hotSearchLayout.setVisibility(View.VISIBLE);
            activity.suggests.clear();
            activity.suggestAdapter.notifyDataSetChanged();
        } else {
            activity.hotSearchLayout.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
            // suggests is cleared without notifying the adapter; the adapter is refreshed once the
            // suggestion reply arrives.
            activity.suggests.clear();
            activity.loadSuggestions(kw);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
