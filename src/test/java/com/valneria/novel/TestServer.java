package com.valneria.novel;

import android.os.Looper;

import com.valneria.novel.api.RetrofitManager;
import com.valneria.novel.utils.SpUtils;
import com.valneria.stub.BookServer;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * One stub book server per test JVM, on a free loopback port; both address settings (and the API
 * singleton) point at it.
 */
public class TestServer {
    private static BookServer server;

    public static synchronized String url() {
        if (server == null) {
            server = BookServer.start(0);
        }
        System.setProperty("novel.api.url", server.url());
        System.setProperty("novel.portal.url", server.url());
        // The API singleton may have been made before the settings were; point it here too.
        RetrofitManager.getInstance().setBaseUrl(server.url());
        return server.url();
    }

    public static BookServer server() {
        url();
        return server;
    }

    /** Idles the main looper until the condition holds; fails after 15 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** SpUtils keeps an earlier test's application's preferences; drop them. */
    public static void resetPreferences() throws Exception {
        Field instance = SpUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
