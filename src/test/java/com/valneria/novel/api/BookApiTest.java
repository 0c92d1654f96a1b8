/*
 * Calls every public BookApi request against the stub server and checks the JSON each returns.
 * Each request gets an ApiCallback wrapping an Answer that records what the callback was handed.
 * await then polls until that Answer has a result or a failure, idling the main looper so the
 * callbacks can run. The four report calls are also checked on the server side through its
 * recorded events.
 */
package com.valneria.novel.api;

import android.os.Looper;

import com.valneria.novel.TestServer;

import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** BookApi's public calls reach the book server and its answers come back. */
@RunWith(RobolectricTestRunner.class)
public class BookApiTest {

    @Before
    public void setUp() {
        // Starts the shared server if needed and points the API base URL at it before any call.
        TestServer.url();
    }

    /** Keeps what one call hands its RequestCallback. */
    static class Answer implements RequestCallback {
        /**
         * Both stay null until the callback fires; await stops at the first one set.
         */
        String result;
        String failure;
        boolean subscribed;

        @Override
        public void onSuccess(String bean) {
            result = bean;
        }

        @Override
        public void onFailure(String errorMessage) {
            failure = errorMessage;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            subscribed = true;
        }
    }

    private static RequestBody body(String json) {
        // Every request body is JSON sent with a UTF-8 charset.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    private static JSONObject await(Answer answer) throws Exception {
        // Ten seconds of real time; each pass sleeps 20 ms and then runs the main-thread work
        // queued meanwhile.
        long end = System.currentTimeMillis() + 10000;
        while (answer.result == null && answer.failure == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A missing book still arrives through onSuccess: the error is a field in the JSON, not a
        // failure.
        assertEquals(null, answer.failure);
        assertTrue(answer.subscribed);
        return new JSONObject(answer.result);
    }

    @Test
    public void everyCallReachesTheServerAndItsAnswerComesBack() throws Exception {
        Answer keyword = new Answer(), meta = new Answer(), missing = new Answer(), chapter = new Answer(),
                category = new Answer(), rank = new Answer(), version = new Answer(), suggest = new Answer();
        // All eight requests start before any is awaited, so they are in flight together.
        BookApi.searchByKeyword(body("{\"keyword\":\"周晚\",\"size\":\"1\",\"offset\":\"1\"}"), new ApiCallback(keyword));
        BookApi.fetchBookMetaInfo(body("{\"row\":\"3001\"}"), new ApiCallback(meta));
        // Row 42 is not on the server, which answers with "error": 1, checked below.
        BookApi.fetchBookMetaInfo(body("{\"row\":\"42\"}"), new ApiCallback(missing));
        BookApi.fetchBookChapters(body("{\"book\":\"云上剑\",\"author\":\"苏禾\",\"source\":\"stub\",\"chapter\":\"2\"}"), new ApiCallback(chapter));
        BookApi.searchByCategory(body("{\"category\":\"都市\",\"size\":\"10\",\"offset\":\"0\"}"), new ApiCallback(category));
        BookApi.fetchRank(new ApiCallback(rank));
        BookApi.fetchVersion(new ApiCallback(version));
        BookApi.searchBySuggest(body("{\"keyword\":\"云\"}"), new ApiCallback(suggest));

        JSONArray found = await(keyword).getJSONArray("data");
        assertEquals(1, found.length());
        assertEquals("灯火长街", found.getJSONObject(0).getString("book"));
        assertEquals(3, found.getJSONObject(0).getInt("last_chapter_id"));
        JSONObject info = await(meta).getJSONObject("data");
        assertEquals("云上剑", info.getString("m:book"));
        assertEquals("第三章 云海", info.getString("m:c3n"));
        assertEquals(1, await(missing).getInt("error"));
        // The chapter text comes back as one string with paragraphs joined by "<br>".
        assertEquals("渡口的船夫认得那只剑鞘。<br>他说三十年前也有人背着它过河。", await(chapter).getString("data"));
        JSONArray city = await(category).getJSONArray("data");
        assertEquals(2, city.length());
        assertEquals("都市", city.getJSONObject(1).getString("category"));
        assertEquals("青石山下", await(rank).getJSONObject("data").getJSONArray("tuijian").getString(0));
        assertEquals("1.0", await(version).getJSONObject("novel").getString("minVersion"));
        assertEquals("云上剑", await(suggest).getJSONArray("data").getJSONObject(0).getString("book"));

        // The four behaviour reports; each sends a body naming its own event.
        String[] reports = {"search", "searchresult", "browsebook", "browsechapter"};
        List<Answer> answers = new ArrayList<>();
        for (String report : reports) {
            Answer answer = new Answer();
            answers.add(answer);
            RequestBody event = body("{\"event\":\"" + report + "\"}");
            if (report.equals("search")) {
                BookApi.reportSearch(event, new ApiCallback(answer));
            } else if (report.equals("searchresult")) {
                BookApi.reportSearchResult(event, new ApiCallback(answer));
            } else if (report.equals("browsebook")) {
                BookApi.reportBrowseBook(event, new ApiCallback(answer));
            } else {
                BookApi.reportBrowseChapter(event, new ApiCallback(answer));
            }
        }
        for (int i = 0; i < reports.length; i++) {
            assertEquals(0, await(answers.get(i)).getInt("error"));
            // The server records each request as "path body", for example "rest/behavior/search
            // {\"event\":\"search\"}".
            String expected = "rest/behavior/" + reports[i] + " {\"event\":\"" + reports[i] + "\"}";
            assertTrue(expected, TestServer.server().events().contains(expected));
        }
    }
}
