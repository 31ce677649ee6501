package com.galmetra.lib.base.api

import com.galmetra.lib.base.constant.AppEnvConstants

object UrlConstant {
    /**
     * 不以 "/" 结尾，例如 "http://host"；登录时按企业的 domainName 切换
     */
    var BASE_URL = AppEnvConstants.host_header + AppEnvConstants.host
}
