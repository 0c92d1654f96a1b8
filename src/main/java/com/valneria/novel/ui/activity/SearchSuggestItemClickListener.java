/*
 * Starts a search from a tapped suggestion. The suggestion's book name fills the search box, the
 * keyboard is hidden, and SearchResultActivity opens with that name as the "key" extra. Because
 * position indexes suggests directly, the list and adapter order must match.
 */
package com.valneria.novel.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SearchSuggestItemClickListener implements AdapterView.OnItemClickListener {

    final SearchActivity activity;

    SearchSuggestItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String keyword = activity.suggests.get(position).getBook();
        activity.searchEditText.setText(keyword);
        activity.hideKeyboard();
        Intent intent = new Intent(activity, SearchResultActivity.class);
        intent.putExtra("key", keyword);
        activity.startActivity(intent);
    }
}
