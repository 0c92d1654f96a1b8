/*
 * Handles the reply to an add-to-shelf request from the book detail screen. It rebuilds the
 * chapter list from the reply's numbered fields, attaches it to the book and saves the book
 * through BookDao, then marks the activity as collected and updates the shelf button. Depending on
 * the flag given at construction, it then either starts caching or shows a success toast. Both
 * paths register with the activity's disposables.
 */
package com.valneria.novel.ui.activity;

import com.valneria.novel.db.BookDao;
import com.valneria.novel.model.bean.ChapterBean;
import com.valneria.novel.model.bean.CollBookBean;
import com.valneria.novel.api.RequestCallback;
import com.valneria.novel.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class BookDetailAddShelfListener implements RequestCallback {

    /**
     * Chosen by the caller; true makes a successful add go straight on to caching the book instead
     * of showing the success toast.
     */
    final boolean cacheAfterAdd;
    final BookDetailActivity activity;
    final CollBookBean collBook;

    BookDetailAddShelfListener(BookDetailActivity activity, CollBookBean collBook, boolean cacheAfterAdd) {
        this.activity = activity;
        this.collBook = collBook;
        this.cacheAfterAdd = cacheAfterAdd;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject object = new JSONObject(result);
            JSONObject data = object.getJSONObject("data");
            String bookName = data.getString("m:book");
            String bookAuthor = data.getString("m:author");
            String source = data.getString("m:source");
            int lastChapterId = data.getInt("m:last_chapter_id");
            List<ChapterBean> list = new ArrayList<>();
            // Chapter numbers run from 1 to lastChapterId inclusive, so a zero or negative value
            // leaves the list empty and the book is still saved with no chapters. A number is kept
            // only when both its name key and its content key exist, so gaps are skipped: with
            // lastChapterId 3 and no m:c2c, only chapters 1 and 3 are stored. Only the name is
            // copied; the content key is only checked for.
            for (int i = 1; i <= lastChapterId; i++) {
                if (data.has("m:c" + i + "n") && data.has("m:c" + i + "c")) {
                    ChapterBean bean = new ChapterBean();
                    bean.setId(activity.bookId + i);
                    bean.setBook(bookName);
                    bean.setAuthor(bookAuthor);
                    bean.setSource(source);
                    bean.setBookId(activity.bookId);
                    bean.setName(data.getString("m:c" + i + "n"));
                    list.add(bean);
                }
            }
            collBook.setChapters(list);
            BookDao.getInstance().saveCollBook(collBook);
            activity.isCollected = true;
            activity.addShelfView.setText("已在书架");
            // The cache button's add starts caching the book; otherwise a plain toast.
            if (cacheAfterAdd) {
                activity.cacheBook();
            } else {
                ToastUtils.showToast("加入书架成功");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast(e.getMessage());
        }
        // The dialog is dismissed even on a parse error, and in onFailure too.
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        activity.addDisposable(disposable);
    }

    @Override
    public void onFailure(String errorMsg) {
        ToastUtils.showToast(errorMsg);
        activity.loadingDialog.dismiss();
    }
}
