package com.galmetra.biz.login.mvp.model.bean

/**
 * 企业定制网络信息，domainName 为空时沿用当前 host
 */
data class NetInfo(val domainName: String? = null)
