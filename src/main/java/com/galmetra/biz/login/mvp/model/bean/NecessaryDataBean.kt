package com.galmetra.biz.login.mvp.model.bean

import com.galmetra.lib.base.bean.AppBaseInfoBean

/**
 * 登录后必要信息：启动页广告与登录后信息
 */
class NecessaryDataBean {
    var adImageUrl: String? = null
    var adContentUrl: String? = null
    var adContentTitle: String? = null
    var appBaseInfo: AppBaseInfoBean? = null
}
