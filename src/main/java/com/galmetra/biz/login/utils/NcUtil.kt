package com.galmetra.biz.login.utils

/**
 * 通知中心
 */
object NcUtil {
    /** 向通知中心发消息的应用编码，由各业务模块加入 */
    val noticeAppCodes = mutableListOf<String>()
}
