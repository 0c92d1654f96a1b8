/*
 * Tests the ShuCheng fragment and holds the static helpers that the BiKan, LiuPai and category
 * tests import. Those helpers host a fragment in a bare FragmentActivity, set the connectivity
 * shadow, read the web view's last loaded URL and the next started activity, and check that a
 * book-chapter link opens the detail screen. The tests here check that each tab loads its page and
 * moves its indicator, that book links and the search bar open their screens, and that offline the
 * no-net layout stays until a refresh runs online.
 */
package com.valneria.novel.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import com.valneria.novel.R;
import com.valneria.novel.model.my.Book;
import com.valneria.novel.ui.activity.BookDetailActivity;
import com.valneria.novel.ui.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShuChengFragmentTest {

    /** Hosts the fragment in a FragmentActivity, as MainActivity does. */
    static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously and idling the main looper runs posted
        // work, so the view and its first load exist when this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * A null active network is how the shadow reports no connection; online supplies a connected
     * Wi-Fi info.
     */
    public static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(!online ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Returns null when the web view has loaded nothing yet.
     */
    static String loaded(View root) {
        return shadowOf((WebView) root.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /**
     * Consumes the next started intent; if none was started the null result makes this throw a
     * NullPointerException.
     */
    static String started(FragmentActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** A tapped book link opens that book's detail; the web view stays where it is. */
    static void assertBookLinkOpensDetail(FragmentActivity activity, View root, String link) {
        WebView webView = root.findViewById(R.id.webView);
        // The query carries id, status and a percent-encoded category; the client must return
        // true, keeping the web view on its page, and the launched Book must hold id 1002, status
        // 1 and the decoded category.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                link + "?id=1002&status=1&category=%E7%8E%84%E5%B9%BB"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), intent.getComponent().getClassName());
        Book book = (Book) intent.getSerializableExtra("book");
        assertEquals("1002", book.getId());
        assertEquals("1", book.getStatus());
        assertEquals("玄幻", book.getCategory());
    }

    @Test
    public void tabsLoadTheirPagesAndBookLinksOpenTheDetail() {
        ShuChengFragment fragment = new ShuChengFragment();
        FragmentActivity activity = host(fragment);
        View root = fragment.getView();
        // The first tab loads on start; a chosen tab's indicator turns VISIBLE while the others
        // turn INVISIBLE, not GONE as in the two-tab fragments.
        assertEquals("http://portal.example/xiaoshuo2/Selected.html", loaded(root));
        click(root, R.id.layout_tab3);
        assertEquals("http://portal.example/xiaoshuo2/girl.html", loaded(root));
        assertEquals(View.VISIBLE, root.findViewById(R.id.indicator_tab3).getVisibility());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.indicator_tab1).getVisibility());
        click(root, R.id.layout_tab4);
        assertEquals("http://portal.example/xiaoshuo2/finish.html", loaded(root));

        assertBookLinkOpensDetail(activity, root, "http://app3.reader-api.example/console/bookchapter");
        // In this fragment the search entry is layout_search, not an iv_search icon.
        click(root, R.id.layout_search);
        assertEquals(SearchActivity.class.getName(), started(activity));
    }

    @Test
    public void offlineShowsTheNoNetLayoutAndRefreshLoadsTheChosenTabOnceOnline() {
        setOnline(false);
        ShuChengFragment fragment = new ShuChengFragment();
        host(fragment);
        View root = fragment.getView();
        View noNet = root.findViewById(R.id.layout_no_net);
        assertEquals(View.VISIBLE, noNet.getVisibility());
        // Choosing a tab offline loads nothing, and a refresh while still offline keeps the no-net
        // layout.
        click(root, R.id.layout_tab2);
        assertNull(loaded(root));
        click(root, R.id.tv_refresh);
        assertEquals(View.VISIBLE, noNet.getVisibility());
        setOnline(true);
        // Once online, refresh hides the layout and loads tab 2's page, the tab chosen while
        // offline.
        click(root, R.id.tv_refresh);
        assertEquals(View.GONE, noNet.getVisibility());
        assertEquals("http://portal.example/xiaoshuo2/boy.html", loaded(root));
    }
}
