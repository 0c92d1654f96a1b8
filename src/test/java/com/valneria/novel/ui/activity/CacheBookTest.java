/*
 * Robolectric tests that drive whole-book caching from start to finish. A real DownloadService is
 * started before each test, and its binder is registered so BookDetailActivity binds to that same
 * instance. Tasks reach the service either from the detail screen's cache button or as a
 * DownloadBookBean posted straight on RxBus. Results are checked through the button label, the
 * task stored by BookDao, and chapter files read back with FileUtils. Each test relies on setUp
 * resetting the bus before startService runs, and tearDown destroys whichever service the field
 * holds at the end.
 */
package com.valneria.novel.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.valneria.novel.R;
import com.valneria.novel.TestServer;
import com.valneria.novel.db.BookDao;
import com.valneria.novel.model.bean.ChapterBean;
import com.valneria.novel.model.bean.DownloadBookBean;
import com.valneria.novel.model.my.Book;
import com.valneria.novel.service.DownloadService;
import com.valneria.novel.utils.FileUtils;
import com.valneria.novel.utils.RxBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.valneria.novel.ui.fragment.ShelfTest.setOnline;
import static com.valneria.novel.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Caching a whole book from the detail's cache button through DownloadService. */
@RunWith(RobolectricTestRunner.class)
public class CacheBookTest {

    /**
     * Controller for the service under test. startService replaces it, so tearDown destroys the
     * latest instance, including one a test restarted.
     */
    private ServiceController<DownloadService> service;

    @Before
    public void setUp() throws Exception {
        TestServer.url();
        // Clears RxBus's static instance field by reflection before the service starts, so this
        // test does not post to a singleton an earlier test left behind.
        java.lang.reflect.Field field = RxBus.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
        startService();
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    /** Starts the service as the app does and lets the detail screen bind to it. */
    private void startService() {
        // Runs create, then startCommand with flags 0 and start id 1, as the system would; the
        // last test sends a second start with id 2.
        service = Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
        // Makes bindService calls for DownloadService from the application return this instance's
        // binder, so the detail screen talks to the service the test controls.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class),
                service.get().onBind(null));
    }

