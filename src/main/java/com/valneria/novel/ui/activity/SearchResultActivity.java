/*
 * Lists the books found for a search keyword, 10 at a time. Pull-to-refresh and load-more are
 * handed to listener classes, which set page and call loadBooks. Each reply goes to
 * SearchResultDataListener together with the keyword it was requested for. A tapped row is handled
 * by SearchResultItemClickListener.
 */
package com.valneria.novel.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valneria.novel.R;
import com.valneria.novel.api.ApiCallback;
import com.valneria.novel.api.BookApi;
import com.valneria.novel.model.my.Book;
import com.valneria.novel.ui.adapter.SearchResultAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Books found for the keyword in the "key" extra, page by page, as BookListActivity pages a
 * category.
 */
public class SearchResultActivity extends BaseActivity implements View.OnClickListener {

    String keyword;
    /**
     * Shared with resultAdapter; the result listener fills this list in place.
     */
    List<Book> books = new ArrayList<>();
    SearchResultAdapter resultAdapter;
    ImageView noDataImage;
    SmartRefreshLayout refreshLayout;
    /**
     * Pages are counted from 1; the request offset is derived from this value.
     */
    int page = 1;
    /**
     * Also the step between offsets, so changing it changes which books each page shows.
     */
    private int pageSize = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        keyword = getIntent().getStringExtra("key");
        ImageView ivBack = findViewById(R.id.iv_back);
        TextView tvTitle = findViewById(R.id.tv_title);
        ListView listView = findViewById(R.id.listView);
        refreshLayout = findViewById(R.id.refreshLayout);
        noDataImage = findViewById(R.id.iv_no_data);
        tvTitle.setText(keyword);

        resultAdapter = new SearchResultAdapter(this, books);
        listView.setAdapter(resultAdapter);
        refreshLayout.setOnRefreshListener(new SearchResultRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new SearchResultLoadMoreListener(this));
        listView.setOnItemClickListener(new SearchResultItemClickListener(this));
        ivBack.setOnClickListener(this);
        // Triggers the refresh listener at once, so the first page loads through the same path as
        // a pull-to-refresh.
        refreshLayout.autoRefresh();
    }

    final void loadBooks(String keyword) {
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("keyword", keyword);
            // Size and offset are sent as strings, not as JSON numbers.
            jsonParam.put("size", "" + pageSize);
            // Example: page 3 with size 10 gives offset 20, which covers books 21 to 30.
            jsonParam.put("offset", "" + (page - 1) * pageSize);
            BookApi.searchByKeyword(
                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            jsonParam.toString())
                    , new ApiCallback<>(new SearchResultDataListener(this, keyword)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back icon uses this listener, so this just closes the screen.
        finish();
    }
}
