/*
 * Tests ChapterActivity, which lists a book's chapters and hands the picked one back to its
 * caller. The activity is opened with a CollBookBean holding only an id; chapters come from
 * BookDao when that id is stored, and otherwise from the test server. A pick finishes the activity
 * with RESULT_OK and the chapter's index in the book's own order under the position extra, even
 * when the list is shown reversed.
 */
package com.valneria.novel.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.valneria.novel.R;
import com.valneria.novel.TestServer;
import com.valneria.novel.api.RetrofitManager;
import com.valneria.novel.db.BookDao;
import com.valneria.novel.model.bean.ChapterBean;
import com.valneria.novel.model.bean.CollBookBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.valneria.novel.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chapter list of a book. */
@RunWith(RobolectricTestRunner.class)
public class ChapterListTest {

    @Before
    public void setUp() {
        TestServer.url();
    }

    private static ChapterActivity open(String id) {
        CollBookBean book = new CollBookBean();
        book.setId(id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChapterActivity.class);
        intent.putExtra("mCollBookBean", book);
        return Robolectric.buildActivity(ChapterActivity.class, intent).setup().get();
    }

    /**
     * Chapter names in adapter order, which is the order on screen.
     */
    private static List<String> shown(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((ChapterBean) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private static void pick(ListView list, int row) {
        // The row number is passed as both position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    @Test
    public void storedChaptersShowReversedAndPickingReturnsTheOriginalIndex() {
        CollBookBean book = new CollBookBean();
        book.setId("1001");
        book.setChapters(new ArrayList<>(Arrays.asList(
                new ChapterBean("10011", null, null, null, null, "甲"),
                new ChapterBean("10012", null, null, null, null, "乙"),
                new ChapterBean("10013", null, null, null, null, "丙"))));
        BookDao.getInstance().saveCollBook(book);

        ChapterActivity activity = open("1001");
        ListView list = activity.findViewById(R.id.listView);
        // Shown from the database at once, with no call to the server.
        assertEquals(Arrays.asList("甲", "乙", "丙"), shown(list));

        activity.findViewById(R.id.iv_sort).performClick();
        assertEquals(Arrays.asList("丙", "乙", "甲"), shown(list));
        pick(list, 0);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Three chapters reversed: row 0 holds the last chapter, so the result is 3 - 1 - 0 = 2,
        // not the row number.
        assertEquals(2, shadow.getResultIntent().getIntExtra("position", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void chaptersNotStoredComeFromTheServer() throws Exception {
        ChapterActivity activity = open("1002");
        final ListView list = activity.findViewById(R.id.listView);
        // Book 1002 is not stored, so the list stays empty until the server's two chapters arrive.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("第一章 孤城", "第二章 来客"), shown(list));
        pick(list, 1);
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("position", -1));
    }

    @Test
    public void unreachableServerClosesTheLoadingDialogAndSaysWhy() throws Exception {
        int port;
        // Binding to port 0 gets a free port from the system. Closing the socket at once leaves
        // nothing listening there, so connections to it fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Points the shared Retrofit instance at that dead port before the activity makes its
        // request.
        RetrofitManager.getInstance().setBaseUrl("http://127.0.0.1:" + port + "/");
        final ChapterActivity activity = open("1003");
        // Passes once the dialog is dismissed after the failure; the toast is only checked for
        // presence, not wording.
        waitFor(() -> !activity.loadingDialog.isShowing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
