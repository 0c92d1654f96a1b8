/*
 * Handles one page of search results for a keyword. Gson turns the reply's data field into Book
 * objects, which are appended to the activity's books. The empty-state image is then shown or
 * hidden, and the keyword with every loaded result is recorded through BookStatUtils. Each outcome
 * stops both the refresh and load-more indicators, and a failure undoes the page step made for
 * load-more.
 */
package com.valneria.novel.ui.activity;

import android.view.View;

import com.valneria.novel.model.my.Book;
import com.valneria.novel.api.RequestCallback;
import com.valneria.novel.utils.BookStatUtils;
import com.valneria.novel.utils.ToastUtils;
import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class SearchResultDataListener implements RequestCallback {

    final String keyword;
    final SearchResultActivity activity;

    SearchResultDataListener(SearchResultActivity activity, String keyword) {
        this.keyword = keyword;
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject object = new JSONObject(result);
            String data = object.getString("data");
            Gson gson = new Gson();
            List<Book> list = gson.fromJson(data,
                    new SearchResultTypeToken(this).getType());
            // Appending lets load-more grow the list; the refresh listener clears books before
            // asking for page 1.
            activity.books.addAll(list);
            activity.resultAdapter.notifyDataSetChanged();
            // The check uses the whole accumulated list, so an empty later page keeps the image
            // hidden.
            if (activity.books.size() > 0) {
                activity.noDataImage.setVisibility(View.GONE);
            } else {
                activity.noDataImage.setVisibility(View.VISIBLE);
            }
            // Builds name:author pairs joined by commas over all loaded books, not just this page;
            // two books give "A:X,B:Y".
            String books = "";
            for (int i = 0; i < activity.books.size(); i++) {
                Book b = activity.books.get(i);
                if (i == 0) {
                    books = books + b.getBook() + ":" + b.getAuthor();
                } else {
                    books = books + "," + b.getBook() + ":" + b.getAuthor();
                }
            }
            BookStatUtils.recordSearchResults(keyword, books, activity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both refresh and load-more are finished even when parsing failed, as on failure, so the
        // spinners stop.
        activity.refreshLayout.finishRefresh();
        activity.refreshLayout.finishLoadMore();
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        activity.addDisposable(disposable);
    }

    @Override
    public void onFailure(String errorMsg) {
        ToastUtils.showToast(errorMsg);
        // A failed load-more steps the page back, so the next load-more asks for it again.
        if (activity.page > 1) {
            activity.page--;
        }
        activity.refreshLayout.finishRefresh();
        activity.refreshLayout.finishLoadMore();
    }
}
