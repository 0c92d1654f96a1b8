/*
 * Downloads one book's chapters on the service's single-thread executor. It walks the chapter list
 * from the saved chapterStart, skips chapters already cached, and stops when the network is down
 * or when a chapter download does not return 0. It then maps the result to status 5 (done) or 4
 * (error) and stores the book through BookDao. Finally it removes the book from pendingTasks,
 * clears downloading, and posts an empty DownloadBookBean on RxBus so that TaskObserver enqueues
 * the next pending task.
 */
package com.valneria.novel.service;

import com.valneria.novel.db.BookDao;
import com.valneria.novel.model.bean.ChapterBean;
import com.valneria.novel.model.bean.DownloadBookBean;
import com.valneria.novel.utils.FileUtils;
import com.valneria.novel.MyApplication;
import com.valneria.novel.utils.NetworkUtils;
import com.valneria.novel.utils.RxBus;

import java.util.List;

import org.json.JSONException;

class DownloadTask implements Runnable {

    final DownloadService service;
    final DownloadBookBean book;

    DownloadTask(DownloadService service, DownloadBookBean book) {
        this.service = service;
        this.book = book;
    }

    @Override
    public void run() {
        // Status 1 marks the book as running while the loop works; the outcome below overwrites
        // it.
        book.setStatus(1);

        List<ChapterBean> chapters = book.getChapters();
        int startIndex = book.getChapterStart();

        // 0 = all chapters saved, -1 = resource or network error
        int result = DownloadService.LOAD_NORMAL;
        // Resumes at chapterStart. For example, a start of 3 with 10 chapters walks indices 3 to
        // 9, and chapters cached earlier are only skipped, not fetched again.
        for (int i = startIndex; i < chapters.size(); i++) {
            ChapterBean bean = chapters.get(i);
            if (FileUtils.isChapterCached(book.getBookId(), bean.getName())) {
                book.setChapterStart(i);
                continue;
            }
            if (!NetworkUtils.isNetworkConnected(MyApplication.getContext())) {
                result = DownloadService.RESULT_ERROR;
                break;
            }
            try {
                // If building the request throws JSONException, result keeps its previous value
                // and the loop goes on to the next chapter.
                result = service.downloadChapter(book.getBookId(), bean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (result != DownloadService.LOAD_NORMAL) {
                break;
            }
            book.setChapterStart(i);
        }

        if (result == DownloadService.LOAD_NORMAL) {
            book.setStatus(5);
            // On success chapterStart moves past the last index, so the loop in a later run does
            // not enter.
            book.setChapterStart(book.getChapters().size());
            book.setSize(FileUtils.getBookSize(book.getBookId()));
            service.notifyListener(book, 5, "下载完成");
        } else if (result == DownloadService.RESULT_ERROR) {
            book.setStatus(4);
            service.notifyListener(book, 4, "资源或网络错误");
        } else if (result == DownloadService.RESULT_PAUSE) {
            book.setStatus(3);
        }

        BookDao.getInstance().saveDownloadTask(book);

        // Both steps must come before the post below: enqueue starts a task only while downloading
        // is false, and it picks pendingTasks.get(0) as the next book.
        service.pendingTasks.remove(book);
        service.downloading = false;
        // A book with an empty id goes straight to enqueue, which starts the next task on the main
        // thread; the finished book itself would count as queued.
        RxBus.getInstance().post(new DownloadBookBean());
    }
}
