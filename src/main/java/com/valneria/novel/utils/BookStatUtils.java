/*
 * Sends usage events for searches, search results and chapters read. Each public method builds the
 * same device-detail JSON, adds its own fields, and posts the result as a JSON body to its own
 * BookApi report. A StatReportCallback named after the event handles the reply. A JSONException
 * drops that one event.
 */
package com.valneria.novel.utils;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.valneria.novel.MyApplication;
import com.valneria.novel.api.ApiCallback;
import com.valneria.novel.api.BookApi;
import com.valneria.novel.model.bean.DeviceInfo;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports what the reader searches, is shown and reads, with the device's details.
 */
public class BookStatUtils {

    /** A search and the result picked from its books ("name:author,.."). */
    public static void recordSearch(String keyword, String books, String selected, Context context) {
        try {
            JSONObject event = deviceDetails(context);
            event.put("keyword", keyword);
            event.put("books", books);
            event.put("selected", selected);
            // The tag passed to StatReportCallback names the event, so the three reports can be
            // told apart.
            BookApi.reportSearch(body(event), new ApiCallback(new StatReportCallback("search")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The books ("name:author,..") a search showed. */
    public static void recordSearchResults(String keyword, String books, Context context) {
        try {
            JSONObject event = deviceDetails(context);
            event.put("keyword", keyword);
            event.put("books", books);
            BookApi.reportSearchResult(body(event), new ApiCallback(new StatReportCallback("searchresult")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** A chapter (its number) of a book shown in the reader. */
    public static void recordChapterView(String book, String author, String chapter, Context context) {
        try {
            JSONObject event = deviceDetails(context);
            event.put("book", book);
            event.put("author", author);
            event.put("chapter", chapter);
            // The chapter is sent as given, as a String.
            BookApi.reportBrowseChapter(body(event), new ApiCallback(new StatReportCallback("browsechapter")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static JSONObject deviceDetails(Context context) throws JSONException {
        DeviceInfo info = new DeviceInfo();
        info.setDevice(MyApplication.device);
        info.setMobile(MyApplication.mobile);
        info.setType("android");
        info.setBrand(Build.BRAND);
        // geo is added only once a location is known, as "longitude,latitude".
        if (LocationHelper.location != null) {
            info.setGeo(LocationHelper.location.getLongitude() + "," + LocationHelper.location.getLatitude());
        }
        String name = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        // The app field is the app's label followed by a space and its version, as
        // UrlUtils.getVersion gives it.
        info.setApp(name + " " + UrlUtils.getVersion(context));
        // DeviceInfo is turned into JSON by Gson and parsed back, so each caller gets a JSONObject
        // it can add its own keys to.
        return new JSONObject(new Gson().toJson(info));
    }

    private static RequestBody body(JSONObject event) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), event.toString());
    }
}
