// Stand-in for the Umeng share SDK (com.umeng.socialize.UMShareAPI), which no registry serves: it
// starts the share sheet for a result and reports that result to the share's listener when the
// activity forwards it through onActivityResult.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    /** Request code of the share sheet; the app's own codes are 100, 123 and 200. */
    public static final int REQUEST_CODE = 0x5348;

    private static UMShareAPI instance;

    private UMShareListener pending;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    void share(Activity activity, Intent chooser, UMShareListener listener) {
        if (listener != null) {
            listener.onStart(null);
        }
        try {
            activity.startActivityForResult(chooser, REQUEST_CODE);
            pending = listener;
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(null, e);
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        UMShareListener listener = pending;
        pending = null;
        if (resultCode == Activity.RESULT_OK) {
            listener.onResult(null);
        } else {
            listener.onCancel(null);
        }
    }
}
