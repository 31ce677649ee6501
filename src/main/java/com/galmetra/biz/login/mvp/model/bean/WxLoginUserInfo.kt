package com.galmetra.biz.login.mvp.model.bean

/**
 * 微信授权返回的用户信息
 */
data class WxLoginUserInfo(
    val openid: String = "",
    val unionid: String = "",
    val nickname: String = "",
    val headimgurl: String = ""
)
