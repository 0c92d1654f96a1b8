/*
 * Switches the category screen between its two tabs. Each click first resets both tabs to a
 * transparent background with hidden indicators. It then highlights the clicked tab and loads its
 * categories: 0 for the nan tab, 1 for the nv tab.
 */
package com.valneria.novel.ui.activity;

import android.graphics.Color;
import android.view.View;

import com.valneria.novel.R;

/**
 * 切换类别的方法点击监听器
 */
class CategoryTabClickListener implements View.OnClickListener {
    final CategoryActivity categoryActivity;

    CategoryTabClickListener(CategoryActivity categoryActivity) {
        this.categoryActivity = categoryActivity;
    }

    @Override
    public void onClick(View v) {
        categoryActivity.layoutTabNan.setBackgroundColor(Color.TRANSPARENT);
        categoryActivity.layoutTabNv.setBackgroundColor(Color.TRANSPARENT);
        categoryActivity.indicatorTabNan.setVisibility(View.GONE);
        categoryActivity.indicatorTabNv.setVisibility(View.GONE);
        // A view whose id matches neither tab leaves both tabs unhighlighted and loads nothing.
        switch (v.getId()) {
            case R.id.layout_tab_nan:
                categoryActivity.layoutTabNan.setBackgroundColor(Color.WHITE);
                categoryActivity.indicatorTabNan.setVisibility(View.VISIBLE);
                categoryActivity.loadCategories(0);
                break;
            case R.id.layout_tab_nv:
                categoryActivity.layoutTabNv.setBackgroundColor(Color.WHITE);
                categoryActivity.indicatorTabNv.setVisibility(View.VISIBLE);
                categoryActivity.loadCategories(1);
                break;
        }
    }
}
