/*
 * Fills the detail screen's other-books list from a recommendation reply. Gson parses the data
 * field into Book objects, each book whose id differs from the current bookId is appended to
 * otherBooks, and the adapter is refreshed. Parse errors are only logged, and failures are only
 * toasted.
 */
package com.valneria.novel.ui.activity;

import com.valneria.novel.model.my.Book;
import com.valneria.novel.api.RequestCallback;
import com.valneria.novel.utils.ToastUtils;
import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class BookDetailRecommendListener implements RequestCallback {

    final BookDetailActivity activity;

    BookDetailRecommendListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject object = new JSONObject(result);
            String data = object.getString("data");
            Gson gson = new Gson();
            List<Book> list = gson.fromJson(data,
                    new BookDetailRecommendTypeToken(this).getType());
            // Results are appended rather than replacing earlier entries. Because equals is called
            // on bookId, a Book with a null id is still kept.
            for (Book b : list) {
                if (!activity.bookId.equals(b.getId())) {
                    activity.otherBooks.add(b);
                }
            }
            activity.otherBooksAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        activity.addDisposable(disposable);
    }

    @Override
    public void onFailure(String errorMsg) {
        ToastUtils.showToast(errorMsg);
    }
}
