/*
 * Builds Retrofit service proxies for API interfaces. Each public factory picks a base URL (a
 * fixed test host, BASE_URL with a port, BASE_URL with the "/biz-oim/" path, or BASE_URL alone)
 * and calls createApiService(baseUrl, cls). That call builds a new Retrofit and a new OkHttpClient
 * every time, with RxJava 3 call adapters, Gson conversion, a 50 MB disk cache and a fixed chain
 * of interceptors. BaseApplication.onCreate must have run first, because building the client reads
 * the application cache directory.
 */
package com.galmetra.lib.base.net

import android.util.Log
import com.ihsanbal.logging.Level
import com.ihsanbal.logging.LoggingInterceptor
import com.galmetra.lib.base.BaseApplication
import com.galmetra.lib.base.api.UrlConstant
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 网络请求保障
 */
object RetrofitManager {

    fun <T> createTestExceptionApi(cls: Class<T>): T {
        return createApiService("http://172.21.0.51:8080/", cls)
    }

    /**
     * For example, port "8081" gives BASE_URL + ":8081/"; the trailing slash is appended because
     * Retrofit rejects a base URL whose path does not end in "/".
     */
    fun <T> createApiService(cls: Class<T>, port: String): T {
        return createApiService(UrlConstant.BASE_URL + ":" + port + "/", cls)
    }

    fun <T> createApiService(cls: Class<T>): T {
        return createApiService(UrlConstant.BASE_URL + "/biz-oim/", cls)
    }

    fun <T> createBaseApiService(cls: Class<T>): T {
        return createApiService(UrlConstant.BASE_URL, cls)
    }

    /**
     * No Retrofit or client instance is kept, so each returned service has its own OkHttpClient.
     */
    fun <T> createApiService(baseUrl: String, cls: Class<T>): T {
        return getRetrofit(baseUrl).create(cls)
    }

    private fun getRetrofit(baseUrl: String): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(getOkHttpClient())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    private fun getOkHttpClient(): OkHttpClient {
        val loggingInterceptor: Interceptor = LoggingInterceptor.Builder()
            .setLevel(Level.BASIC)
            .log(Log.INFO)
            .request("OkHttp-Request")
            .response("OkHttp-Response")
            .build()

        val cacheFile = File(BaseApplication.context.cacheDir, "cache")
        // 50 MB
        val cache = Cache(cacheFile, 52428800L)
        // Application interceptors run on each request in the order added, so the network check
        // runs ahead of the others and logging runs last, seeing the request after the query and
        // header interceptors have changed it. Connect, read and write timeouts are each 60
        // seconds.
        return OkHttpClient.Builder()
            .addInterceptor(addNetworkCheckInterceptor())
            .addInterceptor(addQueryParameterInterceptor())
            .addInterceptor(addHeaderInterceptor())
            .addInterceptor(addHttp403Interceptor())
            .addInterceptor(loggingInterceptor)
            .cache(cache)
            .connectTimeout(60L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .writeTimeout(60L, TimeUnit.SECONDS)
            .build()
    }

    /**
     * 无网络判断
     */
    private fun addNetworkCheckInterceptor(): Interceptor {
        return NetworkCheckInterceptor()
    }

    /**
     * 添加公共请求参数：全局query参数
     */
    private fun addQueryParameterInterceptor(): Interceptor {
        return QueryParameterInterceptor()
    }

    /**
     * 添加公共请求头：全局header参数
     */
    private fun addHeaderInterceptor(): Interceptor {
        return HeaderInterceptor()
    }

    /**
     * 添加缓存
     */
    private fun addCacheInterceptor(): Interceptor {
        return CacheInterceptor()
    }

    private fun addHttp403Interceptor(): Interceptor {
        return Http403Interceptor()
    }
}
