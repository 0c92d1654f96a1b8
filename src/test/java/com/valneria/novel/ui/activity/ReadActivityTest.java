/*
 * Robolectric tests for ReadActivity, the paged reader, run against the test server with
 * preferences reset. Books are passed as a CollBookBean extra with a collected flag and a start
 * chapter index, and open waits until the PageLoader reports STATUS_FINISH. Page text is read back
 * by drawing the page view onto a bitmap canvas and joining the text Robolectric recorded. Chapter
 * views reported to the server are counted from its event log. Tests cover tap page turns, stored
 * versus fetched chapters, the reversed contents list, the settings and brightness dialogs,
 * sharing, and the leave dialog for unshelved books.
 */
package com.valneria.novel.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valneria.novel.R;
import com.valneria.novel.TestServer;
import com.valneria.novel.db.BookDao;
import com.valneria.novel.model.bean.ChapterBean;
import com.valneria.novel.model.bean.CollBookBean;
import com.valneria.novel.ui.dialog.ReadBrightnessDialog;
import com.valneria.novel.utils.FileUtils;
import com.valneria.novel.utils.ReadSettings;
import com.valneria.novel.widgets.page.PageLoader;
import com.valneria.novel.widgets.page.PageMode;
import com.valneria.novel.widgets.page.PageStyle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.valneria.novel.TestServer.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** The reader. */
@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.url();
        TestServer.resetPreferences();
    }

    /**
     * All test books share the stub source and a fixed intro; callers set chapters or autoUpdate
     * on the returned bean when they need them.
     */
    private static CollBookBean book(String id, String name, String author) {
        CollBookBean book = new CollBookBean();
        book.setId(id);
        book.setBook(name);
        book.setAuthor(author);
        book.setSource("stub");
        book.setIntro("简介");
        return book;
    }

    /**
     * position is the 0-based chapter to open at. Returns only after the first load has finished,
     * so callers can read pages and indexes straight away.
     */
    private static ReadActivity open(CollBookBean book, boolean collected, int position) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class)
                .putExtra("extra_coll_book", book)
                .putExtra("extra_is_collected", collected)
                .putExtra("position", position);
        final ReadActivity activity = Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
        waitFor(() -> activity.pageLoader.getLoadState() == PageLoader.STATUS_FINISH);
        return activity;
    }

    /** The text the page view draws. */
    private static String shown(ReadActivity activity) {
        // createBitmap needs a laid-out page view; a zero width or height would throw here.
        Canvas canvas = new Canvas(Bitmap.createBitmap(activity.readView.getWidth(),
                activity.readView.getHeight(), Bitmap.Config.ARGB_8888));
        activity.readView.draw(canvas);
        StringBuilder text = new StringBuilder();
        // Joins every text the shadow canvas recorded, in drawing order. Callers therefore check
        // with contains rather than equality.
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            text.append(shadowOf(canvas).getDrawnTextEvent(i).text);
        }
        return text.toString();
    }

    private static void tap(View view, float x) {
        // Down and up share one timestamp and sit at mid-height, making a tap with no movement; x
        // alone picks the left, centre or right zone.
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static long views(String book) {
        // Counts browse-chapter reports that mention the book's name, across every event the test
        // server has logged so far.
        return TestServer.server().events().stream()
                .filter(e -> e.startsWith("rest/behavior/browsechapter") && e.contains(book)).count();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void openedAtAChapterFetchesSavesAndPagesTextThenTurnsAndReports() throws Exception {
        final ReadActivity activity = open(book("1001", "青石山下", "林北山"), false, 1);
        // Opened at index 1, the second of three chapters, which must be fetched and written to
        // disk before it is drawn.
        assertEquals(1, activity.pageLoader.getCurrentIndex());
        assertEquals(3, activity.chapterAdapter.getCount());
        assertTrue(FileUtils.isChapterCached("1001", "第二章 夜访"));
        assertTrue(shown(activity).contains("夜里有人敲门。"));
        // The following chapter is also fetched after the page has shown, so the wait ends once
        // its file exists.
        waitFor(() -> FileUtils.isChapterCached("1001", "第三章 出山"));
        // The report for index 1 carries chapter "2", so the server receives 1-based chapter
        // numbers.
        waitFor(() -> TestServer.server().events().stream().anyMatch(e -> e.startsWith("rest/behavior/browsechapter")
                && e.contains("青石山下") && e.contains("\"chapter\":\"2\"")));

        View page = activity.readView;
        // A tap 5 px from the right edge turns forward, here from index 1 to 2.
        tap(page, page.getWidth() - 5);
        assertEquals(2, activity.pageLoader.getCurrentIndex());
        assertTrue(shown(activity).contains("第二天清晨，阿石背起行囊。"));
        // Index 2 is the last chapter, so another forward tap leaves the index unchanged.
        tap(page, page.getWidth() - 5);
        assertEquals(2, activity.pageLoader.getCurrentIndex());
        tap(page, 5);
        assertEquals(1, activity.pageLoader.getCurrentIndex());

        // A centre tap opens the menu, and while it shows taps do not turn.
        tap(page, page.getWidth() / 2f);
        assertTrue(activity.isMenuShowing());
        tap(page, 5);
        assertEquals(1, activity.pageLoader.getCurrentIndex());
    }

    @Test
    public void shelfBookShowsStoredChaptersWithReversibleTableOfContentsAndLeavesWithoutAsking() throws Exception {
        // Only the first chapter's text is saved to disk; the second must come from the server
        // when it is picked.
        CollBookBean stored = book("1002", "北荒记", "林北山");
        stored.setChapters(new ArrayList<>(Arrays.asList(
                new ChapterBean("10021", "北荒记", "林北山", "stub", "1002", "第一章 孤城"),
                new ChapterBean("10022", "北荒记", "林北山", "stub", "1002", "第二章 来客"))));
        BookDao.getInstance().saveCollBook(stored);
        FileUtils.saveChapter("1002", "第一章 孤城", "风雪压城。");
        // The report count before opening, so the wait below counts only reports made by this
        // visit.
        final long seen = views("北荒记");
        final ReadActivity activity = open(book("1002", "北荒记", "林北山"), true, 0);
        // A shelf book shows its stored chapters, then takes them anew from the server.
        waitFor(() -> views("北荒记") >= seen + 2);
        assertTrue(shown(activity).contains("风雪压城。"));

        // tv_category opens the menu with the table of contents.
        activity.findViewById(R.id.tv_category).performClick();
        assertTrue(activity.isMenuShowing());
        activity.findViewById(R.id.iv_sort).performClick();
        // After sorting, chapter 2 comes first in chapterList.
        assertEquals("第二章 来客", activity.chapterList.get(0).getTitle());
        // The rows are redrawn in the new order, the chapter being read (row 1 now) highlighted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFFFC6D5E, ((TextView) activity.chapterListView.getChildAt(1)
                .findViewById(R.id.tv_name)).getCurrentTextColor());
        // Row 0 of the reversed list is chapter 2, so the reader jumps to its original index 1,
        // not to 0.
        activity.chapterListView.performItemClick(null, 0, 0);
        assertEquals(1, activity.pageLoader.getCurrentIndex());
        // The jump starts a new load, and the page is read only after that load finishes.
        waitFor(() -> activity.pageLoader.getLoadState() == PageLoader.STATUS_FINISH);
        assertTrue(shown(activity).contains("一支商队在雪里迷了路。"));
        waitFor(() -> TestServer.server().events().stream().anyMatch(e -> e.startsWith("rest/behavior/browsechapter")
                && e.contains("北荒记") && e.contains("\"chapter\":\"2\"")));

        // Back first closes the menu, then leaves with the book still on the shelf.
        activity.onBackPressed();
        assertFalse(activity.isMenuShowing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // A shelf book leaves without the add-to-shelf dialog and reports isCollected as true.
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("isCollected", false));
    }

    @Test
    public void aChapterTheServerRefusesIsSkippedAndTheNextOnesStillArrive() throws Exception {
        // The middle stored chapter is one the server refuses; the test checks that this failure
        // does not stop the chapter listed after it.
        CollBookBean stored = book("2002", "城南旧事录", "苏禾");
        stored.setChapters(new ArrayList<>(Arrays.asList(
                new ChapterBean("20021", "城南旧事录", "苏禾", "stub", "2002", "第一章 拆迁通知"),
                new ChapterBean("20029", "城南旧事录", "苏禾", "stub", "2002", "第九章 无此章"),
                new ChapterBean("20022", "城南旧事录", "苏禾", "stub", "2002", "第二章 最后一顿饭"))));
        BookDao.getInstance().saveCollBook(stored);
        CollBookBean book = book("2002", "城南旧事录", "苏禾");
        book.setAutoUpdate(false);
        open(book, true, 0);
        // Waits for the third listed chapter; its arrival after the refused one shows the fetch
        // carried on past the failure.
        waitFor(() -> FileUtils.isChapterCached("2002", "第二章 最后一顿饭"));
        // The refused chapter leaves no file behind.
        assertFalse(FileUtils.isChapterCached("2002", "第九章 无此章"));
    }

    @Test
    public void nightModeAndSettingsDialogChangeWhatTheySay() throws Exception {
        ReadActivity activity = open(book("1001", "青石山下", "林北山"), true, 0);
        ReadSettings settings = ReadSettings.getInstance();
        // Each press flips isNightMode and swaps the button text, and the second press brings back
        // the other text.
        activity.findViewById(R.id.tv_night_mode).performClick();
        assertEquals("日间", text(activity.getWindow().getDecorView(), R.id.tv_night_mode));
        assertTrue(settings.isNightMode());
        activity.findViewById(R.id.tv_night_mode).performClick();
        assertEquals("夜间", text(activity.getWindow().getDecorView(), R.id.tv_night_mode));

        activity.findViewById(R.id.tv_setting).performClick();
        View dialog = activity.settingsDialog.getWindow().getDecorView();
        assertTrue(activity.settingsDialog.isShowing());
        // 20 is the font size after resetPreferences. Plus raises it by one, stores 21 and clears
        // the default checkbox.
        assertEquals("20", text(dialog, R.id.tv_font));
        dialog.findViewById(R.id.tv_font_plus).performClick();
        assertEquals("21", text(dialog, R.id.tv_font));
        assertFalse(((CheckBox) dialog.findViewById(R.id.cb_font_default)).isChecked());
        assertEquals(21, settings.getTextSize());
        assertFalse(settings.isDefaultTextSize());
        // Checking default puts the shown size back to 20 and sets isDefaultTextSize.
        dialog.findViewById(R.id.cb_font_default).performClick();
        assertEquals("20", text(dialog, R.id.tv_font));
        assertTrue(settings.isDefaultTextSize());
        dialog.findViewById(R.id.rb_text_interval3).performClick();
        assertEquals(3, settings.getTextInterval());
        dialog.findViewById(R.id.rb_scroll).performClick();
        assertEquals(PageMode.SCROLL, settings.getPageMode());
        GridView grid = dialog.findViewById(R.id.gridView);
        // Clicks grid item 2, which selects the third PageStyle constant.
        grid.performItemClick(null, 2, 2);
        assertEquals(PageStyle.values()[2], settings.getPageStyle());
        // Dismissing the settings dialog also hides the reader menu.
        activity.settingsDialog.dismiss();
        assertFalse(activity.isMenuShowing());
    }

    @Test
    public void brightnessDialogStepsBarAutomaticAndEyeMask() throws Exception {
        ReadActivity activity = open(book("1001", "青石山下", "林北山"), true, 0);
        // System brightness 200 is what automatic mode must use later; the bar itself starts at
        // 40, not at the system value.
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        activity.findViewById(R.id.tv_brightness).performClick();
        View dialog = activity.brightnessDialog.getWindow().getDecorView();
        SeekBar bar = dialog.findViewById(R.id.sb_brightness);
        assertEquals(40, bar.getProgress());
        dialog.findViewById(R.id.iv_brightness_plus).performClick();
        assertEquals(41, bar.getProgress());
        // Window brightness is the progress divided by 255: 41 gives about 0.161.
        assertEquals(41 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001);
        dialog.findViewById(R.id.iv_brightness_minus).performClick();
        assertEquals(40, ReadSettings.getInstance().getBrightness());
        bar.setProgress(100);
        // Calls the listener's onStopTrackingTouch, as the end of a drag would, after which the
        // stored brightness reads 100.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(100, ReadSettings.getInstance().getBrightness());

        CheckBox auto = dialog.findViewById(R.id.cb_brightness_auto);
        // Automatic mode makes the window follow the system value: 200/255.
        auto.performClick();
        assertTrue(ReadSettings.getInstance().isAutoBrightness());
        assertEquals(200 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001);
        // A plus step leaves automatic mode and counts from the bar's 100, giving 101/255.
        dialog.findViewById(R.id.iv_brightness_plus).performClick();
        assertFalse(auto.isChecked());
        assertEquals(101 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001);

        // Eye protection paints the mask view with the dialog's mask color for 35; turning it off
        // again removes the background and clears the setting.
        dialog.findViewById(R.id.cb_protect_eye).performClick();
        assertEquals(ReadBrightnessDialog.getBrightnessMaskColor(35),
                ((android.graphics.drawable.ColorDrawable) activity.maskView.getBackground()).getColor());
        dialog.findViewById(R.id.cb_protect_eye).performClick();
        assertNull(activity.maskView.getBackground());
        assertFalse(ReadSettings.getInstance().isProtectEye());
    }

    @Test
    public void shareHandsTheLinkOnAndDetailOpens() throws Exception {
        // Write permission is granted before sharing. The share click starts a chooser whose
        // wrapped intent carries the text.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReadActivity activity = open(book("1001", "青石山下", "林北山"), true, 0);
        activity.findViewById(R.id.tv_share).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://download.example/downb"));
        activity.findViewById(R.id.tv_book_detail).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The detail button opens BookDetailActivity2, not BookDetailActivity, with a Book of the
        // same id.
        assertEquals(BookDetailActivity2.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", ((com.valneria.novel.model.my.Book) detail.getSerializableExtra("book")).getId());
    }

    @Test
    public void leavingAnUnshelvedBookAsksAndSavesOnlyOnYes() throws Exception {
        // Runs No first and Yes second. The No run stores nothing, so the Yes run also opens an
        // unshelved book.
        for (boolean yes : new boolean[]{false, true}) {
            ReadActivity activity = open(book("2001", "灯火长街", "周晚"), false, 0);
            activity.onBackPressed();
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            ask.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            // The default of !yes makes a missing extra fail in both runs.
            assertEquals(yes, shadowOf(activity).getResultIntent().getBooleanExtra("isCollected", !yes));
            assertEquals(yes, BookDao.getInstance().getCollBook("2001") != null);
        }
        // Saving on Yes stores the book's three chapters along with it.
        assertEquals(3, BookDao.getInstance().getChapters("2001").size());
    }
}
