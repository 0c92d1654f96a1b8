/*
 * Parses the chapter index fetched for the reading screen, hands the chapters to the page loader's
 * book and redraws the page. For a collected book with auto-update on, the updated book is also
 * saved to the database.
 */
package com.valneria.novel.ui.activity;

import com.valneria.novel.api.RequestCallback;
import com.valneria.novel.db.BookDao;
import com.valneria.novel.model.bean.ChapterBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ReadChapterListCallback implements RequestCallback {
    final ReadActivity readActivity;
    /**
     * Used both to build each chapter id and as each chapter's book id.
     */
    final String bookId;

    ReadChapterListCallback(ReadActivity readActivity, String bookId) {
        this.readActivity = readActivity;
        this.bookId = bookId;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        readActivity.addDisposable(disposable);
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject json = new JSONObject(result);
            json = json.getJSONObject("data");
            String book = json.getString("m:book");
            String author = json.getString("m:author");
            String source = json.getString("m:source");
            int lastIndex = json.getInt("m:last_chapter_id");
            List<ChapterBean> chapters = new ArrayList<>();
            // Chapter numbers run from 1 to m:last_chapter_id; a number is kept only if both its
            // m:cNn name key and m:cNc key exist.
            for (int i = 1; i <= lastIndex; i++) {
                if (json.has("m:c" + i + "n") && json.has("m:c" + i + "c")) {
                    ChapterBean chapter = new ChapterBean();
                    // String concatenation: book id "b7" and chapter 12 give id "b712".
                    chapter.setId(bookId + i);
                    chapter.setBook(book);
                    chapter.setAuthor(author);
                    chapter.setSource(source);
                    chapter.setBookId(bookId);
                    chapter.setName(json.getString("m:c" + i + "n"));
                    chapters.add(chapter);
                }
            }
            // The new list replaces the loader's chapters before refreshPage, so the redraw uses
            // it.
            readActivity.pageLoader.getCollBook().setChapters(chapters);
            readActivity.pageLoader.refreshPage();
            if (readActivity.collBook.isAutoUpdate() && readActivity.collected) {
                BookDao.getInstance().saveCollBook(readActivity.pageLoader.getCollBook());
            }
        } catch (JSONException e) {
            // A malformed response leaves the current chapters unchanged and is only logged.
            e.printStackTrace();
        }
    }

    /**
     * Failures are ignored, so the reader keeps whatever chapters it already had.
     */
    @Override
    public void onFailure(String error) {
    }
}
