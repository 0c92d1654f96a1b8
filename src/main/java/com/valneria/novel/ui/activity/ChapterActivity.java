/*
 * Lists the chapters of the book passed in the "mCollBookBean" parcelable extra, reading them from
 * the local BookDao first and asking the server only when nothing is stored. A loading dialog is
 * shown before the lookup; within this class only the local path dismisses it. A server reply goes
 * to a ChapterListCallback that receives this activity. The sort icon reverses the shared chapters
 * list in place and swaps its own image.
 */
package com.valneria.novel.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.valneria.novel.R;
import com.valneria.novel.api.ApiCallback;
import com.valneria.novel.api.BookApi;
import com.valneria.novel.db.BookDao;
import com.valneria.novel.model.bean.ChapterBean;
import com.valneria.novel.model.bean.CollBookBean;
import com.valneria.novel.ui.adapter.ChapterAdapter;
import com.valneria.novel.ui.dialog.ToastDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ChapterActivity extends BaseActivity implements View.OnClickListener {

    CollBookBean collBook;
    List<ChapterBean> chapters = new ArrayList<>();
    ChapterAdapter adapter;
    ToastDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter);
        collBook = getIntent().getParcelableExtra("mCollBookBean");
        loadingDialog = new ToastDialog(this);
        ivBack = findViewById(R.id.iv_back);
        ivSort = findViewById(R.id.iv_sort);
        listView = findViewById(R.id.listView);
        adapter = new ChapterAdapter(this, chapters);
        listView.setAdapter(adapter);
        listView.setFastScrollEnabled(true);
        listView.setOnItemClickListener(new ChapterItemClickListener(this));
        ivBack.setOnClickListener(this);
        ivSort.setOnClickListener(this);
        // Shown before the lookup so it covers both the local read and a server request.
        loadingDialog.show();
        List<ChapterBean> chapterList = BookDao.getInstance().getChapters(collBook.getId());
        // A null list and an empty list both count as nothing stored, so a book with zero stored
        // chapters always goes to the server.
        if (chapterList == null || chapterList.size() == 0) {
            requestChapters();
        } else {
            chapters.addAll(chapterList);
            adapter.notifyDataSetChanged();
            loadingDialog.dismiss();
        }
    }

    private void requestChapters() {
        try {
            JSONObject jsonParam = new JSONObject();
            // The book id is sent under the key "row".
            jsonParam.put("row", collBook.getId());
            BookApi.fetchBookMetaInfo(
                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            jsonParam.toString())
                    , new ApiCallback<>(new ChapterListCallback(this)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private ImageView ivBack, ivSort;

    private ListView listView;

    /**
     * True while the list is in reverse order. Each tap toggles it together with the reversal, so
     * two taps restore the original order.
     */
    boolean sortReversed = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_sort:
                if (sortReversed) {
                    sortReversed = false;
                    ivSort.setImageResource(R.drawable.ico_mulu_xia);
                } else {
                    sortReversed = true;
                    ivSort.setImageResource(R.drawable.ico_mulu_shang);
                }
                // Reverses the same list the adapter holds, so notifying is enough to redraw it.
                Collections.reverse(chapters);
                adapter.notifyDataSetChanged();
                break;
        }
    }

}
