package com.galmetra.biz.login.mvp.model.bean

data class RequestLoadInfoBean(
    val mobileType: String,
    val appType: String,
    val userId: String?,
    val noticeAppCodes: List<String>
)
