package com.galmetra.biz.login.mvp.model.bean

data class RequestLoginV4Bean(
    val loginName: String,
    /** 加密后的密码 */
    val password: String,
    val corpCode: String,
    val appId: String,
    val verifyCode: String,
    val appClientInfo: AppClientInfo,
    val loginType: String,
    val phone: String,
    val phoneValidateCode: String,
    val newEncryptType: Boolean,
    val doubleVerify: Boolean
) {
    enum class LoginType(val value: String) {
        LOGIN_TYPE_PASSWORD("PASSWORD")
    }
}
