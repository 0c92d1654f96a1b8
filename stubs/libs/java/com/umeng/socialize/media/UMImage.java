// Stand-in for the Umeng share SDK (com.umeng.socialize.media.UMImage): an image given by its url.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
