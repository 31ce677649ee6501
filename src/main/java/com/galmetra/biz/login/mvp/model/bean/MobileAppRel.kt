package com.galmetra.biz.login.mvp.model.bean

/**
 * 设备注册信息
 */
class MobileAppRel {
    var appId: String? = null
    var userId: String? = null
    var osFlag: String? = null
    var deviceId: String? = null
    var corpCode: String? = null
    var token: String? = null
}
