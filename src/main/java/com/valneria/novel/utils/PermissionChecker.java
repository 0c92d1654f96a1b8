/*
 * Checks runtime permissions against the application context it keeps.
 */
package com.valneria.novel.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionChecker {
    private final Context context;

    public PermissionChecker(Context context) {
        // Keeps the application context, so the checker holds no reference to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * True while any of the permissions is not granted.
     */
    public boolean lacksPermissions(String[] permissions) {
        // Stops at the first permission not granted; an empty array gives false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
