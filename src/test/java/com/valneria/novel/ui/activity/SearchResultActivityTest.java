/*
 * Drives the search-result screen, which receives its query in the key intent extra, against the
 * stub book server. Each test opens the activity through open() and then waits on asynchronous
 * state: the books list, the no-data image or a toast. reported() scans the events the server
 * recorded for one that starts with a given path and contains given text, which confirms the
 * behavior reports sent for shown and opened results. Paging is checked by lowering the private
 * pageSize through reflection before forcing a refresh and a load-more.
 */
package com.valneria.novel.ui.activity;

import static com.valneria.novel.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.valneria.novel.R;
import com.valneria.novel.TestServer;
import com.valneria.novel.api.RetrofitManager;
import com.valneria.novel.model.my.Book;
import com.valneria.stub.BookServer;

import java.lang.reflect.Field;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Search results against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

    /**
     * Server handle from TestServer, kept so reported() can read the events it recorded.
     */
    private BookServer server;

    @Before
    public void setUp() {
        // Called before server(); only the server handle is kept.
        TestServer.url();
        server = TestServer.server();
    }

    private static SearchResultActivity open(String key) {
        Intent intent = new Intent().putExtra("key", key);
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    /**
     * The space after the path keeps rest/behavior/search from also matching
     * rest/behavior/searchresult events, so each path is checked on its own.
     */
    private boolean reported(String path, String text) {
        for (String event : server.events()) {
            if (event.startsWith(path + " ") && event.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pagesRefreshesLoadsMoreReportsAndOpensDetail() throws Exception {
        final SearchResultActivity activity = open("林北山");
        waitFor(() -> activity.books.size() == 2);
        ListView list = activity.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.noDataImage.getVisibility());
        // Showing results reports each book paired with the query, in list order, joined by
        // commas.
        waitFor(() -> reported("rest/behavior/searchresult", "青石山下:林北山,北荒记:林北山"));

        // One book a page: a refresh starts again from page 1, each load more appends the next.
        Field size = SearchResultActivity.class.getDeclaredField("pageSize");
        // pageSize is private, so reflection lowers it to 1 on this instance; each following
        // request then fetches one book.
        size.setAccessible(true);
        size.setInt(activity, 1);
        // A refresh empties the list at once, before the page-1 answer arrives.
        activity.refreshLayout.autoRefresh();
        assertEquals(0, list.getCount());
        waitFor(() -> activity.books.size() == 1);
        assertEquals("1001", activity.books.get(0).getId());
        // Calls the load-more listener directly instead of scrolling; with a page size of 1 it
        // must append the second book and advance page to 2.
        new SearchResultLoadMoreListener(activity).onLoadMore(activity.refreshLayout);
        waitFor(() -> activity.books.size() == 2);
        assertEquals("1002", activity.books.get(1).getId());
        assertEquals(2, activity.page);

        // Opening a result reports only that book with the query, on the search path.
        list.performItemClick(null, 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1002", ((Book) opened.getSerializableExtra("book")).getId());
        waitFor(() -> reported("rest/behavior/search", "北荒记:林北山"));
    }

    @Test
    public void aFailedSearchStopsSoTheNextRefreshLoads() throws Exception {
        // Binding port 0 picks a free port; closing the socket before the activity starts leaves
        // nothing listening there, so the search cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            RetrofitManager.getInstance().setBaseUrl("http://127.0.0.1:" + socket.getLocalPort() + "/");
        }
        final SearchResultActivity activity = open("林北山");
        // The failure shows exactly one toast in this test.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        RetrofitManager.getInstance().setBaseUrl(server.url());
        // With the base URL restored, a refresh must load both books, showing the failed request
        // did not leave the screen unable to load.
        activity.refreshLayout.autoRefresh();
        waitFor(() -> activity.books.size() == 2);
    }

    @Test
    public void noResultShowsTheNoDataImage() throws Exception {
        // A query with no matching book makes the no-data image visible and leaves books empty.
        final SearchResultActivity activity = open("没有这本书");
        waitFor(() -> activity.noDataImage.getVisibility() == View.VISIBLE);
        assertTrue(activity.books.isEmpty());
    }
}
