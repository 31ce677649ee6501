package com.galmetra.lib.base.net

/**
 * 后台统一返回：code 为 0 表示成功
 */
class BaseResponse<T>(val code: Int, val message: String?, val data: T?) {
    val isSuccess get() = code == 0
}
