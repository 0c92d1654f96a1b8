/*
 * Share callback for the reading screen that shows a long toast on success, failure and cancel;
 * the start event is ignored.
 */
package com.valneria.novel.ui.activity;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;

class ReadShareListener implements UMShareListener {
    final ReadActivity readActivity;

    ReadShareListener(ReadActivity readActivity) {
        this.readActivity = readActivity;
    }

    @Override
    public void onStart(com.umeng.socialize.bean.SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(com.umeng.socialize.bean.SHARE_MEDIA share_media) {
        Toast.makeText(readActivity, "分享成功", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(com.umeng.socialize.bean.SHARE_MEDIA share_media, Throwable throwable) {
        // The throwable is neither shown nor logged, so the user sees only the generic failure
        // text.
        Toast.makeText(readActivity, "分享失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA share_media) {
        Toast.makeText(readActivity, "取消分享", Toast.LENGTH_LONG).show();
    }
}
