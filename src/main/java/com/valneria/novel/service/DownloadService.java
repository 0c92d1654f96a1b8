package com.valneria.novel.service;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.valneria.novel.api.RetrofitManager;
import com.valneria.novel.db.BookDao;
import com.valneria.novel.model.bean.ChapterBean;
import com.valneria.novel.model.bean.DownloadBookBean;
import com.valneria.novel.utils.RxBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloads books one at a time: tasks run on a single-thread executor, and the downloading flag
 * keeps at most one task submitted.
 */
public class DownloadService extends BaseService {

    private static final String TAG = "DownloadService";
    static final int LOAD_NORMAL = 0;
    static final int RESULT_ERROR = -1;
    static final int RESULT_PAUSE = 1;
    private static final int RESULT_RUNNING = 2;

    DownloadListener listener;
    /**
     * Synchronized because the download thread removes finished tasks while the main thread adds
     * new ones.
     */
    final List<DownloadBookBean> pendingTasks = Collections.synchronizedList(new ArrayList<>());
    boolean downloading = false;
    private List<DownloadBookBean> downloadList;
    /**
     * One worker thread, so chapters of different books are never fetched in parallel.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Handler mHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        mHandler = new Handler(getMainLooper());
        // One subscription for the service's life, added to the disposables released in onDestroy.
        RxBus.getInstance().observeType(DownloadBookBean.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TaskObserver(this));
        // Loaded here so that isTaskQueued and resumeUnfinished can see tasks saved by earlier
        // runs.
        downloadList = BookDao.getInstance().getDownloadTaskList();
    }

    /**
     * Requeues every saved task with an id that is neither finished nor already pending; tasks with
     * an empty id are skipped.
     */
    private void resumeUnfinished(){
        for (DownloadBookBean book : downloadList){
            if (TextUtils.isEmpty(book.getBookId())) {
                continue;
            }
            // 5 = finished, 2 = waiting to be downloaded again
            if (book.getStatus() != 5 && !pendingTasks.contains(book)) {
                book.setStatus(2);
                enqueue(book);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        resumeUnfinished();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Returns true when the book is already running or queued, or is finished up to the same
     * chapter end; a failed book (status 4) can be queued again. When a finished book now ends
     * later, the chapter list is trimmed so that only the new chapters stay.
     */
    final boolean isTaskQueued(DownloadBookBean book) {
        boolean queued = false;
        for (DownloadBookBean bookBean : downloadList) {
            if (bookBean.getBookId().equals(book.getBookId())) {
                if (bookBean.getStatus() == 5) {
                    if (bookBean.getChapterEnd() == book.getChapterEnd()) {
                        queued = true;
                    } else {
                        // only keep the chapters that were not downloaded yet
                        if (bookBean.getChapterEnd() > book.getChapterEnd() - book.getChapterList().size()) {
                            // positions in the list count from its first chapter, chapterEnd - size
                            int first = book.getChapterEnd() - book.getChapterList().size();
                            int start = bookBean.getChapterEnd() - first;
                            int end = book.getChapterEnd() - first;
                            List<ChapterBean> subList = book.getChapterList().subList(start, end);
                            book.setChapters(subList);
                        }
                    }
                } else if (bookBean.getStatus() != 4) {
                    queued = true;
                }
            }
        }
        return queued;
    }

    /**
     * Books with an empty id are not queued, but the call still starts the next pending task when
     * nothing is running. DownloadTask relies on this after it posts a finished book.
     */
    final void enqueue(DownloadBookBean book) {
        if (!TextUtils.isEmpty(book.getBookId())) {
            if (!downloadList.contains(book)) {
                downloadList.add(book);
            }
            pendingTasks.add(book);
        }
        // Only the head of the queue starts; the task removes itself from the list and resets the
        // flag when it ends.
        if (pendingTasks.size() > 0 && !downloading) {
            downloading = true;
            runTask(pendingTasks.get(0));
        }
    }

    private void runTask(DownloadBookBean book) {
        executor.execute(new DownloadTask(this, book));
    }

    /**
     * Returns the value the observer has written into result by the time subscribe returns: 0 when
     * the text was saved, -1 after onError, an error answer or an unreadable one.
     */
    final int downloadChapter(String bookId,ChapterBean bean) throws JSONException {
        int[] result = new int[]{LOAD_NORMAL};
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("book", bean.getBook());
        jsonObject.put("author", bean.getAuthor());
        jsonObject.put("source", bean.getSource());
        // Sent as the chapter id with the book id prefix removed, e.g. "b12c7" with book "b12"
        // sends "c7".
        jsonObject.put("chapter", bean.getId().substring(bean.getBookId().length()));
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, jsonObject.toString());
        RetrofitManager.getInstance().getService().fetchBookChapters(body)
                .subscribe(new ChapterObserver(this,bookId,bean,result));
        return result[0];
    }

    /**
     * Posted to the main looper so the listener runs on the UI thread, not on the download thread.
     */
    final void notifyListener(DownloadBookBean book, int status, String message) {
        if (listener != null) {
            mHandler.post(new ListenerNotifier(this, book, status, message));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        executor.shutdownNow();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new DownloadBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Cleared on unbind so events are not sent to a component that has gone.
        listener = null;
        return super.onUnbind(intent);
    }

    public interface DownloadListener{
        void onDownloadEvent(DownloadBookBean book,int status,String message);
    }

    public class DownloadBinder extends Binder{

        public List<DownloadBookBean> getDownloadList(){
            // Read-only view of the live list, so later changes in the service still show through
            // it.
            return Collections.unmodifiableList(downloadList);
        }

        public void setListener(DownloadListener listener){
            DownloadService.this.listener = listener;
        }
    }


}
