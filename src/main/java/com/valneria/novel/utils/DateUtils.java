/*
 * Static helpers for display text: formatting epoch milliseconds, turning a parsed timestamp into
 * relative labels, capitalizing, reading string resources through the application context,
 * swapping ASCII and wide character forms, and converting Chinese text with the OpenCC converter
 * according to a stored preference.
 */
package com.valneria.novel.utils;

import android.content.Context;
import android.support.annotation.StringRes;

import com.zqc.opencc.android.lib.ChineseConverter;
import com.zqc.opencc.android.lib.ConversionType;
import com.valneria.novel.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date and string utility methods
 */
public class DateUtils {
    private static final String TAG = "StringUtils";
    // Days within this limit show relative time, older dates show full date
    private static final int DAY_LIMIT = 2;
    private static final int HOURS_PER_DAY = 24;
    private static final int SECONDS_PER_MINUTE = 60;

    /**
     * Formats with the given SimpleDateFormat pattern in the default time zone; an invalid pattern
     * throws IllegalArgumentException.
     */
    public static String formatDate(long milliseconds, String format) {
        Date date = new Date(milliseconds);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * Labels the distance between updateTime and now; the difference is absolute, so future times
     * get the same labels as past ones, and a parse failure prints the trace and returns the
     * initial text.
     */
    public static String formatRelativeTime(String updateTime, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Calendar now = Calendar.getInstance();
        String displayText = "";
        try {
            Date then = sdf.parse(updateTime);
            // The current time is read before now is reset to the parsed time, because now is
            // reused below only to get the parsed time's hour.
            long currentMillis = now.getTimeInMillis();
            now.setTime(then);
            long diffSeconds = Math.abs((currentMillis - then.getTime()) / 1000);
            long diffMinutes = diffSeconds / SECONDS_PER_MINUTE;
            // SECONDS_PER_MINUTE also serves as minutes per hour, since both are 60.
            long diffHours = diffMinutes / SECONDS_PER_MINUTE;
            long diffDays = diffHours / HOURS_PER_DAY;
            // A parsed hour of 0, as a date-only pattern yields for midnight, gets day labels
            // only: diffDays 0 gives today, 1 gives yesterday, 2 or more gives the date.
            if (now.get(Calendar.HOUR_OF_DAY) == 0) {
                if (diffDays == 0) {
                    displayText = "今天";
                } else if (diffDays < DAY_LIMIT) {
                    displayText = "昨天";
                } else {
                    displayText = new SimpleDateFormat("yyyy-MM-dd")
                            .format(then);
                }
            } else {
                // Otherwise the finest fitting unit wins: 5400 seconds gives diffMinutes 90 and
                // diffHours 1, so the label is 1 hour ago; 30 hours gives diffDays 1 and
                // yesterday.
                if (diffSeconds < SECONDS_PER_MINUTE) {
                    displayText = diffSeconds + "秒前";
                } else if (diffMinutes < 60) {
                    displayText = diffMinutes + "分钟前";
                } else if (diffHours < HOURS_PER_DAY) {
                    displayText = diffHours + "小时前";
                } else if (diffDays < DAY_LIMIT) {
                    displayText = "昨天";
                } else {
                    displayText = new SimpleDateFormat("yyyy-MM-dd")
                            .format(then);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return displayText;
    }

    /**
     * Upper-cases only the first character; an empty text throws StringIndexOutOfBoundsException
     * and null throws NullPointerException.
     */
    public static String capitalize(final String text) {
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    /**
     * Resolves through MyApplication's context, so it works without an Activity but needs that
     * context to be set.
     */
    public static String getString(@StringRes int id) {
        return MyApplication.getContext().getResources().getString(id);
    }

    public static String getString(@StringRes int id, Object... params) {
        return MyApplication.getContext().getResources().getString(id, params);
    }

    /**
     * Single-byte to multi-byte conversion
     */
    public static String toFullWidth(String src) {
        // Shifts chars 33 to 126 up by 65248, so 'A' (65) becomes 65313, and maps a space to
        // 12288; every other char is kept.
        char[] chars = src.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == ' ') {
                chars[i] = (char) 12288;
            } else if (chars[i] > 32 && chars[i] < 127) {
                chars[i] = (char) (chars[i] + 65248);
            }
        }
        return new String(chars);
    }

    /**
     * Multi-byte to single-byte conversion
     */
    public static String toHalfWidth(String src) {
        // Inverse of toFullWidth: chars 65281 to 65374 drop by 65248 and 12288 becomes a space, so
        // a round trip restores printable ASCII.
        char[] chars = src.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == 12288) {
                chars[i] = ' ';
            } else if (chars[i] > 65280 && chars[i] < 65375) {
                chars[i] = (char) (chars[i] - 65248);
            }
        }
        return new String(chars);
    }

    /**
     * Chinese conversion between Simplified and Traditional. A value of 0 is no conversion.
     *
     * @param content Chinese string to be converted
     * @return Converted string
     */
    public static String convertChinese(String content, Context context) {
        ConversionType converterType = ConversionType.S2TWP;
        // The stored choice selects the converter; 0, the default when nothing is stored, returns
        // the content unchanged.
        int selectedType = SpUtils.getInstance().getInt("shared_read_convert_type", 0);

        // Empty string check and conversion operations
        String result = "";
        // Null content throws NullPointerException here; empty content returns before any
        // conversion.
        if (content.length() == 0) {
            return result;
        }
        switch (selectedType) {
            case 0:
                result = content;
                break;
            case 1:
                converterType = ConversionType.TW2SP;
                break;
            case 2:
                converterType = ConversionType.S2HK;
                break;
            case 3:
                converterType = ConversionType.S2T;
                break;
            case 4:
                converterType = ConversionType.S2TW;
                break;
            case 5:
                converterType = ConversionType.S2TWP;
                break;
            case 6:
                converterType = ConversionType.T2HK;
                break;
            case 7:
                converterType = ConversionType.T2S;
                break;
            case 8:
                converterType = ConversionType.T2TW;
                break;
            case 9:
                converterType = ConversionType.TW2S;
                break;
            case 10:
                converterType = ConversionType.HK2S;
                break;
        }
        // Any value other than 0 converts, and values outside 1 to 10 keep the initial S2TWP type,
        // so 11 converts as S2TWP.
        if (selectedType != 0) {
            result = ChineseConverter.convert(content, converterType, context);
        }
        return result;
    }
}
