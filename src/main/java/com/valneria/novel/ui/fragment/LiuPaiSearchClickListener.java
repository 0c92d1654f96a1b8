/*
 * Starts SearchActivity from LiuPaiFragment's host activity whenever the attached view is clicked,
 * with no extras, just as the category fragment's search listener does.
 */
package com.valneria.novel.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.valneria.novel.ui.activity.SearchActivity;

class LiuPaiSearchClickListener implements View.OnClickListener {
    final LiuPaiFragment fragment;

    LiuPaiSearchClickListener(LiuPaiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), SearchActivity.class);
        fragment.startActivity(intent);
    }
}
