/*
 * Supplies the identity under the "android_id" key by reading it from DeviceInfo with the held
 * Context; the base class sanitizes, versions and records it.
 */
package com.umeng.a.f.identity;

import android.content.Context;
import com.umeng.sdk.idtracking.device.DeviceInfo;

public class AndroidIdProvider extends IdentityProvider {

    private static final String KEY = "android_id";

    private Context context;

    public AndroidIdProvider(Context context) {
        super(KEY);
        this.context = context;
    }

    @Override
    public String readId() {
        return DeviceInfo.getAndroidId(context);
    }

}
