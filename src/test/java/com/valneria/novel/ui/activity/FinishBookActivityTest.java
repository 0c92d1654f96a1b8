/*
 * Tests FinishBookActivity, a web page screen started with a url extra. Offline, the no-network
 * layout shows and nothing loads, and refresh keeps it that way until setOnline(true); after that,
 * refresh hides the layout and loads the url. Its WebViewClient intercepts every link. A book
 * chapter link opens BookDetailActivity with a Book built from the link's query, other links open
 * nothing, and the back icon finishes.
 */
package com.valneria.novel.ui.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.valneria.novel.R;
import com.valneria.novel.model.my.Book;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.valneria.novel.ui.fragment.ShuChengFragmentTest.setOnline;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FinishBookActivityTest {

    private static final String URL = "http://portal.example/xiaoshuo2/finish.html";

    private static FinishBookActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinishBookActivity.class).putExtra("url", URL);
        return Robolectric.buildActivity(FinishBookActivity.class, intent).setup().get();
    }

    @Test
    public void loadsTheUrlOnceOnlineBookLinksOpenTheDetailAndBackCloses() {
        setOnline(false);
        FinishBookActivity activity = start();
        WebView webView = activity.findViewById(R.id.webView);
        View noNet = activity.findViewById(R.id.layout_no_net);
        assertEquals(View.VISIBLE, noNet.getVisibility());
        assertNull(shadowOf(webView).getLastLoadedUrl());
        activity.findViewById(R.id.tv_refresh).performClick();
        assertEquals(View.VISIBLE, noNet.getVisibility());
        setOnline(true);
        activity.findViewById(R.id.tv_refresh).performClick();
        assertEquals(View.GONE, noNet.getVisibility());
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());

        // The id and the percent-encoded category in the query reach the Book, with the category
        // arriving decoded.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "http://app3.reader.example/console/bookchapter?id=1005&status=0&category=%E9%83%BD%E5%B8%82"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), intent.getComponent().getClassName());
        Book book = (Book) intent.getSerializableExtra("book");
        assertEquals("1005", book.getId());
        assertEquals("都市", book.getCategory());
        // Other links neither load nor open anything.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://elsewhere.example/"));
        // Null means nothing was started after the detail launch taken above.
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
