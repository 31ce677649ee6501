package com.galmetra.biz.login.mvp.model.bean

/**
 * 功能开启配置
 */
data class FunctionEnableBean(val enableAppRank: Boolean = false)
