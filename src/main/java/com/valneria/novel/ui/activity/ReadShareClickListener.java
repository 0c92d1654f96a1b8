/*
 * Shares the book being read through the share panel, but only once the write-external-storage
 * permission is granted. Without that permission, the click only requests the activity's
 * permissions list and shares nothing.
 */
package com.valneria.novel.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

class ReadShareClickListener implements View.OnClickListener {

    final ReadActivity activity;

    ReadShareClickListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int permission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, activity.permissions, 123);
        } else {
            // The shared web link carries the book's title, cover image and intro. The panel
            // offers five platforms, and their results go to the activity's shareListener.
            UMWeb web = new UMWeb("http://download.example/downb");
            web.setTitle(activity.collBook.getBook());
            web.setThumb(new UMImage(activity, activity.collBook.getImage()));
            web.setDescription(activity.collBook.getIntro());
            new ShareAction(activity).withMedia(web)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                    .setCallback(activity.shareListener).open();
        }
    }
}
