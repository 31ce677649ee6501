package com.galmetra.lib.base.net

import com.galmetra.lib.base.utils.TbcSPUtils
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 公共 query 参数：登录后保存的 sessionId
 */
class QueryParameterInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val sessionId = TbcSPUtils.getSP().getString(TbcSPUtils.Constant.sessionId)
        if (sessionId.isEmpty()) {
            return chain.proceed(request)
        }
        val url = request.url.newBuilder().addQueryParameter("sessionId", sessionId).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
