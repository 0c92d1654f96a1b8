/*
 * Reports the outcome of a share started from the detail page, with long toasts for success,
 * failure and cancel; the start event is ignored. Neither the thrown error nor the platform
 * argument is shown to the user.
 */
package com.valneria.novel.ui.activity;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享监听器
 */
class BookDetailShareListener2 implements UMShareListener {
    final BookDetailActivity2 activity;

    BookDetailShareListener2(BookDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        Toast.makeText(this.activity, "分享成功", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        Toast.makeText(this.activity, "分享失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Toast.makeText(this.activity, "取消分享", Toast.LENGTH_LONG).show();
    }
}
