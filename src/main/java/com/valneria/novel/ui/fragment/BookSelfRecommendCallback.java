/*
 * Handles the recommendation request. The response's data.tuijian value is read as text and parsed
 * by Gson with RecommendTypeToken into a list of book ids, which the fragment then fetches. A JSON
 * error or request failure shows a toast and closes the loading dialog.
 */
package com.valneria.novel.ui.fragment;

import io.reactivex.disposables.Disposable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.valneria.novel.api.RequestCallback;
import com.valneria.novel.utils.ToastUtils;

class BookSelfRecommendCallback implements RequestCallback {

    final BookSelfFragment bookSelfFragment;

    BookSelfRecommendCallback(BookSelfFragment bookSelfFragment) {

        this.bookSelfFragment = bookSelfFragment;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onSuccess(String result) {

        try {
            JSONObject object = new JSONObject(result);
            JSONObject data = object.getJSONObject("data");
            Gson gson = new Gson();
            TypeToken<List<String>> typeToken = new RecommendTypeToken(this);
            // getString also returns the text of a JSON array value, which Gson then parses into
            // the id list.
            List<String> ids = gson.fromJson(data.getString("tuijian"), typeToken.getType());
            // The loading dialog stays open here; whoever receives the fetched books closes it.
            bookSelfFragment.fetchBooksByIds(ids);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast(e.toString());
            bookSelfFragment.loadingDialog.dismiss();
        }
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showToast(msg);
        bookSelfFragment.loadingDialog.dismiss();
    }
}
