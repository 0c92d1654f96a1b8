/*
 * Runs the search screen. The hot words are requested once in onCreate from the portal host, and
 * the suggestions come from loadSuggestions through a text watcher. Taps on either list are
 * handled by listener classes that read this activity's lists and then open the results screen.
 */
package com.valneria.novel.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.valneria.novel.R;
import com.valneria.novel.api.ApiCallback;
import com.valneria.novel.api.BookApi;
import com.valneria.novel.api.RetrofitManager;
import com.valneria.novel.model.my.Suggest;
import com.valneria.novel.ui.adapter.HotSearchAdapter;
import com.valneria.novel.ui.adapter.SuggestAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search screen: the portal's hot words while the box is empty, the server's suggestions while
 * typing; a tapped word or suggestion opens SearchResultActivity.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The hot-word adapter is built on this instance; SearchHotWordsCallback appends to it and
     * then notifies the adapter.
     */
    List<String> hotWords = new ArrayList<>();
    HotSearchAdapter hotWordAdapter;
    /**
     * Backs suggestAdapter; the suggestion listener must change this list, not replace it.
     */
    List<Suggest> suggests = new ArrayList<>();
    SuggestAdapter suggestAdapter;

    EditText searchEditText;
    ListView listView;
    View hotSearchLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ImageView ivBack = findViewById(R.id.iv_back);
        ListView hotListView = findViewById(R.id.lv_hot);
        searchEditText = findViewById(R.id.et_search);
        listView = findViewById(R.id.listView);
        hotSearchLayout = findViewById(R.id.layout_hot_search);

        hotWordAdapter = new HotSearchAdapter(this, hotWords);
        hotListView.setAdapter(hotWordAdapter);
        hotListView.setOnItemClickListener(new SearchHotWordItemClickListener(this));
        suggestAdapter = new SuggestAdapter(this, suggests);
        listView.setAdapter(suggestAdapter);
        listView.setOnItemClickListener(new SearchSuggestItemClickListener(this));
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        ivBack.setOnClickListener(this);

        // The hot words live on the portal host; SearchHotWordsCallback points the base URL back.
        RetrofitManager.getInstance().setBaseUrl(RetrofitManager.portalUrl());
        // Requested only once per screen, so the hot words are not reloaded while the screen stays
        // open.
        RetrofitManager.getInstance().getService().searchNews().enqueue(new SearchHotWordsCallback(this));
    }

    /**
     * Sends {"keyword": keyword} as JSON; the reply goes to SearchSuggestResultListener. If the
     * JSON cannot be built, nothing is sent.
     */
    final void loadSuggestions(String keyword) {
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("keyword", keyword);
            BookApi.searchBySuggest(
                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            jsonParam.toString())
                    , new ApiCallback<>(new SearchSuggestResultListener(this)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final void hideKeyboard() {
        // Uses the search box's window token, so it works while the box is attached to the window.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon registers this activity as its listener, so any click here closes the
        // screen.
        finish();
    }
}