    /**
     * Opens the detail screen with a Book carrying only an id. It returns once the screen has
     * loaded its collBook, so callers can click buttons that need the book's data.
     */
    private static BookDetailActivity openDetail(String id) throws Exception {
        Book book = new Book();
        book.setId(id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class);
        intent.putExtra("book", book);
        final BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, intent)
                .setup().get();
        waitFor(() -> detail.collBook != null);
        return detail;
    }

    /**
     * True only if all three chapter names that book 1001 has on the test server are cached; the
     * first missing name ends the scan. Only meaningful for book 1001.
     */
    private static boolean allCached(String id) {
        for (String name : new String[]{"第一章 古玉", "第二章 夜访", "第三章 出山"}) {
            if (!FileUtils.isChapterCached(id, name)) {
                return false;
            }
        }
        return true;
    }

    /** A task as the detail screen posts it, for the given chapter numbers (from 1) of a book. */
    private static DownloadBookBean task(String id, String book, String author, int end, int... numbers) {
        // Each ChapterBean id joins the book id and the chapter number, and its name is "c" plus
        // the number, e.g. book 2001 chapter 3 gives id 20013 and name c3. chapterEnd is set apart
        // from the list, so a test can choose the two independently.
        DownloadBookBean task = new DownloadBookBean();
        task.setBookId(id);
        task.setChapterEnd(end);
        List<ChapterBean> chapters = new ArrayList<>();
        for (int i : numbers) {
            chapters.add(new ChapterBean(id + i, book, author, "", id, "c" + i));
        }
        task.setChapters(chapters);
        return task;
    }

    @Test
    public void cacheButtonSavesEveryChapterAndMarksTheTaskDone() throws Exception {
        BookDetailActivity detail = openDetail("1001");
        final TextView cache = detail.findViewById(R.id.tv_cache_all);
        assertEquals("全本缓存", cache.getText().toString());

        // An unshelved book is added with its chapters first, then cached.
        cache.performClick();
        // Polls until the label switches to the finished text; the chapter rows, files and task
        // are only checked after that.
        waitFor(() -> "缓存完成".equals(cache.getText().toString()));
        assertEquals(3, BookDao.getInstance().getChapters("1001").size());
        assertTrue(allCached("1001"));
        assertEquals("山下的小镇起了雾。\n阿石在溪边拾到一枚温热的古玉。\n玉里有一个很轻的声音在叫他的名字。",
                FileUtils.readChapter("1001", "第一章 古玉"));
        DownloadBookBean task = BookDao.getInstance().getDownloadTask("1001");
        // 5 is the status these tests treat as done. The failure cases expect 4, and
        // aChapterTheServerRefusesFailsTheTask waits for any status of 4 or more.
        assertEquals(5, task.getStatus());
        assertEquals(3, task.getChapterEnd());
        // The stored size must equal the byte count FileUtils gives for the book's files, and must
        // be non-zero, so two zeros cannot pass.
        assertEquals(FileUtils.getBookSize("1001"), task.getSize());
        assertTrue(task.getSize() > 0);
    }

    @Test
    public void anErrorOffersARetryAndTheTaskResumesWhenTheServiceStarts() throws Exception {
        BookDetailActivity detail = openDetail("1001");
        final TextView cache = detail.findViewById(R.id.tv_cache_all);
        // Unlike the first test, the book is shelved first, and the wait ensures its CollBookBean
        // is stored before the cache click.
        detail.findViewById(R.id.tv_add_bookshelf).performClick();
        waitFor(() -> BookDao.getInstance().getCollBook("1001") != null);

        // With the network off, the click fails: the label shows the retry text, the task gets
        // status 4 and no chapter file is written.
        setOnline(false);
        cache.performClick();
        waitFor(() -> "重新缓存".equals(cache.getText().toString()));
        assertEquals(4, BookDao.getInstance().getDownloadTask("1001").getStatus());
        assertFalse(FileUtils.isChapterCached("1001", "第一章 古玉"));

        // The app starts again online: the unfinished task is resumed.
        setOnline(true);
        // A new service instance stands for an app restart. It must find the stored task at status
        // 4 and carry it to 5 with no click.
        service.destroy();
        startService();
        waitFor(() -> BookDao.getInstance().getDownloadTask("1001").getStatus() == 5);
        assertTrue(allCached("1001"));
    }

    @Test
    public void retryAfterAnErrorCachesTheBook() throws Exception {
        BookDetailActivity detail = openDetail("1001");
        final TextView cache = detail.findViewById(R.id.tv_cache_all);
        setOnline(false);
        cache.performClick();
        waitFor(() -> "重新缓存".equals(cache.getText().toString()));
        setOnline(true);
        // The same button retries; with the network back, the second click caches all three
        // chapters.
        cache.performClick();
        waitFor(() -> "缓存完成".equals(cache.getText().toString()));
        assertTrue(allCached("1001"));
    }

    @Test
    public void aChapterTheServerRefusesFailsTheTask() throws Exception {
        // Book 1001 has three chapters: the server answers chapter 9 with an error.
        final DownloadBookBean task = task("1001", "青石山下", "林北山", 9, 9);
        // Posting on the bus hands the task straight to the service, without the detail screen.
        RxBus.getInstance().post(task);
        // Waiting for 4 or more lets the wait end on either outcome; the next line then demands
        // the failure value.
        waitFor(() -> task.getStatus() >= 4);
        assertEquals(4, task.getStatus());
    }

    @Test
    public void aFinishedBookWithALaterEndGetsOnlyItsNewChapters() throws Exception {
        final DownloadBookBean first = task("2001", "灯火长街", "周晚", 2, 1, 2);
        RxBus.getInstance().post(first);
        // The first task caches chapters 1 and 2 with end 2, and it must reach 5 before the second
        // task is posted.
        waitFor(() -> first.getStatus() == 5);
        // This list starts at chapter 2, not at the book's first chapter.
        final DownloadBookBean later = task("2001", "灯火长街", "周晚", 3, 2, 3);
        RxBus.getInstance().post(later);
        waitFor(() -> later.getStatus() == 5);
        // Of the listed chapters 2 and 3, chapter 2 lies within the earlier end of 2. Only chapter
        // 3 remains, so the list shrinks from 2 to 1.
        assertEquals(1, later.getChapters().size());
        assertTrue(FileUtils.isChapterCached("2001", "c3"));
    }

    @Test
    public void aSecondStartCommandDownloadsEachQueuedBookOnce() throws Exception {
        // Book ids in the order the listener hears each task end; a task handled twice would show
        // up twice.
        final List<String> ended = new ArrayList<>();
        ((DownloadService.DownloadBinder) service.get().onBind(null)).setListener(
                (book, status, message) -> ended.add(book.getBookId()));
        RxBus.getInstance().post(task("1001", "青石山下", "林北山", 3, 1, 2, 3));
        RxBus.getInstance().post(task("1002", "北荒记", "林北山", 2, 1, 2));
        // Runs queued main-looper work so the first two posts are taken up before the second start
        // command arrives.
        shadowOf(Looper.getMainLooper()).idle();
        // After a second start of the same service, the task posted next must still be handled
        // once; the equality below fails on any duplicate or change of order.
        service.startCommand(0, 2);
        RxBus.getInstance().post(task("1003", "星河旧梦", "周晚", 2, 1, 2));
        waitFor(() -> ended.contains("1003"));
        assertEquals(Arrays.asList("1001", "1002", "1003"), ended);
    }
}
