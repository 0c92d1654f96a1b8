/*
 * Keeps the newest last-known location from the enabled providers in a package-visible static
 * field, without asking for new fixes. Nothing is read unless fine or coarse location permission
 * is granted.
 */
package com.valneria.novel.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

public class LocationHelper {
    /** The last known location, or null; BookStatUtils reports it. */
    static Location location;

    /**
     * Keeps the device's last known location, when a location permission is granted.
     */
    public static void requestLocation(Activity activity) {
        // Either permission is enough; the method returns early only when both are missing.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            // Compares fix times across providers and across calls, so an older fix never replaces
            // a newer one.
            if (last != null && (location == null || last.getTime() > location.getTime())) {
                location = last;
            }
        }
    }
}
