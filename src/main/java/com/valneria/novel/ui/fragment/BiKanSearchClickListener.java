/*
 * Click handler that opens SearchActivity, building the intent from the activity of the
 * BiKanFragment it holds and starting it through that same fragment.
 */
package com.valneria.novel.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.valneria.novel.ui.activity.SearchActivity;

class BiKanSearchClickListener implements View.OnClickListener {
    final BiKanFragment biKanFragment;

    BiKanSearchClickListener(BiKanFragment biKanFragment) {
        this.biKanFragment = biKanFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(biKanFragment.getActivity(), SearchActivity.class);
        biKanFragment.startActivity(intent);
    }
}
