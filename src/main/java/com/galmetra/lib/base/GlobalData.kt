package com.galmetra.lib.base

import com.blankj.utilcode.util.GsonUtils
import com.galmetra.lib.base.bean.MobileCategoryAppBean
import com.galmetra.lib.base.bean.UserInfoBean
import com.galmetra.lib.base.utils.TbcSPUtils

/**
 * 全局数据：当前用户、云配置、移动应用列表
 */
class GlobalData private constructor() {

    var userInfo: UserInfoBean? = null

    fun saveCloudSetting(json: String) {
        TbcSPUtils.getSP().put(TbcSPUtils.Constant.CLOUD_SETTING, json)
    }

    fun saveAllCategoryMobileAppList(list: List<MobileCategoryAppBean>) {
        TbcSPUtils.getSP().put(TbcSPUtils.Constant.MOBILE_APP_LIST, GsonUtils.toJson(list))
    }

    companion object {
        private val instance = GlobalData()

        @JvmStatic
        fun getInstance(): GlobalData = instance
    }
}
