/*
 * Handles the book detail request. It reads the book fields from the reply's data object, fills
 * the cover, title, author, intro and latest-chapter views, and finishes the refresh layout. It
 * then looks the book up in BookDao: a stored book is reused, given its chapters if needed and
 * marked as collected; otherwise activity.collBook is built from the reply through buildCollBook.
 * Finally it starts a search by the author. Parse errors and request failures both switch the
 * refresh layout to its error view.
 */
package com.valneria.novel.ui.activity;

import com.bumptech.glide.Glide;
import com.valneria.novel.R;
import com.valneria.novel.db.BookDao;
import com.valneria.novel.model.bean.ChapterBean;
import com.valneria.novel.api.RequestCallback;
import com.valneria.novel.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class BookDetailInfoListener implements RequestCallback {

    final BookDetailActivity activity;

    BookDetailInfoListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            // Each getString or getInt throws if its key is missing, so one absent field skips all
            // of the UI updates below and shows the error view instead.
            JSONObject object = new JSONObject(result);
            JSONObject data = object.getJSONObject("data");
            String bookImage = data.getString("m:image");
            String bookName = data.getString("m:book");
            String bookAuthor = data.getString("m:author");
            String bookIntro = data.getString("m:intro");
            String status = data.getString("m:status");
            String source = data.getString("m:source");
            String update = data.getString("m:update");
            int lastChapterId = data.getInt("m:last_chapter_id");
            String lastChapterName = data.getString("m:last_chapter_name");

            Glide.with(activity).load(bookImage).placeholder(R.drawable.book_default)
                    .error(R.drawable.book_default).into(activity.coverView);
            activity.titleView.setText(bookName);
            activity.authorView.setText("作者:" + bookAuthor);
            // Whitespace characters are stripped from the intro only for display; the unstripped
            // intro is what goes into buildCollBook below.
            activity.introView.setText(bookIntro.replaceAll("\\s", ""));
            activity.lastChapterView.setText(lastChapterName);

            activity.refreshLayout.showFinish();

            activity.collBook = BookDao.getInstance().getCollBook(activity.bookId);
            if (activity.collBook != null) {
                // A stored book may come back without chapters attached; they are then read
                // separately by book id, so collBook carries its chapter list.
                if (activity.collBook.getChapters() == null) {
                    List<ChapterBean> chapterBeans = BookDao.getInstance()
                            .getChapters(activity.bookId);
                    activity.collBook.setChapters(chapterBeans);
                }
                activity.isCollected = true;
                activity.addShelfView.setText("已在书架");
            } else {
                activity.addShelfView.setText("加入书架");
                activity.collBook = activity.buildCollBook(activity.bookId, bookName,
                        bookAuthor, bookIntro, source, bookImage, status,
                        activity.book.getCategory(), update, lastChapterId, lastChapterName);
            }
            // Runs only after the detail parsed without error, since it needs the author name.
            activity.searchBooks(bookAuthor);
        } catch (JSONException e) {
            e.printStackTrace();
            activity.refreshLayout.showError();
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        activity.addDisposable(disposable);
    }

    @Override
    public void onFailure(String errorMsg) {
        ToastUtils.showToast(errorMsg);
        activity.refreshLayout.showError();
    }
}
