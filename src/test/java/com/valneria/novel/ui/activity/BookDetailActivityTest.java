/*
 * Drives both book detail screens against the stub server: loading the book and related books,
 * adding to the shelf, sharing, opening the reader and catalogue, caching, and the error view.
 * setUp grants storage and binds DownloadService so the screens get a working service. Each check
 * opens a screen with a Book intent, waits for the async load, clicks views and reads the started
 * intents, the database through BookDao, or the text shown. The failure test points the API at a
 * closed port and then back at the server's url.
 */
package com.valneria.novel.ui.activity;

import static com.valneria.novel.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.valneria.novel.R;
import com.valneria.novel.TestServer;
import com.valneria.novel.api.RetrofitManager;
import com.valneria.novel.db.BookDao;
import com.valneria.novel.model.bean.CollBookBean;
import com.valneria.novel.model.my.Book;
import com.valneria.novel.service.DownloadService;
import com.valneria.novel.widgets.RefreshLayout;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Both book detail screens against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailActivityTest {

    /**
     * Kept so the failure test can point the API back at the server.
     */
    private String url;

    @Before
    public void setUp() {
        url = TestServer.url();
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so that shelf adding and caching do not stop to ask for storage.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Binding hands the screens the service's own binder, as the system would.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadService.class), service.onBind(null));
    }

    private static Activity open(Class<? extends Activity> type, String id) {
        Book book = new Book();
        book.setId(id);
        // Status "0" shows as "连载", and of the comma list "玄幻,修真" only the first part "玄幻" is
        // shown.
        book.setStatus("0");
        book.setCategory("玄幻,修真");
        Intent intent = new Intent().putExtra("book", book);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started intent off the queue and checks that it targets the given class.
     */
    private static Intent next(Activity activity, Class<?> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void showsInfoAndOtherBooksAddsToShelfSharesAndOpensReader() throws Exception {
        // Both screen classes get the same checks, each with its own book on the server.
        check(BookDetailActivity.class, "1001", "青石山下", "林北山", "第三章 出山", "北荒记", 3);
        check(BookDetailActivity2.class, "2001", "灯火长街", "周晚", "第三章 雨夜", "星河旧梦", 3);
    }

    private void check(Class<? extends Activity> type, String id, String title, String author,
                       String lastChapter, String otherBook, int chapters) throws Exception {
        final Activity activity = open(type, id);
        // The details arrive asynchronously, so the title is the sign that loading finished.
        waitFor(() -> text(activity, R.id.tv_book).equals(title));
        assertEquals("作者:" + author, text(activity, R.id.tv_author));
        assertEquals(lastChapter, text(activity, R.id.tv_last_chapter_name));
        assertEquals("连载", text(activity, R.id.tv_status));
        assertEquals("玄幻", text(activity, R.id.tv_category));
        assertEquals("加入书架", text(activity, R.id.tv_add_bookshelf));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scrollView).getVisibility());
        final GridView others = activity.findViewById(R.id.gv_other);
        // The related-books grid fills separately from the details.
        waitFor(() -> others.getAdapter().getCount() == 1);
        View cell = others.getAdapter().getView(0, null, others);
        assertEquals(otherBook, ((TextView) cell.findViewById(R.id.tv_name)).getText().toString());

        activity.findViewById(R.id.tv_add_bookshelf).performClick();
        // Adding is async: it is done once the book is in the database, and then all its chapters
        // are stored too.
        waitFor(() -> BookDao.getInstance().getCollBook(id) != null);
        assertEquals(chapters, BookDao.getInstance().getChapters(id).size());
        assertEquals("已在书架", text(activity, R.id.tv_add_bookshelf));

        activity.findViewById(R.id.iv_share).performClick();
        // Sharing goes through a chooser whose EXTRA_INTENT holds the actual send intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://share.example/downb"));
        assertEquals(title, send.getStringExtra(Intent.EXTRA_SUBJECT));

        activity.findViewById(R.id.tv_read).performClick();
        Intent read = next(activity, ReadActivity.class);
        assertEquals(id, ((CollBookBean) read.getParcelableExtra("extra_coll_book")).getId());
        assertTrue(read.getBooleanExtra("extra_is_collected", false));

        activity.findViewById(R.id.layout_catalog).performClick();
        Intent catalogue = next(activity, ChapterActivity.class);
        assertEquals(id, ((CollBookBean) catalogue.getParcelableExtra("mCollBookBean")).getId());
        // Hands back what ChapterActivity would return; a chosen position of 2 must reach the
        // reader it starts.
        shadowOf(activity).receiveResult(catalogue, Activity.RESULT_OK, new Intent().putExtra("position", 2));
        assertEquals(2, next(activity, ReadActivity.class).getIntExtra("position", 0));
    }

    @Test
    public void cacheButtonAddsTheBookThenStartsCaching() throws Exception {
        for (Class<? extends Activity> type : new Class[] {BookDetailActivity.class, BookDetailActivity2.class}) {
            // A different book for each screen, so the second run does not find the first one
            // already on the shelf.
            String id = type == BookDetailActivity.class ? "1002" : "1003";
            final Activity activity = open(type, id);
            waitFor(() -> !text(activity, R.id.tv_book).isEmpty());
            activity.findViewById(R.id.tv_cache_all).performClick();
            waitFor(() -> BookDao.getInstance().getDownloadTask(id) != null);
            assertEquals(2, BookDao.getInstance().getChapters(id).size());
            // The button text shows the caching has started.
            assertEquals("缓存中...", text(activity, R.id.tv_cache_all));
        }
    }

    @Test
    public void unreachableServerShowsErrorViewWhoseTapReloads() throws Exception {
        int port;
        // Binding port 0 takes a free port, and closing the socket leaves nothing listening there,
        // so requests to it fail fast.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        for (Class<? extends Activity> type : new Class[] {BookDetailActivity.class, BookDetailActivity2.class}) {
            RetrofitManager.getInstance().setBaseUrl("http://127.0.0.1:" + port + "/");
            final Activity activity = open(type, "3001");
            RefreshLayout layout = activity.findViewById(R.id.refreshLayout);
            // The layout's children: the content, then the loading and the error view it adds.
            final View error = layout.getChildAt(2);
            waitFor(() -> error.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, activity.findViewById(R.id.scrollView).getVisibility());

            RetrofitManager.getInstance().setBaseUrl(url);
            error.performClick();
            // Right after the tap, child 1, the loading view, is showing while the reload runs.
            assertEquals(View.VISIBLE, layout.getChildAt(1).getVisibility());
            waitFor(() -> text(activity, R.id.tv_book).equals("云上剑"));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.scrollView).getVisibility());

            // A failed add to the shelf closes the loading dialog and says why.
            RetrofitManager.getInstance().setBaseUrl("http://127.0.0.1:" + port + "/");
            activity.findViewById(R.id.tv_add_bookshelf).performClick();
            // The loading dialog opened by the shelf click.
            final Dialog dialog = ShadowDialog.getLatestDialog();
            waitFor(() -> !dialog.isShowing());
            assertNotNull(ShadowToast.getTextOfLatestToast());
            // The failed add leaves the button offering to add again.
            assertEquals("加入书架", text(activity, R.id.tv_add_bookshelf));
        }
    }
}
