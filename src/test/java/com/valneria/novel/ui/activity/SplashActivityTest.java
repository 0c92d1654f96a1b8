/*
 * Checks the splash screen's start-up sequence under Robolectric, advancing the main looper by
 * hand through idleFor. On creation the activity goes full screen, hides navigation and asks for
 * PERMISSIONS with request code 1 unless they are already granted. The countdown to MainActivity
 * starts only once the permission answer arrives, or at once when already granted, and the splash
 * is finishing when main opens. Denied permissions show a warning toast but still lead to main,
 * and destroying the splash during the countdown stops the launch.
 */
package com.valneria.novel.ui.activity;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Class name compared against each started intent's component.
     */
    private static final String MAIN = MainActivity.class.getName();

    /**
     * Advances the main looper's clock, running any delayed messages that fall due within that
     * span.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void asksPermissionsThenOpensMainThreeSecondsAfterTheAnswer() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(SplashActivity.PERMISSIONS, request.requestedPermissions);
        // The permission request itself appears as a started activity with the system's request
        // action, so it is consumed here before the null checks below.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadow.getNextStartedActivity().getAction());

        // The countdown waits for the answer.
        idleFor(5000);
        // Five seconds with no answer launches nothing, so the timer has not started yet.
        assertNull(shadow.getNextStartedActivity());

        // A new int array is all zeros, which equals PERMISSION_GRANTED, so this answer grants
        // every permission.
        int[] granted = new int[SplashActivity.PERMISSIONS.length];
        activity.onRequestPermissionsResult(1, SplashActivity.PERMISSIONS, granted);
        // 2500 ms after the answer is still short of three seconds; the extra 600 ms (3100 in all)
        // crosses it.
        idleFor(2500);
        assertNull(shadow.getNextStartedActivity());
        assertFalse(activity.isFinishing());
        idleFor(600);
        assertEquals(MAIN, shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedPermissionsWarnAndStillOpenMain() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        int[] denied = new int[SplashActivity.PERMISSIONS.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Denial shows the warning toast at once and does not stop the countdown.
        activity.onRequestPermissionsResult(1, SplashActivity.PERMISSIONS, denied);
        assertEquals("请开启手机相关权限", ShadowToast.getTextOfLatestToast());
        idleFor(3100);
        assertEquals(MAIN, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void grantedPermissionsStartTheCountdownAtOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SplashActivity.PERMISSIONS);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With permissions already granted no request is made, and 3100 ms later main is open.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        idleFor(3100);
        assertEquals(MAIN, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashDestroyedDuringTheCountdownOpensNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SplashActivity.PERMISSIONS);
        // destroy() runs before the looper advances, so the pending launch must be dropped.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().destroy().get();
        idleFor(3100);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
