/*
 * Looks up one book by keyword on the server and emits it as a shelf entry. The subscribe call
 * posts a JSON body with the keyword, a size of one and an offset of zero. It runs the request
 * synchronously on the subscribing thread and parses the data array into books with Gson. It then
 * builds a CollBookBean from the first hit through the fragment's createBook.
 */
package com.valneria.novel.ui.fragment;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.valneria.novel.api.RetrofitManager;
import com.valneria.novel.model.bean.CollBookBean;
import com.valneria.novel.model.my.Book;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

class BookSearchSubscriber implements ObservableOnSubscribe<CollBookBean> {

    final BookSelfFragment bookSelfFragment;
    final String keyword;

    BookSearchSubscriber(BookSelfFragment bookSelfFragment, String keyword) {

        this.bookSelfFragment = bookSelfFragment;
        this.keyword = keyword;
    }

    @Override
    public void subscribe(ObservableEmitter<CollBookBean> emitter) throws Exception {
        //搜索关键词
        JSONObject object = new JSONObject();
        object.put("keyword", keyword);
        // Size and offset are sent as strings, and only the first match is asked for.
        object.put("size", "1");
        object.put("offset", "0");

        final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        // execute() blocks the calling thread until the response arrives, so this subscriber
        // belongs on a background scheduler; an exception thrown here ends the stream with that
        // error.
        ResponseBody responseBody = RetrofitManager.getInstance().getService().searchByKeywordCall(body).execute().body();
        String result = responseBody.string();

        JSONObject resultObject = new JSONObject(result);
        // A non-zero error ends the stream with an error, so the combined shelf refresh fails
        // instead of waiting.
        if (resultObject.getInt("error") == 0) {
            String data = resultObject.getString("data");
            Gson gson = new Gson();
            Type type = new BookListTypeToken(this).getType();
            final List<Book> books = gson.fromJson(data, type);

            if (books.size() > 0) {
                Book book = books.get(0);
                // Every field of the first hit is passed through createBook, which builds the
                // shelf bean from them.
                CollBookBean bean = bookSelfFragment.createBook(book.getId(), book.getBook(), book.getAuthor(), book.getIntro(), book.getSource(), book.getImage(), book.getStatus(), book.getCategory(), book.getUpdate(), book.getLast_chapter_id(), book.getLast_chapter_name());

                emitter.onNext(bean);
            } else {
                // When nothing matches, an empty CollBookBean is still emitted, so a combined
                // refresh receives one value from this search.
                emitter.onNext(new CollBookBean());
            }
            emitter.onComplete();
        } else {
            emitter.onError(new Exception(resultObject.optString("msg")));
        }
    }
}
