/*
 * Opens BookListActivity when a category row is tapped, passing that row's "name" entry from the
 * fragment's categoryItems list as the "title" extra.
 */
package com.valneria.novel.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valneria.novel.ui.activity.BookListActivity;

import java.util.Map;

class CategoryItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final CategoryFragment fragment;

    CategoryItemClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), BookListActivity.class);
        // The adapter position indexes categoryItems directly, so the list must stay in the
        // adapter's order; a non-String "name" makes the cast throw ClassCastException.
        Map<String, Object> item = fragment.categoryItems.get(position);
        intent.putExtra("title", (String) item.get("name"));
        fragment.startActivity(intent);
    }
}
