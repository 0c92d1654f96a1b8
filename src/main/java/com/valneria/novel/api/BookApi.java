/*
 * Thin static entry points for the book server. Each method gets the singleton RetrofitManager and
 * asks its current BookService for an Observable bound to one endpoint. It then hands that
 * Observable, with the caller's ApiCallback, to RetrofitManager.subscribe, so the request runs on
 * an IO thread and the result reaches the callback on the Android main thread. The service is
 * looked up again on every call, so a later setBaseUrl applies to the next request made here.
 */
package com.valneria.novel.api;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class BookApi {
    /**
     * 搜索关键字
     */
    public static void searchByKeyword(RequestBody body, ApiCallback callback) {
        // Creating the Observable sends nothing yet; the HTTP request starts only when subscribe
        // attaches the callback as its observer.
        Observable<ResponseBody> observable=RetrofitManager.getInstance().getService().searchByKeyword(body);
        RetrofitManager.getInstance().subscribe(observable,callback);
    }
    /**
     * 请求详细图书信息
     */
    public static void fetchBookMetaInfo(RequestBody body, ApiCallback callback) {
        Observable<ResponseBody> observable=RetrofitManager.getInstance().getService().fetchBookMetaInfo(body);
        RetrofitManager.getInstance().subscribe(observable,callback);
    }
    /**
     * 获取图书章节列表
     */
    public static void fetchBookChapters(RequestBody body, ApiCallback callback) {
        Observable<ResponseBody> observable=RetrofitManager.getInstance().getService().fetchBookChapters(body);
        RetrofitManager.getInstance().subscribe(observable,callback);
    }
    /**
     * 搜索分类
     */
    public static void searchByCategory(RequestBody body, ApiCallback callback) {
        Observable<ResponseBody> observable=RetrofitManager.getInstance().getService().searchByCategory(body);
        RetrofitManager.getInstance().subscribe(observable,callback);
    }
    /**
     * 请求排行榜
     */
    public static void fetchRank( ApiCallback callback) {
        // The ranking request takes no body, matching the GET endpoint it maps to.
        Observable<ResponseBody> observable=RetrofitManager.getInstance().getService().fetchRank();
        RetrofitManager.getInstance().subscribe(observable,callback);
    }

    /**
     * 请求版本信息
     */
    public static void fetchVersion(ApiCallback callback) {
        Observable<ResponseBody> observable=RetrofitManager.getInstance().getService().fetchVersion();
        RetrofitManager.getInstance().subscribe(observable,callback);
    }

    /**
     * Suggestion search posts the given JSON body to its own endpoint and goes through the same
     * threading and callback path as keyword search.
     */
    public static void searchBySuggest(RequestBody body, ApiCallback callback) {
        Observable<ResponseBody> observable=RetrofitManager.getInstance().getService().searchBySuggest(body);
        RetrofitManager.getInstance().subscribe(observable,callback);
    }

    /**
     * The four report methods post their bodies to the rest/behavior endpoints and share the same
     * threading and callback path as the fetch methods.
     */
    public static void reportSearch(RequestBody body,  ApiCallback callback){
        Observable<ResponseBody> observable=RetrofitManager.getInstance().getService().reportSearch(body);
        RetrofitManager.getInstance().subscribe(observable,callback);
    }

    public static void reportSearchResult(RequestBody body,  ApiCallback callback){
        Observable<ResponseBody> observable=RetrofitManager.getInstance().getService().reportSearchResult(body);
        RetrofitManager.getInstance().subscribe(observable,callback);
    }

    public static void reportBrowseBook(RequestBody body,  ApiCallback callback){
        Observable<ResponseBody> observable=RetrofitManager.getInstance().getService().reportBrowseBook(body);
        RetrofitManager.getInstance().subscribe(observable,callback);
    }

    public static void reportBrowseChapter(RequestBody body,  ApiCallback callback){
        Observable<ResponseBody> observable=RetrofitManager.getInstance().getService().reportBrowseChapter(body);
        RetrofitManager.getInstance().subscribe(observable,callback);
    }

}
