/*
 * Shows a page-by-page list of books for the category name that arrives in the "title" intent
 * extra. onCreate binds the views, hands this activity to separate refresh, load-more, item-click
 * and back listener objects, then starts an automatic refresh of the layout. loadBooks sends a
 * JSON category search for the current page and passes the reply to a load callback object. The
 * books list, page counter, adapter, refresh layout and empty-data image are package-visible, so
 * those same-package helpers can reach them.
 */
package com.valneria.novel.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class BookListActivity extends BaseActivity {


    private String title;
    List<Book> books = new ArrayList<>();
    /**
     * Page numbers start at 1; loadBooks turns them into a zero-based offset.
     */
    int page = 1;
    private int pageSize = 10;

    SearchResultAdapter adapter;

    ImageView ivNoData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list);
        // The same string is both the header text and the category sent to the server.
        title = getIntent().getStringExtra("title");
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        refreshLayout = findViewById(R.id.refreshLayout);
        listView = findViewById(R.id.listView);
        ivNoData = findViewById(R.id.iv_no_data);
        tvTitle.setText(title);

        adapter = new SearchResultAdapter(this, books);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new BookListRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new BookListLoadMoreListener(this));
        listView.setOnItemClickListener(new BookListItemClickListener(this));
        ivBack.setOnClickListener(new BookListBackClickListener(this));
        // autoRefresh triggers the refresh listener set above; onCreate starts no load directly.
        refreshLayout.autoRefresh();
    }

    final void loadBooks() {
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("category", title);
            jsonParam.put("size", "" + pageSize);
            // The offset skips the pages before the current one: with page 3 and pageSize 10 it is
            // (3-1)*10 = 20. Size and offset are both sent as strings.
            jsonParam.put("offset", "" + (page - 1) * pageSize);

            BookApi.searchByCategory(
                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            jsonParam.toString())
                    , new ApiCallback<>(new BookListLoadCallback(this)));
        } catch (JSONException e) {
            // If building the JSON fails, no request is sent and the list is left as it was.
            e.printStackTrace();
        }
    }

    private ImageView ivBack;

    private TextView tvTitle;

    SmartRefreshLayout refreshLayout;

    private ListView listView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
