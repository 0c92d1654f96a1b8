/*
 * Checks the category fragment's grid under Robolectric. It shows a group of 13 entries by default
 * and a group of 9 after the nv tab, and switching back restores 13. Tapping an entry opens
 * BookListActivity with that entry's name as the title and a sex extra.
 */
package com.valneria.novel.ui.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.valneria.novel.R;
import com.valneria.novel.ui.activity.BookListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.valneria.novel.ui.fragment.ShuChengFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    /**
     * Builds a fresh item view from the adapter and reads its tv_name, so it reports the adapter's
     * data whether or not the row is attached to the grid.
     */
    public static String name(GridView grid, int position) {
        View item = grid.getAdapter().getView(position, null, grid);
        return ((TextView) item.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void twoGroupsAndATapOpensThatCategorysBookList() {
        CategoryFragment fragment = new CategoryFragment();
        FragmentActivity activity = host(fragment);
        View root = fragment.getView();
        GridView grid = root.findViewById(R.id.gridView);
        assertEquals(13, grid.getAdapter().getCount());
        assertEquals("玄幻", name(grid, 0));
        click(root, R.id.layout_tab_nv);
        assertEquals(9, grid.getAdapter().getCount());
        assertEquals("古代言情", name(grid, 0));
        assertEquals(View.VISIBLE, root.findViewById(R.id.indicator_tab_nv).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.indicator_tab_nan).getVisibility());
        click(root, R.id.layout_tab_nan);
        assertEquals(13, grid.getAdapter().getCount());

        // The tap comes after switching back to the default group, so position 2 of the 13 entries
        // must send its own name as the title and sex "1".
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(name(grid, 2), intent.getStringExtra("title"));
        assertEquals("1", intent.getStringExtra("sex"));
    }
}
