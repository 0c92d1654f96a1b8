/*
 * Opens BookListActivity for the tapped category, passing that category's name as the "title"
 * extra.
 */
package com.valneria.novel.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 条目击事件监听器
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryActivity activity;

    CategoryItemClickListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.activity, BookListActivity.class);
        // Each category is a map whose "name" value is cast to String; a value of any other type
        // throws ClassCastException here.
        intent.putExtra("title", (String) this.activity.categories.get(position).get("name"));
        this.activity.startActivity(intent);
    }
}
