/*
 * Checks the BiKan fragment's web view under Robolectric, using the static helpers from
 * ShuChengFragmentTest. Started offline, the no-net layout shows and nothing loads until refresh
 * is clicked once online. The two tabs then load their own list pages and swap indicators.
 * Book-chapter links open the detail screen, paged list URLs stay in the web view, and the search
 * icon opens SearchActivity.
 */
package com.valneria.novel.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import com.valneria.novel.R;
import com.valneria.novel.ui.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.valneria.novel.ui.fragment.ShuChengFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BiKanFragmentTest {

    @Test
    public void tabsLinksSearchAndTheOfflineLayout() {
        // Going offline before hosting means the first load is skipped.
        setOnline(false);
        BiKanFragment fragment = new BiKanFragment();
        FragmentActivity activity = host(fragment);
        View root = fragment.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_no_net).getVisibility());
        assertNull(loaded(root));
        setOnline(true);
        click(root, R.id.tv_refresh);
        assertEquals(View.GONE, root.findViewById(R.id.layout_no_net).getVisibility());
        assertEquals("http://books.example/e/action/ListInfo/?classid=50", loaded(root));

        // Each tab click loads that tab's list page and moves the visible indicator to it; the
        // other indicator becomes GONE.
        click(root, R.id.layout_tab_nv);
        assertEquals("http://www.book-list.example/e/action/ListInfo/?classid=86", loaded(root));
        click(root, R.id.layout_tab_nan);
        assertEquals("http://www.book-list.example/e/action/ListInfo/?classid=50", loaded(root));
        assertEquals(View.VISIBLE, root.findViewById(R.id.indicator_tab_nan).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.indicator_tab_nv).getVisibility());

        assertBookLinkOpensDetail(activity, root, "http://app3.reader-api.example/console/bookchapter");
        WebView webView = root.findViewById(R.id.webView);
        // Returning false means the web view loads this paged list URL itself instead of the app
        // handling it.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "http://www.book-list.example/e/action/ListInfo/?classid=86&page=2"));
        click(root, R.id.iv_search);
        assertEquals(SearchActivity.class.getName(), started(activity));
    }
}
