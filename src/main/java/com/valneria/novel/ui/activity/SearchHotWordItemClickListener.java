/*
 * Starts a search from a tapped hot word. The word is placed in the search box, the keyboard is
 * hidden, and SearchResultActivity is opened with the word as the "key" extra. Because position
 * indexes hotWords directly, the list and adapter order must match.
 */
package com.valneria.novel.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SearchHotWordItemClickListener implements AdapterView.OnItemClickListener {

    final SearchActivity activity;

    SearchHotWordItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String keyword = activity.hotWords.get(position);
        activity.searchEditText.setText(keyword);
        activity.hideKeyboard();
        Intent intent = new Intent(activity, SearchResultActivity.class);
        intent.putExtra("key", keyword);
        activity.startActivity(intent);
    }
}
