package com.galmetra.lib.base.net

/**
 * 成功但 data 可能为 null 的结果
 */
class BizResultNullable<T>(val value: T?)
