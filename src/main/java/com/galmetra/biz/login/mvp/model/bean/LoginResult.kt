package com.galmetra.biz.login.mvp.model.bean

class LoginResult {
    var sessionId: String? = null
    var secretKey: String? = null
    /** 登录模式 */
    var mode: String = ""
    /** 微信绑定状态，未绑定为 NOT_RELATED */
    var wxBindStatus: String? = null
}
