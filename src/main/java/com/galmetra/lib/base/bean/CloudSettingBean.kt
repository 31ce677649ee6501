package com.galmetra.lib.base.bean

/**
 * 云配置
 */
data class CloudSettingBean(
    var settingId: String? = null
) {
    /**
     * 推广信息，例如启动页广告
     */
    data class PopularizeBean(
        val imagePath: String? = null,
        val subFileName2: String? = null,
        val linkUrl: String? = null,
        val linkTitle: String? = null
    )
}
