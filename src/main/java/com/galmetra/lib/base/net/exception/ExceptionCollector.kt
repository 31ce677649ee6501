package com.galmetra.lib.base.net.exception

import com.orhanobut.logger.Logger

/**
 * 崩溃收集：记录每个未捕获异常及包名、版本，再交给之前的处理器
 */
class ExceptionCollector(
    private val packageName: String,
    private val versionName: String?
) : Thread.UncaughtExceptionHandler {

    private val previousHandler = Thread.getDefaultUncaughtExceptionHandler()

    init {
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        Logger.t("ExceptionCollector")
            .e(throwable, "crash in $packageName $versionName on thread ${thread.name}")
        previousHandler?.uncaughtException(thread, throwable)
    }
}
