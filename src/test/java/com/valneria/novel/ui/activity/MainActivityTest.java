/*
 * Tests MainActivity's four tabs and its back-key handling; the test server and preferences are
 * reset before each test. Helpers find which tab fragment is visible and which drawable resource
 * an icon was made from. Clicks are followed by draining the main looper so fragment changes
 * apply, and back presses go straight to onKeyDown. The second test reaches the shelf's edit mode
 * by long-clicking a book once the shelf grid has filled.
 */
package com.valneria.novel.ui.activity;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ImageView;

import com.valneria.novel.R;
import com.valneria.novel.TestServer;
import com.valneria.novel.ui.fragment.BookSelfFragment;
import com.valneria.novel.ui.fragment.CategoryFragment;
import com.valneria.novel.ui.fragment.LiuPaiFragment;
import com.valneria.novel.ui.fragment.ShuChengFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.url();
        TestServer.resetPreferences();
    }

    /**
     * Returns the one visible tab fragment, or null if none is visible; a second visible tab fails
     * the assertion inside the loop.
     */
    private static Fragment shown(MainActivity activity) {
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Glide keeps a fragment of its own there too.
            boolean tab = fragment instanceof BookSelfFragment || fragment instanceof ShuChengFragment
                    || fragment instanceof CategoryFragment || fragment instanceof LiuPaiFragment;
            if (tab && !fragment.isHidden()) {
                assertNull("only one tab shows", shown);
                shown = fragment;
            }
        }
        return shown;
    }

    private static int icon(MainActivity activity, int id) {
        // Compares the resource id the ImageView's drawable was created from, as Robolectric
        // records it.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs pending main-thread work, so the tab switch has taken effect before the
        // caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean back(MainActivity activity) {
        // Returns onKeyDown's result, which is true when the activity consumed the key.
        return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void eachIconShowsItsTabAndChecksItself() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the first fragment transaction finish so the shelf tab counts as shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof BookSelfFragment);

        click(activity, R.id.iv_shucheng);
        assertTrue(shown(activity) instanceof ShuChengFragment);
        assertEquals(R.drawable.tabbar_shucheng_checked, icon(activity, R.id.iv_shucheng));
        assertEquals(R.drawable.tabbar_shujia_default, icon(activity, R.id.iv_shujia));

        click(activity, R.id.iv_fenlei);
        assertTrue(shown(activity) instanceof CategoryFragment);
        assertEquals(R.drawable.tabbar_fenlei_checked, icon(activity, R.id.iv_fenlei));
        assertEquals(R.drawable.tabbar_shucheng_default, icon(activity, R.id.iv_shucheng));

        click(activity, R.id.iv_liupai);
        assertTrue(shown(activity) instanceof LiuPaiFragment);
        assertEquals(R.drawable.tabbar_liupai_checked, icon(activity, R.id.iv_liupai));

        click(activity, R.id.iv_shujia);
        assertTrue(shown(activity) instanceof BookSelfFragment);
        assertEquals(R.drawable.tabbar_shujia_checked, icon(activity, R.id.iv_shujia));
        assertEquals(R.drawable.tabbar_liupai_default, icon(activity, R.id.iv_liupai));
    }

    @Test
    public void backLeavesEditModeFirstThenFinishesOnASecondPressWithinThreeSeconds() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridView);
        // First run: the shelf fills from the server's recommendations.
        long end = System.nanoTime() + 20_000_000_000L;
        // Polls for up to 20 s (20_000_000_000 ns), idling the looper every 50 ms so loaded
        // results reach the adapter.
        while (grid.getAdapter().getCount() == 0 && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(grid.getAdapter().getCount() > 0);
        BookSelfFragment shelf = (BookSelfFragment) shown(activity);
        // Calls the long-click listener directly on row 0, which puts the shelf into edit mode.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(0, null, grid), 0, 0);
        assertTrue(shelf.isEditMode());

        ShadowToast.reset();
        // The first back press is consumed by leaving edit mode: no toast and no finish.
        assertTrue(back(activity));
        assertFalse(shelf.isEditMode());
        assertFalse(activity.isFinishing());
        assertNull(ShadowToast.getLatestToast());

        // Outside edit mode, a first press only shows the exit warning and opens the 3 s window.
        back(activity);
        assertEquals("再按下返回键退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A press after the 3 s window (on the wall clock the activity reads) only warns again.
        Thread.sleep(3100);
        ShadowToast.reset();
        back(activity);
        assertEquals("再按下返回键退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // This press comes right after the warning, inside 3 s, so it finishes the activity.
        back(activity);
        assertTrue(activity.isFinishing());
    }
}
