/*
 * Switches between the two category tabs of CategoryFragment: each click first clears both tabs'
 * background and indicator, then highlights only the clicked tab and asks the fragment to load
 * categories with 0 for layout_tab_nan or 1 for layout_tab_nv.
 */
package com.valneria.novel.ui.fragment;

import android.graphics.Color;
import android.view.View;

import com.valneria.novel.R;

class CategoryTabClickListener implements View.OnClickListener {
    final CategoryFragment fragment;

    CategoryTabClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.tabNanLayout.setBackgroundColor(Color.TRANSPARENT);
        fragment.tabNvLayout.setBackgroundColor(Color.TRANSPARENT);
        fragment.indicatorNan.setVisibility(View.GONE);
        fragment.indicatorNv.setVisibility(View.GONE);

        // Any other view id leaves both tabs cleared and loads nothing.
        switch (v.getId()) {
            case R.id.layout_tab_nan:
                fragment.tabNanLayout.setBackgroundColor(Color.WHITE);
                fragment.indicatorNan.setVisibility(View.VISIBLE);
                fragment.loadCategories(0);
                break;
            case R.id.layout_tab_nv:
                fragment.tabNvLayout.setBackgroundColor(Color.WHITE);
                fragment.indicatorNv.setVisibility(View.VISIBLE);
                fragment.loadCategories(1);
                break;
            default:
                break;
        }
    }
}
