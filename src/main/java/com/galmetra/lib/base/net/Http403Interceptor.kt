package com.galmetra.lib.base.net

import com.galmetra.lib.base.utils.TbcSPUtils
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 403：会话失效，清除保存的 sessionId 和 secretKey，响应照常返回
 */
class Http403Interceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code == 403) {
            TbcSPUtils.getSP().remove(TbcSPUtils.Constant.sessionId)
            TbcSPUtils.getSP().remove(TbcSPUtils.Constant.secretKey)
        }
        return response
    }
}
