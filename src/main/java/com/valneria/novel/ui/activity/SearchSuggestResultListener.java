/*
 * Fills the search screen's suggestion list. Gson turns the reply's data field into Suggest
 * objects, which are appended to suggests, and the adapter is refreshed. Parse errors are only
 * logged, and request failures are only toasted.
 */
package com.valneria.novel.ui.activity;

import com.valneria.novel.model.my.Suggest;
import com.valneria.novel.api.RequestCallback;
import com.valneria.novel.utils.ToastUtils;
import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class SearchSuggestResultListener implements RequestCallback {

    final SearchActivity activity;

    SearchSuggestResultListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject object = new JSONObject(result);
            String data = object.getString("data");
            Gson gson = new Gson();
            List<Suggest> list = gson.fromJson(data,
                    new SearchSuggestTypeToken(this).getType());
            // Entries are appended here; clearing is left to the text watcher, which empties
            // suggests before each request.
            activity.suggests.addAll(list);
            activity.suggestAdapter.notifyDataSetChanged();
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
