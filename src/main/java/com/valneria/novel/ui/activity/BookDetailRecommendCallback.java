/*
 * Parses the data string of the recommendation response into Book objects with Gson. Every book
 * except the one on display is appended to the activity's otherBooks list, and then its adapter is
 * refreshed. A JSON error is only logged and a request failure only shows a toast, so in both
 * cases the list stays as it was.
 */
package com.valneria.novel.ui.activity;

import com.valneria.novel.api.RequestCallback;
import com.valneria.novel.model.my.Book;
import com.valneria.novel.utils.ToastUtils;
import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐列表回调
 */
class BookDetailRecommendCallback implements RequestCallback {
    final BookDetailActivity2 activity;

    BookDetailRecommendCallback(BookDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        this.activity.addDisposable(disposable);
    }

    @Override
    public void onSuccess(String result) {
        try {
            String data = new JSONObject(result).getString("data");
            List<Book> books = new Gson().fromJson(data, new BookDetailRecommendTypeToken2(this).getType());
            for (Book book : books) {
                // The current book is dropped by id, so the page does not list itself among the
                // others.
                if (!this.activity.bookId.equals(book.getId())) {
                    this.activity.otherBooks.add(book);
                }
            }
            this.activity.otherBooksAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showToast(msg);
    }
}
