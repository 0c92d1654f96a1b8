/*
 * Handles the response of the add-to-shelf request on the detail page: it rebuilds the chapter
 * list from the response, stores the book with its chapters through BookDao, marks the activity as
 * collected, then either starts caching or shows a success toast. The request's Disposable is
 * handed to the activity so it is tracked with the page. Parse errors and request failures each
 * end in a toast, and the loading dialog is closed on every path.
 */
package com.valneria.novel.ui.activity;

import com.valneria.novel.api.RequestCallback;
import com.valneria.novel.db.BookDao;
import com.valneria.novel.model.bean.ChapterBean;
import com.valneria.novel.model.bean.CollBookBean;
import com.valneria.novel.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加书架回调
 */
class BookDetailAddShelfCallback implements RequestCallback {
    final BookDetailActivity2 activity;
    /**
     * When true, a successful save goes straight on to the activity's cacheBook instead of showing
     * the success toast.
     */
    final boolean cacheAfterAdd;
    final CollBookBean bean;

    BookDetailAddShelfCallback(BookDetailActivity2 activity, CollBookBean collBookBean, boolean cacheAfterAdd) {
        this.activity = activity;
        this.bean = collBookBean;
        this.cacheAfterAdd = cacheAfterAdd;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        this.activity.addDisposable(disposable);
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject data = new JSONObject(result).getJSONObject("data");
            String bookName = data.getString("m:book");
            String author = data.getString("m:author");
            String source = data.getString("m:source");
            int lastChapterId = data.getInt("m:last_chapter_id");
            List<ChapterBean> chapters = new ArrayList();
            // A chapter is kept only when both its name key m:c{i}n and its m:c{i}c key are
            // present. For lastChapterId 3 with only the c1 and c3 pairs, two chapters are kept
            // and the gap is skipped. With 0 or less, an empty list is saved.
            for (int i = 1; i <= lastChapterId; i++) {
                String key = "m:c" + i + "n";
                if (data.has(key) && data.has("m:c" + i + "c")) {
                    ChapterBean chapter = new ChapterBean();
                    chapter.setId(this.activity.bookId + i);
                    chapter.setBook(bookName);
                    chapter.setAuthor(author);
                    chapter.setSource(source);
                    chapter.setBookId(this.activity.bookId);
                    chapter.setName(data.getString(key));
                    chapters.add(chapter);
                }
            }
            this.bean.setChapters(chapters);
            BookDao.getInstance().saveCollBook(this.bean);
            // The collected flag and the label change only after the save, so a parse error leaves
            // the page still offering to add the book.
            this.activity.isCollected = true;
            this.activity.addShelfView.setText("已在书架");
            if (this.cacheAfterAdd) {
                this.activity.cacheBook();
            } else {
                ToastUtils.showToast("加入书架成功");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast(e.getMessage());
        }
        // The dialog is dismissed even when parsing fails, and on failure too.
        this.activity.loadingDialog.dismiss();
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showToast(msg);
        this.activity.loadingDialog.dismiss();
    }
}
