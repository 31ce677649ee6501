package com.galmetra.biz.login.utils

import com.galmetra.lib.base.utils.TbcSPUtils
import java.util.UUID

/**
 * 登录前的访问标识：保存在 TbcSPUtils 中，没有时生成
 */
object SessionUtil {
    private const val ACCESS_LOGIN_ID = "access_login_id"

    fun getAccessLoginId(): String {
        var id = TbcSPUtils.getSP().getString(ACCESS_LOGIN_ID)
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString()
            TbcSPUtils.getSP().put(ACCESS_LOGIN_ID, id)
        }
        return id
    }

    fun releaseAccessLoginId() {
        TbcSPUtils.getSP().remove(ACCESS_LOGIN_ID)
    }
}
