/*
 * Sends the tapped chapter's position back to the calling activity as a result and closes the
 * chapter list.
 */
package com.valneria.novel.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 章节列表点击监听
 */
class ChapterItemClickListener implements AdapterView.OnItemClickListener {
    final ChapterActivity chapterActivity;

    ChapterItemClickListener(ChapterActivity chapterActivity) {
        this.chapterActivity = chapterActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent result = new Intent();
        // A reversed list is mapped back to natural order; with 10 chapters, row 0 returns 9 and
        // row 9 returns 0.
        if (chapterActivity.sortReversed) {
            result.putExtra("position", chapterActivity.chapters.size() - 1 - position);
        } else {
            result.putExtra("position", position);
        }
        chapterActivity.setResult(Activity.RESULT_OK, result);
        chapterActivity.finish();
    }
}
