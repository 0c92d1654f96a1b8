/*
 * Tests PageLoader's pagination on a 300 × 400 PageView. The one-chapter book is refreshed before
 * its text is saved, so the loader first asks for the chapter through the callback and stays in
 * the loading state. After FileUtils.saveChapter and openChapter it paginates. check then
 * recomputes the line limit and width from ReadSettings and the screen density, and rebuilds the
 * text from the pages. A larger text size must then give more pages.
 */
package com.valneria.novel.widgets.page;

import android.app.Activity;
import android.graphics.Paint;

import com.valneria.novel.TestServer;
import com.valneria.novel.model.bean.ChapterBean;
import com.valneria.novel.model.bean.CollBookBean;
import com.valneria.novel.utils.FileUtils;
import com.valneria.novel.utils.ReadSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The pagination rule: a chapter's text split into pages that fit the view, no line lost. */
@RunWith(RobolectricTestRunner.class)
public class PageLoaderTest {

    /**
     * Titles the loader passed to onChaptersLoaded; right after the first refresh it must hold
     * only the unsaved chapter.
     */
    private final List<String> asked = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Resetting the preferences makes ReadSettings start from its default size and interval
        // for the first check.
        TestServer.resetPreferences();
    }

    @Test
    public void textIsSplitIntoPagesThatFitWithNoLineLost() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageView view = new PageView(activity, null);
        CollBookBean book = new CollBookBean();
        book.setId("9");
        book.setChapters(new ArrayList<>(Arrays.asList(new ChapterBean("91", "书", "人", "s", "9", "第一章"))));
        PageLoader loader = new PageLoader(view, book, 0);
        loader.setOnPageChangeListener(new Recorder());
        // Layout gives the view the size that check reads back through getWidth and getHeight.
        view.layout(0, 0, 300, 400);
        loader.refreshPage();
        // Not saved yet: the loader asks for the text and waits.
        assertEquals(Arrays.asList("第一章"), asked);
        assertEquals(PageLoader.STATUS_LOADING, loader.getLoadState());

        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            // Paragraph i is 第i段 plus i × 13 filler characters; for example, i = 2 gives 26 of
            // them. Lengths from 0 to 507 make both one-line paragraphs and ones that span pages.
            // The blank lines between paragraphs do not appear in the expected text.
            text.append("第").append(i).append("段").append(new String(new char[i * 13]).replace('\0', '字')).append("\n\n");
        }
        FileUtils.saveChapter("9", "第一章", text.toString());
        loader.openChapter();
        assertEquals(PageLoader.STATUS_FINISH, loader.getLoadState());
        int pagesBefore = check(loader, view, text.toString());

        // Each line now takes 30 + 30 / 3 = 40 px of height. The test relies on that being more
        // than with the defaults.
        loader.setTextSizeAndInterval(30, 3);
        assertTrue(check(loader, view, text.toString()) > pagesBefore);
    }

    /** Every page holds the lines its height allows, each as wide as fits; together they are the text. */
    private static int check(PageLoader loader, PageView view, String text) {
        float density = view.getResources().getDisplayMetrics().density;
        int textSize = ReadSettings.getInstance().getTextSize();
        int interval = ReadSettings.getInstance().getTextInterval();
        // A line's height is the size plus size / interval in integer division, and 40 dp of the
        // height is left out. For example, density 1, size 30 and interval 3 give (400 − 40) / 40
        // = 9 lines.
        int maxLines = (int) (view.getHeight() - 40 * density) / (textSize + textSize / interval);
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        StringBuilder all = new StringBuilder();
        for (BookPage page : loader.pages) {
            assertTrue(page.lines.size() <= maxLines);
            for (int i = 0; i < page.lines.size(); i++) {
                // Each line is measured with a paint of the same size and must fit in the width
                // minus 30 dp.
                assertTrue(paint.measureText(page.lines.get(i)) <= view.getWidth() - 30 * density);
                // Only the first page starts with titleLines lines of title, which are not chapter
                // text and are skipped.
                if (page != loader.pages.get(0) || i >= page.titleLines) {
                    all.append(page.lines.get(i));
                }
            }
        }
        // The first page must be filled to the limit, so the loader may not break a page early.
        assertEquals(maxLines, loader.pages.get(0).lines.size());
        // The expected text has its newlines removed and two U+3000 ideographic spaces put before
        // each 第N段, one indent per paragraph.
        assertEquals(text.replace("\n", "").replaceAll("(第\\d+段)", "\u3000\u3000$1"), all.toString());
        return loader.pages.size();
    }

    /**
     * Only onChaptersLoaded matters here, since it is how the loader asks for text that is not
     * saved yet.
     */
    private class Recorder implements PageLoader.PageLoaderCallback {
        @Override
        public void onChapterSelected(int pos) {
        }

        @Override
        public void onChaptersLoaded(List<TxtChapter> chapters) {
            for (TxtChapter chapter : chapters) {
                asked.add(chapter.getTitle());
            }
        }

        @Override
        public void onPageChanged(int pos) {
        }

        @Override
        public void onChaptersChanged(List<TxtChapter> chapters) {
        }

        @Override
        public void onPositionChanged(int pos) {
        }
    }
}
