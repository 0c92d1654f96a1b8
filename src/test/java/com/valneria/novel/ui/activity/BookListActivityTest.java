/*
 * Checks the category list screen against the stub server: first load, pull-down refresh, pull-up
 * paging, opening a detail, the back button, recovery from a failed load and the empty state.
 * Pulls are simulated with touch events on the refresh layout, and page state is read from the
 * activity's page and books fields. pageSize is set by reflection so the server's three books span
 * two pages.
 */
package com.valneria.novel.ui.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.valneria.novel.R;
import com.valneria.novel.TestServer;
import com.valneria.novel.api.RetrofitManager;
import com.valneria.novel.model.my.Book;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;

import static com.valneria.novel.TestServer.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookListActivityTest {

    @Before
    public void setUp() {
        TestServer.url();
    }

    private static BookListActivity start(String category) {
        // The title extra names the category that is both shown and requested.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookListActivity.class).putExtra("title", category);
        return Robolectric.buildActivity(BookListActivity.class, intent).setup().get();
    }

    /** A finger pulled from fromY to toY over the refresh layout. */
    private static void pull(View layout, float fromY, float toY) {
        // Down, one move and up, 10 ms apart at x = 50; a finger moving down (100 to 400)
        // refreshes, one moving up (400 to 100) loads more.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, toY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    private static String name(ListView list, int position) {
        return ((Book) list.getAdapter().getItem(position)).getBook();
    }

    @Test
    public void pagesTheCategoryRefreshesLoadsMoreAndOpensADetail() throws Exception {
        BookListActivity activity = start("玄幻");
        ListView list = activity.findViewById(R.id.listView);
        View refreshLayout = activity.findViewById(R.id.refreshLayout);
        // The first load returns all three books, as the default page size covers them.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("玄幻", ((android.widget.TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_no_data).getVisibility());
        String first = name(list, 0), third = name(list, 2);

        // Pages of two: a pull-down starts again at page 1, a pull-up appends page 2.
        Field pageSize = BookListActivity.class.getDeclaredField("pageSize");
        pageSize.setAccessible(true);
        pageSize.setInt(activity, 2);
        pull(refreshLayout, 100, 400);
        // A refresh clears the list at once, before the new answer arrives.
        assertEquals(0, list.getCount());
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(1, activity.page);
        pull(refreshLayout, 400, 100);
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(2, activity.page);
        // Appending page 2 keeps the order: positions 0 and 2 match the first full load.
        assertEquals(first, name(list, 0));
        assertEquals(third, name(list, 2));

        // Clicking item 2 opens the detail screen with that Book as a serializable extra.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(third, ((Book) intent.getSerializableExtra("book")).getBook());

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedRefreshStopsSoTheNextPullLoads() throws Exception {
        String url = TestServer.url();
        try (ServerSocket socket = new ServerSocket(0)) {
            // The socket closes when the block ends, so the first load fails against a free port
            // with no listener.
            RetrofitManager.getInstance().setBaseUrl("http://127.0.0.1:" + socket.getLocalPort() + "/");
        }
        BookListActivity activity = start("玄幻");
        // One toast marks the failed first load.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        RetrofitManager.getInstance().setBaseUrl(url);
        pull(activity.findViewById(R.id.refreshLayout), 100, 400);
        // The pull loads all three books, so the failed load did not leave the list stuck in a
        // refreshing state.
        waitFor(() -> activity.books.size() == 3);
    }

    @Test
    public void anEmptyCategoryShowsTheNoDataImage() throws Exception {
        // The stub server has no books in this category.
        BookListActivity activity = start("体育");
        View noData = activity.findViewById(R.id.iv_no_data);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) activity.findViewById(R.id.listView)).getAdapter().getCount());
    }
}
