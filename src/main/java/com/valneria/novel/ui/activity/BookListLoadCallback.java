package com.valneria.novel.ui.activity;

import android.view.View;

import com.valneria.novel.api.RequestCallback;
import com.valneria.novel.utils.ToastUtils;
import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 书籍加载回调
 */
class BookListLoadCallback implements RequestCallback {
    final BookListActivity activity;

    BookListLoadCallback(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        this.activity.addDisposable(disposable);
    }

    /**
     * New books are appended to the list, which a refresh clears beforehand. The no-data image
     * shows only when the whole list is empty.
     */
    @Override
    public void onSuccess(String result) {
        try {
            String data = new JSONObject(result).getString("data");
            this.activity.books.addAll(new Gson().fromJson(data, new BookListTypeToken(this).getType()));
            this.activity.adapter.notifyDataSetChanged();
            if (this.activity.books.size() > 0) {
                this.activity.ivNoData.setVisibility(View.GONE);
            } else {
                this.activity.ivNoData.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both layout finish calls run after success, even on a parse error, and on failure, so the
        // refresh and load-more indicators stop.
        this.activity.refreshLayout.finishRefresh();
        this.activity.refreshLayout.finishLoadMore();
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showToast(msg);
        // A failed load-more steps the page back, so the next load-more asks for it again.
        if (this.activity.page > 1) {
            this.activity.page--;
        }
        this.activity.refreshLayout.finishRefresh();
        this.activity.refreshLayout.finishLoadMore();
    }
}
