/*
 * Handles the hot-word request made with Retrofit. When the reply's success flag is true, each
 * "lname" of the data array is appended to hotWords and the adapter is refreshed. Read errors and
 * parse errors are only logged. Both the response path and the failure path then set
 * RetrofitManager's base URL to apiUrl().
 */
package com.valneria.novel.ui.activity;

import android.util.Log;

import com.valneria.novel.api.RetrofitManager;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SearchHotWordsCallback implements Callback<ResponseBody> {

    final SearchActivity activity;

    SearchHotWordsCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            // A non-success status has no body; its error body then fails the parse below.
            String string = (response.isSuccessful() ? response.body() : response.errorBody()).string();
            Log.e("result", string);
            JSONObject object = new JSONObject(string);
            // A false success flag leaves the list untouched and shows no message. getBoolean
            // throws if the flag is missing, and that lands in the JSON catch.
            if (object.getBoolean("success")) {
                JSONArray data = object.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject obj = data.getJSONObject(i);
                    activity.hotWords.add(obj.getString("lname"));
                }
                activity.hotWordAdapter.notifyDataSetChanged();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance().setBaseUrl(RetrofitManager.apiUrl());
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        RetrofitManager.getInstance().setBaseUrl(RetrofitManager.apiUrl());
    }
}
