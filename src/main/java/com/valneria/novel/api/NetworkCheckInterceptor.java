/*
 * Sits in the OkHttp interceptor chain that RetrofitManager builds and hands each request on to
 * the next stage unchanged.
 */
package com.valneria.novel.api;

import com.valneria.novel.MyApplication;
import com.valneria.novel.utils.NetworkUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 必须实现Interceptor接口
 */
class NetworkCheckInterceptor implements Interceptor {

    final RetrofitManager manager;

    NetworkCheckInterceptor(RetrofitManager manager) {
        this.manager = manager;
    }

    /**
     * 代理获取Response，在返回服务器数据的时候导入拦截器（这里可以做一些自己的判断）
     *
     * @param chain 拦截器链
     * @return 将返回Response传递给下一个操作符
     * @throws IOException 网络连接异常的时候抛出
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (!NetworkUtils.isNetworkConnected(MyApplication.getContext())) {
            // 无网络时暂不处理
        }
        // proceed runs the remaining interceptors and the network call; an IOException from them
        // propagates out of intercept.
        return chain.proceed(request);
    }
}
