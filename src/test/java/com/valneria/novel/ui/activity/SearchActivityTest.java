/*
 * Drives the search screen under Robolectric against the server whose base URL TestServer.url()
 * returns. The first test waits for the hot-word list to fill, fetches the same portal endpoint
 * directly and requires identical words in identical order. It then types text to switch between
 * the hot-word layout and the suggestion list, and taps entries to check the intent sent to the
 * result screen. The second test points the portal property at a missing/ path under that server
 * and waits for the shared RetrofitManager base URL to come back to the plain server URL.
 */
package com.valneria.novel.ui.activity;

import static com.valneria.novel.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.valneria.novel.R;
import com.valneria.novel.TestServer;
import com.valneria.novel.api.RetrofitManager;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search screen against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Base URL read again before each test; the direct portal fetch and the property values are
     * built from it.
     */
    private String url;

    @Before
    public void setUp() {
        url = TestServer.url();
    }

    @Test
    public void hotWordsSuggestionsAndTapsOpenResults() throws Exception {
        final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Hot words load asynchronously, so the comparison waits for a non-empty list first.
        waitFor(() -> !activity.hotWords.isEmpty());
        // The list is the portal's answer, in its order.
        List<String> portal = new ArrayList<>();
        try (InputStream in = new URL(url + "e/extend/api/index.php?m=news&c=search&classid=2").openStream()) {
            // The "\\A" delimiter makes Scanner return the whole body as one token, which is
            // parsed as a JSON object whose data array holds entries with an lname field.
            JSONArray data = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                portal.add(data.getJSONObject(i).getString("lname"));
            }
        }
        assertEquals(portal, activity.hotWords);
        ListView hotList = activity.findViewById(R.id.lv_hot);
        assertEquals(portal.size(), hotList.getAdapter().getCount());

        // Any non-blank text hides the hot-word layout and shows the suggestion list at once; the
        // two suggestions for this query arrive later.
        activity.searchEditText.setText("林北山");
        assertEquals(View.GONE, activity.hotSearchLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.listView.getVisibility());
        waitFor(() -> activity.suggests.size() == 2);
        assertEquals("青石山下", activity.suggests.get(0).getBook());
        assertEquals("北荒记", activity.suggests.get(1).getBook());

        // Position 1 is the second suggestion, so its book name is what the result screen receives
        // as the key extra.
        activity.listView.performItemClick(null, 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("北荒记", opened.getStringExtra("key"));

        // A single space counts as blank: the hot-word layout returns, the list hides and the
        // suggestions are cleared.
        activity.searchEditText.setText(" ");
        assertEquals(View.VISIBLE, activity.hotSearchLayout.getVisibility());
        assertEquals(View.GONE, activity.listView.getVisibility());
        assertTrue(activity.suggests.isEmpty());

        // Tapping a hot word both fills the search box with it and opens the results for it.
        hotList.performItemClick(null, 0, 0);
        opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(portal.get(0), opened.getStringExtra("key"));
        assertEquals(portal.get(0), activity.searchEditText.getText().toString());
    }

    @Test
    public void aFailedHotWordCallPointsTheApiBackAtTheBookServer() throws Exception {
        // The portal base becomes a missing/ path, so the hot-word call cannot return words.
        System.setProperty("novel.portal.url", url + "missing/");
        final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // After that failure the shared Retrofit base URL must equal the plain server URL; the
        // test waits for that state rather than for a callback.
        waitFor(() -> RetrofitManager.getInstance().getRetrofit().baseUrl().toString().equals(url));
        assertTrue(activity.hotWords.isEmpty());
        // Puts the portal property back to the server URL so later tests in the same JVM reach the
        // portal.
        System.setProperty("novel.portal.url", url);
    }
}
