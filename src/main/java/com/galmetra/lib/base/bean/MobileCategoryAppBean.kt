package com.galmetra.lib.base.bean

/**
 * 移动应用分类及其应用
 */
data class MobileCategoryAppBean(
    val categoryName: String? = null,
    val appCodes: List<String>? = null
)
