/*
 * Exercises the bookshelf fragment under Robolectric against TestServer, with preferences reset
 * before each test. On a first run, while the isRecommend preference is false, the shelf fetches
 * recommended names, looks each one up, stores books and chapters through BookDao and sets the
 * flag; later runs read the database without the network. Further tests cover an offline first
 * run, searches that all answer an error, syncBooks with one book whose chapters fail, edit mode
 * with picked-book delete, and taps that open the reader or the detail screen. storeBooks seeds
 * the database the way adding to the shelf does, so those tests begin as a later run.
 */
package com.valneria.novel.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;

import com.valneria.novel.R;
import com.valneria.novel.TestServer;
import com.valneria.novel.api.RetrofitManager;
import com.valneria.novel.db.BookDao;
import com.valneria.novel.model.bean.ChapterBean;
import com.valneria.novel.model.bean.CollBookBean;
import com.valneria.novel.model.my.Book;
import com.valneria.novel.ui.activity.BookDetailActivity;
import com.valneria.novel.ui.activity.ReadActivity;
import com.valneria.novel.utils.SpUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.valneria.novel.TestServer.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** The shelf's first and later runs, edit and delete, opening a book. */
@RunWith(RobolectricTestRunner.class)
public class ShelfTest {

    @Before
    public void setUp() throws Exception {
        // With preferences reset, each test begins as a first run unless it calls storeBooks.
        TestServer.url();
        TestServer.resetPreferences();
    }

