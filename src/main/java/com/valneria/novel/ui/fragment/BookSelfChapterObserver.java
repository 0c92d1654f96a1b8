/*
 * Takes a stream of chapter-list responses and attaches each one's chapters to the next shelf book
 * from a shared iterator. Responses must therefore arrive in the same order as the books the
 * iterator walks. Each JSON response gives the book's title, author, source and last chapter
 * number, with chapter names under numbered keys. onError and onComplete do nothing.
 */
package com.valneria.novel.ui.fragment;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.valneria.novel.model.bean.ChapterBean;
import com.valneria.novel.model.bean.CollBookBean;
import com.valneria.novel.utils.DateUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

class BookSelfChapterObserver implements Observer {

    final BookSelfFragment bookSelfFragment;
    /**
     * Each onNext consumes exactly one element; more responses than books makes next() throw
     * NoSuchElementException.
     */
    final Iterator beanIterator;

    BookSelfChapterObserver(BookSelfFragment bookSelfFragment, Iterator beanIterator) {

        this.bookSelfFragment = bookSelfFragment;
        this.beanIterator = beanIterator;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onNext(Object value) {
        parseChapters((ResponseBody) value);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }

    public void parseChapters(ResponseBody responseBody) {
        // The iterator advances for every response, so a failed or unreadable one leaves its book
        // without chapters and the later responses still reach their own books.
        CollBookBean bean = (CollBookBean) beanIterator.next();
        try {
            String result = responseBody.string();
            JSONObject object = new JSONObject(result);
            // A non-zero error leaves the bean untouched, including its chapters and refresh time.
            if (object.getInt("error") == 0) {
                JSONObject data = object.getJSONObject("data");
                String book = data.getString("m:book");
                String author = data.getString("m:author");
                String source = data.getString("m:source");
                // A missing key or a non-integer last chapter id throws JSONException, which the
                // catch below logs.
                int lastChapterId = data.getInt("m:last_chapter_id");

                List<ChapterBean> chapters = new ArrayList<>();

                // Chapters are numbered from 1 to lastChapterId; a number without both its "n"
                // and "c" keys is skipped.
                for (int j = 1; j <= lastChapterId; j++) {
                    if (data.has("m:c" + j + "n") && data.has("m:c" + j + "c")) {
                        ChapterBean chapter = new ChapterBean();
                        // Chapter ids are the book id with the chapter number appended as text,
                        // e.g. book id "abc" and chapter 12 give "abc12".
                        chapter.setId(bean.getId() + j);
                        chapter.setBook(book);
                        chapter.setAuthor(author);
                        chapter.setSource(source);
                        chapter.setBookId(bean.getId());
                        // Only the name is stored; the "c" key is checked for presence, but its
                        // value is not copied.
                        chapter.setName(data.getString("m:c" + j + "n"));
                        chapters.add(chapter);
                    }
                }
                // The refresh time is the device's current time in the yyyy-MM-dd'T'HH:mm:ss
                // pattern, set only after a successful parse.
                bean.setLastChapterUpdate(DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss"));

                bean.setChapters(chapters);

            }
        } catch (IOException e) {
            // IO and JSON failures are only logged, so the observer stays subscribed and the next
            // response goes to the next book.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
