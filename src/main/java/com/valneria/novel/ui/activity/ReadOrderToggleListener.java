/*
 * Flips the chapter drawer between natural and reversed order. It toggles the flag and sort icon,
 * reverses the shared chapter list in place and reselects the current chapter at its new row.
 */
package com.valneria.novel.ui.activity;

import android.view.View;

import com.valneria.novel.R;

import java.util.Collections;

class ReadOrderToggleListener implements View.OnClickListener {
    final ReadActivity readActivity;

    ReadOrderToggleListener(ReadActivity readActivity) {
        this.readActivity = readActivity;
    }

    @Override
    public void onClick(View v) {
        if (readActivity.sortReversed) {
            readActivity.sortReversed = false;
            readActivity.ivSort.setImageResource(R.drawable.ico_mulu_xia);
        } else {
            readActivity.sortReversed = true;
            readActivity.ivSort.setImageResource(R.drawable.ico_mulu_shang);
        }
        // The list is reversed in place, so code that indexes chapterList while sortReversed is
        // set must map rows with size - 1 - index.
        Collections.reverse(readActivity.chapterList);
        if (readActivity.sortReversed) {
            // With 10 chapters and current index 2, row 7 is highlighted and scrolled to.
            readActivity.chapterAdapter.setSelectedIndex(readActivity.chapterList.size()
                    - 1 - readActivity.pageLoader.getCurrentIndex());
            readActivity.chapterListView.setSelection(readActivity.chapterList.size()
                    - 1 - readActivity.pageLoader.getCurrentIndex());
        } else {
            readActivity.chapterAdapter.setSelectedIndex(readActivity.pageLoader.getCurrentIndex());
            readActivity.chapterListView.setSelection(readActivity.pageLoader.getCurrentIndex());
        }
    }
}
