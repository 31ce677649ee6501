package com.galmetra.lib.base.net

import com.blankj.utilcode.util.NetworkUtils
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 无网络时直接失败，不发送请求
 */
class NetworkCheckInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!NetworkUtils.isConnected()) {
            throw IOException("No network connection")
        }
        return chain.proceed(chain.request())
    }
}