    /**
     * Sets or clears the active network the connectivity shadow reports; null stands for no
     * connection.
     */
    public static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * commitNow attaches the fragment synchronously and idling the main looper runs posted work,
     * but network answers may still be pending when this returns.
     */
    private static BookSelfFragment startShelf() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BookSelfFragment shelf = new BookSelfFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, shelf).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return shelf;
    }

    /** Stores a book with chapters as the detail screen's add-to-shelf does, and marks the first run done. */
    private static void storeBooks(String... ids) {
        for (String id : ids) {
            CollBookBean book = new CollBookBean();
            book.setId(id);
            book.setLast_chapter_name("");
            List<ChapterBean> chapters = new ArrayList<>();
            for (int i = 1; i <= 2; i++) {
                // Two chapters per book; the first argument is the book id with the chapter number
                // appended, so book 1001 gets 10011 and 10012, and the book id is passed as well.
                chapters.add(new ChapterBean(id + i, null, null, null, id, "第" + i + "章"));
            }
            book.setChapters(chapters);
            BookDao.getInstance().saveCollBook(book);
        }
        // Setting the flag makes the next startShelf a later run that shows these books instead of
        // fetching recommendations.
        SpUtils.getInstance().putBoolean("isRecommend", true);
    }

    private static List<String> names(List<CollBookBean> books) {
        List<String> names = new ArrayList<>();
        for (CollBookBean book : books) {
            names.add(book.getBook());
        }
        return names;
    }

    /**
     * Builds a fresh item view for the position, used as the clicked view, since the grid may have
     * no attached rows.
     */
    private static View item(BookSelfFragment shelf, int position) {
        GridView grid = shelf.getView().findViewById(R.id.gridView);
        return grid.getAdapter().getView(position, null, grid);
    }

    @Test
    public void firstRunFetchesRecommendedBooksAndLaterRunsShowTheStoredOnes() throws Exception {
        final BookSelfFragment shelf = startShelf();
        // The first run loads three books asynchronously; their order, the stored rows and one
        // book's three chapters are checked after.
        waitFor(() -> shelf.books.size() == 3);
        assertEquals(Arrays.asList("青石山下", "灯火长街", "云上剑"), names(shelf.books));
        assertEquals(3, ((GridView) shelf.getView().findViewById(R.id.gridView)).getAdapter().getCount());
        assertEquals(3, BookDao.getInstance().loadCollBooks().size());
        List<ChapterBean> chapters = BookDao.getInstance().getChapters("2001");
        assertEquals(3, chapters.size());
        assertEquals("第一章 小店", chapters.get(0).getName());
        assertEquals("灯火长街", chapters.get(0).getBook());
        assertTrue(SpUtils.getInstance().getBoolean("isRecommend", false));

        // A later run reads the shelf from the database, even with no network.
        setOnline(false);
        // The stored books are in the shelf list right after start, with no wait, and the no-net
        // icon stays hidden.
        final BookSelfFragment later = startShelf();
        assertEquals(Arrays.asList("青石山下", "灯火长街", "云上剑"), names(later.books));
        assertEquals(View.GONE, later.getView().findViewById(R.id.iv_no_net).getVisibility());
    }

    @Test
    public void firstRunOfflineShowsTheNoNetIcon() {
        // Offline with no stored books, the first run shows the no-net icon and stores nothing.
        setOnline(false);
        BookSelfFragment shelf = startShelf();
        assertEquals(View.VISIBLE, shelf.getView().findViewById(R.id.iv_no_net).getVisibility());
        assertTrue(shelf.books.isEmpty());
        assertTrue(BookDao.getInstance().loadCollBooks().isEmpty());
    }

    @Test
    public void firstRunWhoseSearchesAnswerAnErrorEndsTheLoading() throws Exception {
        // The rank call answers the recommended names, every search answers error 1.
        HttpServer busy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        busy.createContext("/", ex -> {
            // Paths ending in rank get the success body; every other path gets error 1.
            byte[] answer = (ex.getRequestURI().getPath().endsWith("rank")
                    ? "{\"error\":0,\"data\":{\"tuijian\":[\"青石山下\"]}}"
                    : "{\"error\":1,\"msg\":\"busy\"}").getBytes(StandardCharsets.UTF_8);
            // The length given is the byte count, not the character count, since one body holds
            // non-ASCII text.
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        busy.start();
        // Points the shared Retrofit base URL at this server for the rest of the test.
        RetrofitManager.getInstance().setBaseUrl("http://127.0.0.1:" + busy.getAddress().getPort() + "/");
        final BookSelfFragment shelf = startShelf();
        // Once the loading dialog closes, a toast must have been shown and the first-run flag must
        // still be false, so the next start fetches again.
        waitFor(() -> !shelf.loadingDialog.isShowing());
        busy.stop(0);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(SpUtils.getInstance().getBoolean("isRecommend", false));
    }

    @Test
    public void aFailedChapterListLeavesTheNextBooksChaptersWithTheirBook() throws Exception {
        CollBookBean missing = new CollBookBean();
        missing.setId("9999");
        CollBookBean found = new CollBookBean();
        found.setId("1001");
        // syncBooks runs on a fragment that is never attached; book 9999 ends with no chapter list
        // while 1001 gets its own chapters, so one failure does not shift chapters onto the wrong
        // book.
        new BookSelfFragment().syncBooks(Arrays.asList(missing, found));
        assertNull(missing.getChapterList());
        assertEquals("第一章 古玉", found.getChapterList().get(0).getName());
    }

    @Test
    public void editModeDeletesThePickedBooksWithTheirChapters() throws Exception {
        storeBooks("1001", "1002");
        final BookSelfFragment shelf = startShelf();
        // The stored books are refreshed from the server's book info, in the database and on the shelf.
        waitFor(() -> names(shelf.books).contains("北荒记"));
        // The database copy of 1002 carries the server's name too, not only the shelf list.
        assertEquals("北荒记", BookDao.getInstance().getCollBook("1002").getBook());
        GridView grid = shelf.getView().findViewById(R.id.gridView);
        View delete = shelf.getView().findViewById(R.id.iv_delete);

        // A long press enters edit mode, shows the delete icon and picks the pressed book; the
        // checked list holds one flag per shelf book.
        grid.getOnItemLongClickListener().onItemLongClick(grid, item(shelf, 0), 0, 0);
        assertTrue(shelf.isEditMode());
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals(Arrays.asList(true, false), shelf.getCheckedList());

        // Unpicking the only picked book leaves nothing to delete.
        grid.performItemClick(item(shelf, 0), 0, 0);
        // With nothing picked, delete only shows a toast and opens no dialog.
        delete.performClick();
        assertEquals("请选择删除的书籍", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Picking the second book and confirming in the dialog deletes 1002 with its chapters,
        // leaves edit mode and keeps 1001 with both of its chapters.
        grid.performItemClick(item(shelf, 1), 1, 0);
        delete.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> shelf.books.size() == 1);
        assertEquals("1001", shelf.books.get(0).getId());
        assertFalse(shelf.isEditMode());
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertNull(BookDao.getInstance().getCollBook("1002"));
        assertTrue(BookDao.getInstance().getChapters("1002").isEmpty());
        assertEquals(2, BookDao.getInstance().getChapters("1001").size());
    }

    @Test
    public void tapOpensTheReaderForAStoredBookAndTheDetailOtherwise() throws Exception {
        storeBooks("1001", "1002", "1003");
        // Book 1003 is marked pinned with an image path and saved, so the last tap covers a pinned
        // book.
        CollBookBean pinned = BookDao.getInstance().getCollBook("1003");
        pinned.setPinned(true);
        pinned.setImage("books/1003.txt");
        BookDao.getInstance().update(pinned);
        final BookSelfFragment shelf = startShelf();
        // Waits for the server refresh of 1002 to be stored before that book is deleted from the
        // database.
        waitFor(() -> "北荒记".equals(BookDao.getInstance().getCollBook("1002").getBook()));
        // Deleting shelf position 1 from the database while it stays in the shelf list makes it an
        // unstored book, so its tap opens the detail screen instead of the reader.
        BookDao.getInstance().delete(shelf.books.get(1));
        GridView grid = shelf.getView().findViewById(R.id.gridView);

        // Position 0 (1001) is still stored, so it opens ReadActivity with the book as a
        // parcelable extra and the collected flag true.
        grid.performItemClick(item(shelf, 0), 0, 0);
        Intent read = shadowOf(shelf.getActivity()).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1001", ((CollBookBean) read.getParcelableExtra("extra_coll_book")).getId());
        assertTrue(read.getBooleanExtra("extra_is_collected", false));

        grid.performItemClick(item(shelf, 1), 1, 0);
        Intent detail = shadowOf(shelf.getActivity()).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1002", ((Book) detail.getSerializableExtra("book")).getId());

        // A pinned book opens the reader too.
        grid.performItemClick(item(shelf, 2), 2, 0);
        Intent pinnedRead = shadowOf(shelf.getActivity()).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), pinnedRead.getComponent().getClassName());
        assertEquals("1003", ((CollBookBean) pinnedRead.getParcelableExtra("extra_coll_book")).getId());
    }
}
