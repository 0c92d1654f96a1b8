package com.valneria.novel.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import com.valneria.novel.R;
import com.valneria.novel.ui.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.valneria.novel.ui.fragment.ShuChengFragmentTest.assertBookLinkOpensDetail;
import static com.valneria.novel.ui.fragment.ShuChengFragmentTest.host;
import static com.valneria.novel.ui.fragment.ShuChengFragmentTest.loaded;
import static com.valneria.novel.ui.fragment.ShuChengFragmentTest.setOnline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiuPaiFragmentTest {

    @Test
    public void tabsLoadTheirListsAndLinksOpenDetailOrStayInPlace() {
        LiuPaiFragment fragment = new LiuPaiFragment();
        FragmentActivity activity = host(fragment);
        View root = fragment.getView();
        assertEquals("http://portal.example/e/action/ListInfo/?classid=39", loaded(root));
        root.findViewById(R.id.layout_tab_nv).performClick();
        assertEquals("http://portal.example/e/action/ListInfo/?classid=47", loaded(root));
        assertEquals(View.VISIBLE, root.findViewById(R.id.indicator_tab_nv).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.indicator_tab_nan).getVisibility());

        assertBookLinkOpensDetail(activity, root, "http://catalog.example/console/bookchapter");
        WebView webView = root.findViewById(R.id.webView);
        // List pages load in the web view itself; other links go nowhere.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "http://portal.example/e/action/ListInfo/?classid=47&page=2"));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://elsewhere.example/"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        root.findViewById(R.id.iv_search).performClick();
        assertEquals(SearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineTabShowsTheNoNetLayoutUntilARefreshOnline() {
        LiuPaiFragment fragment = new LiuPaiFragment();
        host(fragment);
        View root = fragment.getView();
        View noNet = root.findViewById(R.id.layout_no_net);
        assertEquals(View.GONE, noNet.getVisibility());
        setOnline(false);
        root.findViewById(R.id.layout_tab_nv).performClick();
        assertEquals(View.VISIBLE, noNet.getVisibility());
        assertEquals("http://portal.example/e/action/ListInfo/?classid=39", loaded(root));
        setOnline(true);
        root.findViewById(R.id.tv_refresh).performClick();
        assertEquals(View.GONE, noNet.getVisibility());
        assertEquals("http://portal.example/e/action/ListInfo/?classid=47", loaded(root));
    }
}
