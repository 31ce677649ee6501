package com.galmetra.biz.login.mvp.model.bean

/**
 * 微信登录结果：已绑定时为 sessionId，未绑定时为 NOT_RELATED
 */
class WeiXinLoginResult {
    var statusOrSessionId: String? = null
    var secretKey: String? = null
}
