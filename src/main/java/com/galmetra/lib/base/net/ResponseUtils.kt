package com.galmetra.lib.base.net

import com.galmetra.lib.base.net.exception.ApiException
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer

object ResponseUtils {

    /**
     * 成功返回 data，失败（或没有 data）抛出 ApiException
     */
    fun <T : Any> handleResult(): ObservableTransformer<BaseResponse<T>, T> = handle { it.data }

    /**
     * 成功返回 BizResultNullable（data 可为 null），失败抛出 ApiException
     */
    fun <T> handleResultNullable(): ObservableTransformer<BaseResponse<T>, BizResultNullable<T>> =
        handle { BizResultNullable(it.data) }

    private fun <T, R : Any> handle(result: (BaseResponse<T>) -> R?) =
        ObservableTransformer<BaseResponse<T>, R> { upstream ->
            upstream.flatMap { response ->
                val value = if (response.isSuccess) result(response) else null
                if (value != null) Observable.just(value)
                else Observable.error(ApiException(response.message, response.code))
            }
        }
}
