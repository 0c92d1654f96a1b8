/*
 * Closes the reader's chapter drawer and jumps the page loader to the tapped chapter.
 */
package com.valneria.novel.ui.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

class ReadDrawerItemClickListener implements AdapterView.OnItemClickListener {
    final ReadActivity readActivity;

    ReadDrawerItemClickListener(ReadActivity readActivity) {
        this.readActivity = readActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        readActivity.drawerLayout.closeDrawer(Gravity.START);
        // The drawer is closed first; in a reversed list the row is mapped back, so with 20
        // chapters row 0 jumps to chapter index 19.
        if (readActivity.sortReversed) {
                readActivity.pageLoader.jumpToChapter(readActivity.chapterList.size() - 1 - position);
        } else {
                readActivity.pageLoader.jumpToChapter(position);
        }
    }
}
