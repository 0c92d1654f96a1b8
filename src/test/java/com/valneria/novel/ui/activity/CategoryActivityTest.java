/*
 * Checks CategoryActivity's category grid. The first group shows 13 entries; the layout_tab_nv tab
 * switches to 9 entries and moves the indicator. Tapping entry 1 starts BookListActivity titled
 * with that entry's name, and the back icon finishes the activity.
 */
package com.valneria.novel.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.valneria.novel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.valneria.novel.ui.fragment.CategoryFragmentTest.name;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    @Test
    public void twoGroupsATapOpensTheBookListAndBackCloses() {
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridView);
        assertEquals(13, grid.getAdapter().getCount());
        activity.findViewById(R.id.layout_tab_nv).performClick();
        assertEquals(9, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.indicator_tab_nv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.indicator_tab_nan).getVisibility());

        // Builds the row view for position 1 and clicks it, so the listener gets the same position
        // the expected title is read from.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(name(grid, 1), intent.getStringExtra("title"));
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
