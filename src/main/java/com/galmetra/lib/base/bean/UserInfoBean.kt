package com.galmetra.lib.base.bean

data class UserInfoBean(
    val userId: String? = null,
    val corpCode: String? = null
)
