/*
 * Fills the chapter screen's list from a chapter-index JSON response, then refreshes the adapter
 * and closes the loading dialog. The subscription is registered with the activity through
 * addDisposable.
 */
package com.valneria.novel.ui.activity;

import com.valneria.novel.api.RequestCallback;
import com.valneria.novel.model.bean.ChapterBean;
import com.valneria.novel.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取章节列表回调处理
 */
class ChapterListCallback implements RequestCallback {
    final ChapterActivity chapterActivity;

    ChapterListCallback(ChapterActivity chapterActivity) {
        this.chapterActivity = chapterActivity;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        chapterActivity.addDisposable(disposable);
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject json = new JSONObject(result).getJSONObject("data");
            String book = json.getString("m:book");
            String author = json.getString("m:author");
            String source = json.getString("m:source");
            int lastIndex = json.getInt("m:last_chapter_id");
            // Book, author and source are shared by every chapter. Numbers from 1 to
            // m:last_chapter_id are kept only when both the m:cNn name key and the m:cNc key
            // exist. With last id 3 and only chapters 1 and 3 present, two chapters are added.
            for (int i = 1; i <= lastIndex; i++) {
                if (json.has("m:c" + i + "n") && json.has("m:c" + i + "c")) {
                    ChapterBean chapter = new ChapterBean();
                    chapter.setId(chapterActivity.collBook.getId() + i);
                    chapter.setBook(book);
                    chapter.setAuthor(author);
                    chapter.setSource(source);
                    chapter.setBookId(chapterActivity.collBook.getId());
                    chapter.setName(json.getString("m:c" + i + "n"));
                    chapterActivity.chapters.add(chapter);
                }
            }
            chapterActivity.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog is dismissed after a parse error too, since the catch only logs it.
        chapterActivity.loadingDialog.dismiss();
    }

    @Override
    public void onFailure(String error) {
        ToastUtils.showToast(error);
        chapterActivity.loadingDialog.dismiss();
    }
}
