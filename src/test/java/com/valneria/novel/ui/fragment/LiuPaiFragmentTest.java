/*
 * Checks the LiuPai fragment's web view under Robolectric, using the helpers from
 * ShuChengFragmentTest. The default tab loads one list page and the nv tab another, while
 * book-chapter links open the detail screen. List pages stay in the web view and any other link is
 * swallowed without starting anything. Offline, a tab click shows the no-net layout without
 * loading, and a refresh once online loads the page of the tab clicked while offline.
 */
package com.valneria.novel.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valneria.novel.R;
import com.valneria.novel.ui.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.valneria.novel.ui.fragment.ShuChengFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiuPaiFragmentTest {

    @Test
    public void tabsLinksSearchAndTheOfflineLayout() {
        LiuPaiFragment fragment = new LiuPaiFragment();
        FragmentActivity activity = host(fragment);
        View root = fragment.getView();
        assertEquals("http://portal.example/e/action/ListInfo/?classid=39", loaded(root));
        click(root, R.id.layout_tab_nv);
        assertEquals("http://portal.example/e/action/ListInfo/?classid=47", loaded(root));
        assertEquals(View.VISIBLE, root.findViewById(R.id.indicator_tab_nv).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.indicator_tab_nan).getVisibility());

        assertBookLinkOpensDetail(activity, root, "http://catalog.example/console/bookchapter");
        WebView webView = root.findViewById(R.id.webView);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // List pages load in the web view itself; other links go nowhere.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://portal.example/e/action/ListInfo/?classid=47&page=2"));
        // true with no started activity means the link is consumed and dropped.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://elsewhere.example/"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(root, R.id.iv_search);
        assertEquals(SearchActivity.class.getName(), started(activity));

        setOnline(false);
        // While offline the tab click leaves the last loaded URL (classid=47) in place.
        click(root, R.id.layout_tab_nan);
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_no_net).getVisibility());
        assertEquals("http://portal.example/e/action/ListInfo/?classid=47", loaded(root));
        setOnline(true);
        click(root, R.id.tv_refresh);
        assertEquals(View.GONE, root.findViewById(R.id.layout_no_net).getVisibility());
        // Refresh loads the nan tab's page (classid=39), the tab last chosen, not the page that
        // was showing before going offline.
        assertEquals("http://portal.example/e/action/ListInfo/?classid=39", loaded(root));
    }
}
