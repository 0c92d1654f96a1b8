/*
 * Receives the answer to one chapter request and reports the outcome through a shared one-slot int
 * array. The caller creates the array holding 0 and reads it after subscribing. onNext hands the
 * ResponseBody to handleResponse, which either saves the chapter text through BookDao or writes
 * RESULT_ERROR into the slot, as onError also does. onSubscribe and onComplete do nothing, so a
 * successful fetch leaves the caller's 0 in place.
 */
package com.valneria.novel.service;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import com.valneria.novel.db.BookDao;
import com.valneria.novel.model.bean.ChapterBean;

class ChapterObserver implements Observer {

    final DownloadService service;
    final String bookId;
    final ChapterBean chapter;
    /**
     * One-element array owned by the caller; writing slot 0 is the only way this observer reports
     * back.
     */
    final int[] result;

    ChapterObserver(DownloadService service, String bookId, ChapterBean chapter, int[] result) {
        this.service = service;
        this.bookId = bookId;
        this.chapter = chapter;
        this.result = result;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object o) {
        // Unchecked cast: any emitted item that is not a ResponseBody throws ClassCastException
        // here.
        ResponseBody body = (ResponseBody) o;
        handleResponse(body);
    }

    @Override
    public void onError(Throwable e) {
        result[0] = DownloadService.RESULT_ERROR;
    }

    @Override
    public void onComplete() {

    }

    /**
     * Saves the text only when "error" is 0; other values or parse failures save nothing and set
     * the result to -1, as onError does.
     */
    public void handleResponse(ResponseBody body){
        try {
            // Reads the whole body into memory; a read failure lands in the IOException branch
            // below.
            String responseString = body.string();
            JSONObject jsonObject = new JSONObject(responseString);
            int error = jsonObject.getInt("error");
            if (error == 0) {
                String data = jsonObject.getString("data");
                // Each <br> becomes a newline before saving, so "a<br>b" is stored as two lines,
                // keyed by the book id and the chapter name.
                BookDao.getInstance().saveChapterContent(bookId, chapter.getName(), data.replace("<br>", "\n"));
            } else {
                result[0] = DownloadService.RESULT_ERROR;
            }
        } catch (IOException e) {
            e.printStackTrace();
            result[0] = DownloadService.RESULT_ERROR;
        } catch (JSONException e) {
            e.printStackTrace();
            result[0] = DownloadService.RESULT_ERROR;
        }
    }

}
