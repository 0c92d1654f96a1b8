/*
 * Click handler that starts SearchActivity through the ShuChengFragment it holds, using that
 * fragment's activity as the intent's context; the fragment attaches it to its search layout.
 */
package com.valneria.novel.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.valneria.novel.ui.activity.SearchActivity;

class ShuChengSearchClickListener implements View.OnClickListener {

    final ShuChengFragment shuChengFragment;

    ShuChengSearchClickListener(ShuChengFragment shuChengFragment) {
        this.shuChengFragment = shuChengFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(shuChengFragment.getActivity(), SearchActivity.class);
        shuChengFragment.startActivity(intent);
    }
}
