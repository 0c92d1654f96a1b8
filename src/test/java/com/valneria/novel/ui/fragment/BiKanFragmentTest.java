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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BiKanFragmentTest {

    @Test
    public void tabsLoadTheirListsAndBookLinksOpenTheDetail() {
        BiKanFragment fragment = new BiKanFragment();
        FragmentActivity activity = host(fragment);
        View root = fragment.getView();
        assertEquals("http://books.example/e/action/ListInfo/?classid=50", loaded(root));
        root.findViewById(R.id.layout_tab_nv).performClick();
        assertEquals("http://www.book-list.example/e/action/ListInfo/?classid=86", loaded(root));
        root.findViewById(R.id.layout_tab_nan).performClick();
        assertEquals("http://www.book-list.example/e/action/ListInfo/?classid=50", loaded(root));
        assertEquals(View.VISIBLE, root.findViewById(R.id.indicator_tab_nan).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.indicator_tab_nv).getVisibility());

        assertBookLinkOpensDetail(activity, root, "http://app3.reader-api.example/console/bookchapter");
        WebView webView = root.findViewById(R.id.webView);
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "http://www.book-list.example/e/action/ListInfo/?classid=86&page=2"));

        root.findViewById(R.id.iv_search).performClick();
        assertEquals(SearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineShowsTheNoNetLayoutAndRetryOnlineLoadsThePage() {
        setOnline(false);
        BiKanFragment fragment = new BiKanFragment();
        host(fragment);
        View root = fragment.getView();
        View noNet = root.findViewById(R.id.layout_no_net);
        assertEquals(View.VISIBLE, noNet.getVisibility());
        setOnline(true);
        root.findViewById(R.id.tv_refresh).performClick();
        assertEquals(View.GONE, noNet.getVisibility());
        assertEquals("http://books.example/e/action/ListInfo/?classid=50", loaded(root));
    }
}
