package com.valneria.novel.ui.activity;

import com.valneria.novel.db.BookDao;
import com.valneria.novel.model.bean.ChapterContent;
import com.valneria.novel.widgets.page.PageLoader;
import com.valneria.novel.widgets.page.TxtChapter;

import java.util.ArrayDeque;
import java.util.List;

/**
 * Saves downloaded chapter contents in arrival order. title names the chapter the next result
 * belongs to.
 */
class ReadChapterDownloadObserver implements io.reactivex.Observer<ChapterContent> {
    final ReadActivity readActivity;
    final ArrayDeque titleQueue;
    final String bookId;
    String title;
    final List chapters;

    ReadChapterDownloadObserver(ReadActivity readActivity, ArrayDeque titleQueue, String bookId, List chapters) {
        this.readActivity = readActivity;
        this.titleQueue = titleQueue;
        this.bookId = bookId;
        this.chapters = chapters;
        // The first title is taken up front. The queue order must match the order in which results
        // arrive.
        this.title = (String) titleQueue.poll();
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable task) {
        readActivity.addDisposable(task);
        readActivity.downloadTask = task;
    }

    @Override
    public void onNext(ChapterContent chapter) {
        saveChapter(chapter);
    }

    public void saveChapter(ChapterContent chapter) {
        if (chapter.getBody() != null) {
            BookDao.getInstance().saveChapterContent(bookId, title, chapter.getBody());
            // Message 2 is sent only while the loader is loading.
            if (readActivity.pageLoader.getLoadState() == PageLoader.STATUS_LOADING) {
                readActivity.mHandler.sendEmptyMessage(2);
            }
            readActivity.chapterAdapter.notifyDataSetChanged();
        } else if (((TxtChapter) chapters.get(0)).getTitle().equals(title)
                && readActivity.pageLoader.getLoadState() == PageLoader.STATUS_LOADING) {
            // A refused first chapter shows the load error, as a failed request does in onError.
            readActivity.pageLoader.showLoadError();
        }
        // The title advances even for content without a body, which keeps titles aligned with
        // later results.
        title = (String) titleQueue.poll();
    }

    @Override
    public void onError(Throwable e) {
        // A load error is shown only if the failure is on the first requested chapter and the
        // loader is still loading.
        if (((TxtChapter) chapters.get(0)).getTitle().equals(title)
                && readActivity.pageLoader.getLoadState() == PageLoader.STATUS_LOADING) {
            readActivity.pageLoader.showLoadError();
        }
    }

    @Override
    public void onComplete() {
    }
}
