/*
 * Reports the outcome of a share started from the book detail screen with a long toast for
 * success, for error and for cancel. The start of a share shows nothing. The throwable passed to
 * onError is not shown; only a fixed message appears.
 */
package com.valneria.novel.ui.activity;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class BookDetailShareListener implements UMShareListener {

    final BookDetailActivity activity;

    BookDetailShareListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        Toast.makeText(activity, "分享成功", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable t) {
        Toast.makeText(activity, "分享失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Toast.makeText(activity, "取消分享", Toast.LENGTH_LONG).show();
    }
}
