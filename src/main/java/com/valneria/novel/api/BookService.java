/*
 * Declares the book server's HTTP endpoints for Retrofit, which turns each annotated method into a
 * request against the base URL held by RetrofitManager. Methods returning Observable are the
 * asynchronous form used through BookApi. Methods returning Call run only when the caller executes
 * or enqueues them. The JSON endpoints take a ready-made RequestBody, so callers serialize the
 * payload themselves.
 */
package com.valneria.novel.api;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface BookService {
     /**
      * Every JSON POST here carries this fixed Content-Type header, and the RequestBody is sent as
      * given, without a converter.
      */
     @Headers("Content-Type:application/json")
     @POST("rest/searchbykeyword")
     Observable<ResponseBody> searchByKeyword(@Body RequestBody body); //搜索关键字
     /**
      * 请求详细图书信息
      */
     @Headers("Content-Type:application/json")
     @POST("rest/bookmetainfo")
     Observable<ResponseBody> fetchBookMetaInfo(@Body RequestBody body);
     /**
      * 获取图书章节列表
      */
     @Headers("Content-Type:application/json")
     @POST("rest/bookchapter")
     Observable<ResponseBody> fetchBookChapters(@Body RequestBody body);
     /**
      * 搜索分类
      */
     @Headers("Content-Type:application/json")
     @POST("rest/searchbycategory")
     Observable<ResponseBody> searchByCategory(@Body RequestBody body);
     /**
      * 请求排行榜
      */
     @GET("rest/rank")
     Observable<ResponseBody> fetchRank();


     // 同步方式
     @Headers("Content-Type:application/json")
     @POST("rest/searchbykeyword")
     Call<ResponseBody> searchByKeywordCall(@Body RequestBody body);
     /**
      * Unlike the Observable form, this variant sends appkey and id as URL query parameters rather
      * than as a body.
      */
     @Headers("Content-Type:application/json")
     @POST("rest/bookmetainfo")
     Call<ResponseBody> fetchBookMetaInfoCall(@Query("appkey") String appkey, @Query("id") String bookid);


     /**
      * 请求版本信息
      */
     @GET("rest/version")
     Observable<ResponseBody> fetchVersion();

     /**
      * The relative path carries its own fixed query string, so the call takes no parameters.
      */
     @GET("e/extend/api/index.php?m=news&c=search&classid=2")
     Call<ResponseBody> searchNews();

     @Headers("Content-Type:application/json")
     @POST("rest/searchbysuggest")
     Observable<ResponseBody> searchBySuggest(@Body RequestBody body);
     /* 下载文件 */
     @Streaming
     @GET
     Call<ResponseBody> downloadStream(@Url String url);

     /**
      * The four rest/behavior endpoints below all accept a JSON body and return the same
      * Observable shape as the fetch calls.
      */
     @Headers("Content-Type:application/json")
     @POST("rest/behavior/search")
     Observable<ResponseBody> reportSearch(@Body RequestBody body);

     @Headers("Content-Type:application/json")
     @POST("rest/behavior/searchresult")
     Observable<ResponseBody> reportSearchResult(@Body RequestBody body);

     @Headers("Content-Type:application/json")
     @POST("rest/behavior/browsebook")
     Observable<ResponseBody> reportBrowseBook(@Body RequestBody body);

     @Headers("Content-Type:application/json")
     @POST("rest/behavior/browsechapter")
     Observable<ResponseBody> reportBrowseChapter(@Body RequestBody body);
}
