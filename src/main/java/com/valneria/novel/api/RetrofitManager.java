/*
 * Builds and holds the app's Retrofit stack. It creates an OkHttp client with a network-check
 * interceptor, 30-second connect, read and write timeouts and connection retry, adds a Gson
 * converter and an RxJava2 call adapter, and creates a BookService from them. getInstance lazily
 * creates one shared manager, and setBaseUrl swaps in a new Retrofit and service built from the
 * same client builder. subscribe is the common path every BookApi call takes: it moves the work to
 * IO threads and delivers results on the main thread.
 */
package com.valneria.novel.api;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    /** 默认最大尝试次数 */
    private int retryCount = 0;
    /** 超时时间 */
    private static final int TIMEOUT_READ = 30;
    private static final int TIMEOUT_CONNECT = 30;
    private static final int TIMEOUT_WRITE = 30;

    private boolean loggingEnabled=false;
    /** 接口请求service */
    private BookService service;
    /** 服务接口构建器 */
    private Retrofit retrofit;
    /** ok请求器构建器 */
    private OkHttpClient.Builder clientBuilder;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed manager
     * to other threads.
     */
    private static volatile RetrofitManager instance;

    /**
     * Interceptors and timeouts go onto the builder before build(), so the built client includes
     * them.
     */
    public RetrofitManager() {
        clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(new NetworkCheckInterceptor(this));//添加网络检测拦截器
        //添加日志拦截器
        if(loggingEnabled){
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLogger(this));
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(logging);
        }
        clientBuilder.connectTimeout(TIMEOUT_CONNECT, TimeUnit.SECONDS);
        clientBuilder.readTimeout(TIMEOUT_READ, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(TIMEOUT_WRITE, TimeUnit.SECONDS);
        clientBuilder.retryOnConnectionFailure(true);

        //接口请求service
        retrofit = new Retrofit.Builder()
                .baseUrl(apiUrl())
                .addConverterFactory(GsonConverterFactory.create()) //设置利用google-gson方式解析数据
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) //设置利用rxjava2方法,使retrofit适配RxJava
                .client(clientBuilder.build())
                .build();
                service = retrofit.create(BookService.class);
    }

    /** The book server's address: the setting novel.api.url, read at each use. */
    public static String apiUrl() {
        // The constructor reads this once, so changing the property afterwards does not move the
        // existing singleton; only setBaseUrl does.
        return System.getProperty("novel.api.url", "http://app3.example/");
    }

    /** The portal host of the hot-word call: the setting novel.portal.url, read at each use. */
    public static String portalUrl() {
        return System.getProperty("novel.portal.url", "http://portal.example/");
    }

    /**
     * The null check outside the lock avoids synchronizing on every call after the first.
     */
    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }
    public Retrofit getRetrofit(){
        return retrofit;
    }
    /**
     * Reuses clientBuilder, so the new Retrofit keeps the same interceptors and timeouts; Retrofit
     * rejects a base URL whose path does not end in a slash.
     */
    public void setBaseUrl(String url){
                retrofit = new Retrofit.Builder()
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(url)
                .build();
                service = retrofit.create(BookService.class);
    }
    public BookService getService(){
        return service;
    }

    /**
     * With retryCount at 0, retry resubscribes zero times, so the first error goes straight to the
     * observer's onError; unsubscribeOn keeps disposal work off the main thread.
     */
    public <T> void subscribe(Observable<T> observable, Observer<T> observer) {
        observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) /* 设置订阅者返回在主线程 */
                .retry(retryCount)
                .subscribe(observer);
    }

}
