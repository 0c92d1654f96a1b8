/*
 * Closes the category screen by finishing its activity when the back view is clicked.
 */
package com.valneria.novel.ui.activity;

import android.view.View;

/**
 * 返回事件监听器
 */
class CategoryBackClickListener implements View.OnClickListener {
    final CategoryActivity activity;

    CategoryBackClickListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
