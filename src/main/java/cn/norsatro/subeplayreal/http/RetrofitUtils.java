/*
 * Lazily builds one Retrofit-backed Api shared by the whole app, on an OkHttp client with a
 * response cache, HttpInterceptor (whose message callback is empty), AuthorizationInterceptor,
 * both cookie interceptors and 60-second timeouts. Retrofit uses the first converter factory that
 * returns a converter, so MyGsonConverterFactory gets first pick over the plain Gson one. Later
 * calls return the same instance, so only the context passed on the first call is used for the
 * cache directory and interceptors.
 */
package cn.norsatro.subeplayreal.http;

import android.content.Context;

import cn.norsatro.subeplayreal.Config;
import cn.norsatro.subeplayreal.api.Api;
import cn.norsatro.subeplayreal.converter.MyGsonConverterFactory;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtils {

    private static final long mTimeOut = 60;
    /**
     * volatile lets the unlocked null check below see the instance once another thread has
     * published it.
     */
    private static volatile Api mApiService;


    /**
     * 获取ApiService
     */
    public static Api getApiService(final Context context) {
        if (mApiService == null) {
            synchronized (RetrofitUtils.class) {
                // A second check inside the lock stops two threads that both saw null from
                // building two clients.
                if (mApiService != null) {
                    return mApiService;
                }
                //设置日志拦截器
                HttpInterceptor interceptor = new HttpInterceptor(message -> {

                });
                //设置日志拦截的级别
                interceptor.setLevel(HttpInterceptor.Level.BODY);

                //创建缓存的文件地址和大小
                File cacheFile = new File(context.getCacheDir(), "responses");
                // 1024 * 1024 * 10 = 10,485,760 bytes.
                Cache cache = new Cache(cacheFile, 1024 * 1024 * 10); //10Mb

                //创建Okhttp客户端,设置缓存地址
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .cache(cache)
                        .addInterceptor(interceptor)
                        .addInterceptor(new AuthorizationInterceptor(context))
                        .addInterceptor(new AddCookiesInterceptor(context))
                        .addInterceptor(new ReceivedCookiesInterceptor(context))
                        .addInterceptor(chain -> {
                            // Added last, so it is the innermost application interceptor; an
                            // UnknownHostException from the connection reaches the interceptors
                            // added before it as an IOException with a fixed message.
                            try {
                                return chain.proceed(chain.request());
                            } catch (UnknownHostException e) {
                                throw new IOException("网络错误,网络连接失败");
                            }
                        })
                        .writeTimeout(mTimeOut, TimeUnit.SECONDS)
                        .readTimeout(mTimeOut, TimeUnit.SECONDS)
                        .connectTimeout(mTimeOut, TimeUnit.SECONDS)
                        .build();//创建

                //创建Retrofit用于生成ApiService
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(Config.BASE_URL)
                        .client(okHttpClient)
                        .addConverterFactory(MyGsonConverterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                mApiService = retrofit.create(Api.class);
            }
        }
        return mApiService;
    }

}
