/*
 * Checks DateUtils with Robolectric. Each conversion test first saves a type through SpUtils and
 * then calls convertChinese: 0 keeps the text, 3 and 7 switch between simplified and traditional,
 * 5 and 1 also swap Taiwan words, and 11 falls back to the default. Preferences are reset before
 * every test, so a type saved by one test cannot leak into the next.
 */
package com.valneria.novel.utils;

import com.valneria.novel.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The reader's titles converted by the saved conversion type. */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Before
    public void freshPreferences() throws Exception {
        TestServer.resetPreferences();
    }

    private static String convert(int type, String text) {
        // The type is written before every call, so each assertion in a test can use its own
        // conversion.
        SpUtils.getInstance().putInt("shared_read_convert_type", type);
        return DateUtils.convertChinese(text, RuntimeEnvironment.getApplication());
    }

    @Test
    public void typeZeroLeavesTheTextAsItIs() {
        assertEquals("第一章 奋斗的软件", convert(0, "第一章 奋斗的软件"));
        assertEquals("第一章 奮鬥", convert(0, "第一章 奮鬥"));
    }

    @Test
    public void simplifiedAndTraditionalTypesConvertTheTitle() {
        assertEquals("第一章 奮鬥不止", convert(3, "第一章 奋斗不止"));
        assertEquals("第一章 奋斗不止", convert(7, "第一章 奮鬥不止"));
    }

    @Test
    public void taiwanTypesAlsoConvertTheIdioms() {
        // S2TWP (5) and TW2SP (1) carry the regional words, unlike the plain S2T above.
        assertEquals("軟件", convert(3, "软件"));
        // The Taiwan tables replace the whole word: 软件 becomes 軟體 here, while type 3 above only
        // maps the characters and gives 軟件.
        assertEquals("軟體", convert(5, "软件"));
        assertEquals("软件", convert(1, "軟體"));
        // A type the switch does not know keeps the default, S2TWP.
        assertEquals("滑鼠", convert(11, "鼠标"));
    }

    @Test
    public void aNoonUpdateTimeShowsHowLongAgo() {
        // This is today at 12:00, moved back a day if that is still ahead. The time is therefore
        // never in the future and at most about a day old.
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        if (noon.after(Calendar.getInstance())) {
            noon.add(Calendar.DAY_OF_MONTH, -1);
        }
        String format = "yyyy-MM-dd HH:mm";
        // The time makes a round trip through one pattern: formatDate writes the millis as text,
        // and formatRelativeTime parses that text back into a relative phrase.
        String shown = DateUtils.formatRelativeTime(DateUtils.formatDate(noon.getTimeInMillis(), format), format);
        assertTrue(shown, shown.endsWith("前"));
    }

    @Test
    public void emptyTextStaysEmpty() {
        // A converting type must also return an empty title as "", not null.
        assertEquals("", convert(5, ""));
    }
}
