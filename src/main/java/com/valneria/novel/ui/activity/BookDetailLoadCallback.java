/*
 * Fills the book detail page from the detail response: the cover through Glide, then the title,
 * author, intro and latest chapter, and finally ends the refresh state. It then asks BookDao for a
 * stored copy. If one exists, the page is marked collected and the copy's chapters are filled from
 * the database when missing. Otherwise a book object is built from the response fields and kept in
 * the activity. Only after this does it call searchBooks with the author. Parse errors and request
 * failures both switch the refresh layout to its error view.
 */
package com.valneria.novel.ui.activity;

import com.bumptech.glide.Glide;
import com.valneria.novel.R;
import com.valneria.novel.api.RequestCallback;
import com.valneria.novel.db.BookDao;
import com.valneria.novel.model.bean.ChapterBean;
import com.valneria.novel.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 书籍详情加载回调
 */
class BookDetailLoadCallback implements RequestCallback {
    final BookDetailActivity2 activity;

    BookDetailLoadCallback(BookDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        this.activity.addDisposable(disposable);
    }

    /**
     * A missing key or a wrong type in any field throws JSONException before the views are
     * touched, so the page shows its error view.
     */
    @Override
    public void onSuccess(String result) {
        try {
            JSONObject data = new JSONObject(result).getJSONObject("data");
            String cover = data.getString("m:image");
            String name = data.getString("m:book");
            String author = data.getString("m:author");
            String intro = data.getString("m:intro");
            String status = data.getString("m:status");
            String source = data.getString("m:source");
            String updateTime = data.getString("m:update");
            int lastChapterId = data.getInt("m:last_chapter_id");
            String lastChapterName = data.getString("m:last_chapter_name");
            Glide.with(this.activity).load(cover).placeholder(R.drawable.book_default).error(R.drawable.book_default).into(this.activity.coverView);
            this.activity.titleView.setText(name);
            this.activity.authorView.setText("作者:" + author);
            // Every whitespace character is stripped, including the spaces between words, so "a
            // b\n c" shows as "abc".
            this.activity.introView.setText(intro.replaceAll("\\s", ""));
            this.activity.lastChapterView.setText(lastChapterName);
            this.activity.refreshLayout.showFinish();
            this.activity.collBook = BookDao.getInstance().getCollBook(this.activity.bookId);
            if (this.activity.collBook != null) {
                // A stored book can come back without chapters attached, so they are loaded
                // separately by bookId through BookDao.
                if (this.activity.collBook.getChapters() == null) {
                    List<ChapterBean> chapters = BookDao.getInstance().getChapters(this.activity.bookId);
                    this.activity.collBook.setChapters(chapters);
                }
                this.activity.isCollected = true;
                this.activity.addShelfView.setText("已在书架");
            } else {
                this.activity.addShelfView.setText("加入书架");
                // The category comes from the activity's book object, not from the response.
                // lastChapterId and lastChapterName are copied from the parsed fields.
                this.activity.collBook = this.activity.buildCollBook(this.activity.bookId, name, author, intro, source, cover, status, this.activity.book.getCategory(), updateTime, lastChapterId, lastChapterName);
            }
            this.activity.searchBooks(author);
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.refreshLayout.showError();
        }
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showToast(msg);
        this.activity.refreshLayout.showError();
    }
}
