/*
 * Base application that, on creation, stores the application context in a shared companion
 * property and then sets up component calls, logging, exception collection, fragment navigation, a
 * global RxJava error handler and activity lifecycle callbacks, in that order. The context is
 * assigned before any of these steps because initExceptionHandler, and other code such as
 * RetrofitManager, read it from the companion.
 */
package com.galmetra.lib.base

import android.content.Context
import androidx.multidex.MultiDexApplication
import com.billy.cc.core.component.CC
import com.orhanobut.logger.FormatStrategy
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.galmetra.lib.base.net.exception.ExceptionCollector
import com.weikaiyun.fragmentation.Fragmentation
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import kotlin.properties.Delegates

abstract class BaseApplication : MultiDexApplication() {

    companion object {
        /**
         * Delegates.notNull throws IllegalStateException if this is read before onCreate assigns
         * it, and the private setter leaves this class as its only writer.
         */
        var context: Context by Delegates.notNull()
            private set
    }

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        initCC()
        initLogger()
        initExceptionHandler()
        initFragmentation()
        initRxJavaPluginsErrorHandler()
        initCustomLifecycleCallbacks()
    }

    /**
     * Initialises CC with this application and turns off its debug mode, verbose logging and
     * remote calls.
     */
    private fun initCC() {
        CC.init(this)
        CC.enableDebug(false)
        CC.enableVerboseLog(false)
        CC.enableRemoteCC(false)
    }

    private fun initLogger() {
        val formatStrategy: FormatStrategy = PrettyFormatStrategy
            .newBuilder()
            .showThreadInfo(true)
            .methodCount(2)
            .methodOffset(5)
            .tag("TBC_LOGGER")
            .build()
        Logger.addLogAdapter(AppLogAdapter(formatStrategy))
    }

    private fun initFragmentation() {
        Fragmentation.builder()
            .stackViewMode(0)
            .debug(false)
            .install()
    }

    private fun initRxJavaPluginsErrorHandler() {
        // RxJava passes errors that cannot reach a subscriber to this handler; once a handler is
        // set they are only logged under this tag instead of going to the thread's uncaught
        // exception handler.
        RxJavaPlugins.setErrorHandler { throwable ->
            Logger.t("RxJavaPlugins-ErrorHandler")
                .e("RxJavaPlugins-ErrorHandler: $throwable")
        }
    }

    private fun initCustomLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(AppLifecycleCallbacks())
    }

    fun initExceptionHandler() {
        // Reads the installed version name and hands it to ExceptionCollector together with the
        // package name.
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        val packageName = applicationInfo.packageName
        val versionName = info.versionName
        ExceptionCollector(packageName, versionName)
    }
}
