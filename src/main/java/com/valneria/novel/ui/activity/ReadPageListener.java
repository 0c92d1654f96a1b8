/*
 * Connects the page loader's callbacks to the reading screen. It keeps chapterList and its adapter
 * in step with the loader, records chapter views, tracks the current page and downloads chapters
 * once their list is loaded. The activity's sortReversed flag decides how a loader position maps
 * onto the displayed list.
 */
package com.valneria.novel.ui.activity;

import com.valneria.novel.utils.BookStatUtils;
import com.valneria.novel.utils.DateUtils;
import com.valneria.novel.widgets.page.PageLoader;
import com.valneria.novel.widgets.page.TxtChapter;

import java.util.List;

import org.json.JSONException;

class ReadPageListener implements PageLoader.PageLoaderCallback {

    final ReadActivity activity;

    ReadPageListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChapterSelected(int pos) {
        // Guards against both an empty list and a position past its end. A reversed order maps pos
        // to size - 1 - pos, so with 10 chapters, pos 0 selects index 9.
        if (activity.chapterList.size() > 0 && pos < activity.chapterList.size()) {
            TxtChapter chapter = activity.chapterList.get(activity.sortReversed ? activity.chapterList.size() - 1 - pos : pos);
            // The book id prefix is removed from the chapter id, so "b1" + "17" is recorded as
            // "17", and "1" + "11" as "11".
            BookStatUtils.recordChapterView(chapter.getBook(), chapter.getAuthor(), chapter.getId().substring(activity.bookId.length()), activity);
        }
        // Runs regardless of the guard above, so with an empty reversed list the index passed is
        // -1 - pos.
        if (activity.sortReversed) {
            activity.chapterAdapter.setSelectedIndex(activity.chapterList.size() - 1 - pos);
        } else {
            activity.chapterAdapter.setSelectedIndex(pos);
        }
    }

    @Override
    public void onChaptersLoaded(List<TxtChapter> chapters) {
        try {
            activity.downloadChapters(activity.bookId, chapters);
            // Message 1 is sent only when downloadChapters did not throw; a JSON error skips it.
            activity.mHandler.sendEmptyMessage(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageChanged(int pos) {
        activity.currentPage = pos;
    }

    @Override
    public void onChaptersChanged(List<TxtChapter> chapters) {
        for (TxtChapter chapter : chapters) {
            // Titles are converted in place through DateUtils.convertChinese before they are
            // copied into chapterList.
            chapter.setTitle(DateUtils.convertChinese(chapter.getTitle(), activity.readView.getContext()));
        }
        activity.chapterList.clear();
        activity.chapterList.addAll(chapters);
        activity.chapterAdapter.notifyDataSetChanged();
        if (activity.position > 0) {
            activity.chapterListView.setSelection(activity.position);
        }
    }

    @Override
    public void onPositionChanged(int pos) {
    }
}
