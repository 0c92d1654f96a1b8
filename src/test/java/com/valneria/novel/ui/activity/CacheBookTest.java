package com.valneria.novel.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.valneria.novel.R;
import com.valneria.novel.TestServer;
import com.valneria.novel.db.BookDao;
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

import static com.valneria.novel.ui.fragment.ShelfTest.setOnline;
import static com.valneria.novel.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: caching a whole book from the detail's cache button through DownloadService. */
@RunWith(RobolectricTestRunner.class)
public class CacheBookTest {

    private ServiceController<DownloadService> service;

    @Before
    public void setUp() throws Exception {
        TestServer.url();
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
        service = Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class),
                service.get().onBind(null));
    }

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

    private static boolean allCached(String id) {
        for (String name : new String[]{"第一章 古玉", "第二章 夜访", "第三章 出山"}) {
            if (!FileUtils.isChapterCached(id, name)) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void cacheButtonSavesEveryChapterAndMarksTheTaskDone() throws Exception {
        BookDetailActivity detail = openDetail("1001");
        final TextView cache = detail.findViewById(R.id.tv_cache_all);
        assertEquals("全本缓存", cache.getText().toString());

        // An unshelved book is added with its chapters first, then cached.
        cache.performClick();
        waitFor(() -> "缓存完成".equals(cache.getText().toString()));
        assertEquals(3, BookDao.getInstance().getChapters("1001").size());
        assertTrue(allCached("1001"));
        assertEquals("山下的小镇起了雾。\n阿石在溪边拾到一枚温热的古玉。\n玉里有一个很轻的声音在叫他的名字。",
                FileUtils.readChapter("1001", "第一章 古玉"));
        DownloadBookBean task = BookDao.getInstance().getDownloadTask("1001");
        assertEquals(5, task.getStatus());
        assertEquals(3, task.getChapterEnd());
        assertEquals(FileUtils.getBookSize("1001"), task.getSize());
        assertTrue(task.getSize() > 0);
    }

    @Test
    public void anErrorOffersARetryAndTheTaskResumesWhenTheServiceStarts() throws Exception {
        BookDetailActivity detail = openDetail("1001");
        final TextView cache = detail.findViewById(R.id.tv_cache_all);
        detail.findViewById(R.id.tv_add_bookshelf).performClick();
        waitFor(() -> BookDao.getInstance().getCollBook("1001") != null);

        setOnline(false);
        cache.performClick();
        waitFor(() -> "重新缓存".equals(cache.getText().toString()));
        assertEquals(4, BookDao.getInstance().getDownloadTask("1001").getStatus());
        assertFalse(FileUtils.isChapterCached("1001", "第一章 古玉"));

        // The app starts again online: the unfinished task is resumed.
        setOnline(true);
        service.destroy();
        startService();
        waitFor(() -> BookDao.getInstance().getDownloadTask("1001").getStatus() == 5);
        assertTrue(allCached("1001"));
    }
}
