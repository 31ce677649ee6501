package com.galmetra.lib.base.net

import com.galmetra.lib.base.constant.CommonConstant
import com.galmetra.lib.base.utils.TbcSPUtils
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 公共请求头：系统版本、设备信息，以及已保存的语言 cookie
 */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
            .header("osVersion", CommonConstant.OS_VERSION)
            .header("deviceInfo", CommonConstant.DEVICE_INFO)
        val languageCookie = TbcSPUtils.getSP().getString(TbcSPUtils.Constant.languageCookie)
        if (languageCookie.isNotEmpty()) {
            builder.header("Cookie", languageCookie)
        }
        return chain.proceed(builder.build())
    }
}
