package com.valneria.novel;

import com.valneria.novel.api.RetrofitManager;
import com.valneria.stub.BookServer;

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
}
