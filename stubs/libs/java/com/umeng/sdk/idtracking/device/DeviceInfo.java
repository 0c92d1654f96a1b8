// Stand-in for the Umeng id-tracking SDK (com.umeng.sdk.idtracking.device.DeviceInfo), which no
// registry serves: reads the device identifiers.
package com.umeng.sdk.idtracking.device;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceInfo {

    /** The device's Android ID, or null when it has none. */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The MD5 (lower-case hex) of the device's Android ID, or null when it has none. */
    public static String getIdMd5(Context context) {
        String id = getAndroidId(context);
        if (id == null) {
            return null;
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(id.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return null;
        }
    }
}
