/*
 * Runs the whole app headless and prints its first screen. The splash activity is set up, any
 * permission it asked for is granted at once, and the main looper is advanced until the splash
 * starts another activity. That intent builds MainActivity. Then the test waits while the shelf
 * loads and walks the window's view tree with print.
 */
package com.valneria.novel;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valneria.novel.ui.activity.MainActivity;
import com.valneria.novel.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's run command: starts the stub book server, runs the app from its launcher activity
 * on Robolectric, answers the permission request, lets the splash countdown pass and prints what
 * the main screen shows. Left out of the test run (pom.xml); run with -Dtest=AppMain.
 */
@RunWith(RobolectricTestRunner.class)
public class AppMain {

    @Test
    public void run() throws Exception {
        System.out.println("stub book server at " + TestServer.url());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (request != null) {
            System.out.println("permissions asked: " + String.join(", ", request.requestedPermissions) + "; granted");
            // One PERMISSION_GRANTED result for each requested permission, in the same order.
            int[] granted = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        Intent next = null;
        // At most 40 steps of 100 ms, that is 4 s of looper time, stopping at the first started
        // intent that names a component.
        for (int i = 0; i < 40 && (next == null || next.getComponent() == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadow.getNextStartedActivity();
        }
        System.out.println("splash opened " + next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // the shelf's first run fetches from the server on background threads
        for (int i = 0; i < 100; i++) {
            // idle runs what background threads posted to the main thread; the real sleep gives
            // those threads time to finish, about 10 s over the loop.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        System.out.println("main screen:");
        print(main.getWindow().getDecorView(), "  ");
    }

    /**
     * Prints a visible view tree: a text view with text prints its id and text, an adapter view
     * prints its item count and then each item built by getView, other view groups recurse at the
     * same indent, and any other view prints only when it has an id. An invisible view hides its
     * whole subtree.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without a positive id, such as View.NO_ID, print an empty name.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + id + " \"" + ((TextView) view).getText() + "\"");
        } else if (view instanceof AdapterView && ((AdapterView) view).getAdapter() != null) {
            AdapterView list = (AdapterView) view;
            System.out.println(indent + id + " (" + list.getAdapter().getCount() + " items)");
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                print(list.getAdapter().getView(i, null, list), indent + "  ");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        } else if (!id.isEmpty()) {
            System.out.println(indent + id);
        }
    }
}
