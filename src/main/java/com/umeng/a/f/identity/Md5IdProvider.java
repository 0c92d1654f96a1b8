/*
 * Supplies the identity under the "idmd5" key by reading DeviceInfo.getIdMd5 with the held
 * Context; the base class sanitizes, versions and records it.
 */
package com.umeng.a.f.identity;

import android.content.Context;
import com.umeng.sdk.idtracking.device.DeviceInfo;

public class Md5IdProvider extends IdentityProvider {

    private static final String KEY = "idmd5";

    private Context context;

    public Md5IdProvider(Context context) {
        super(KEY);
        this.context = context;
    }

    @Override
    public String readId() {
        return DeviceInfo.getIdMd5(context);
    }
}
