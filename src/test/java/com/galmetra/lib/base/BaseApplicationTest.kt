package com.galmetra.lib.base

import android.app.Activity
import com.galmetra.AppTestBase
import com.galmetra.TbcApplication
import com.orhanobut.logger.Logger
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog

class BaseApplicationTest : AppTestBase() {

    private fun logged(tag: String, text: String) =
        ShadowLog.getLogs().any { it.tag == tag && it.msg.contains(text) }

    @Test
    fun startSetsContextLoggerAndRxErrorHandler() {
        assertTrue(app is TbcApplication)
        assertSame(app, BaseApplication.context)
        Logger.i("app started")
        assertTrue(logged("TBC_LOGGER", "app started"))
        RxJavaPlugins.onError(IllegalStateException("undeliverable"))
        assertTrue(logged("TBC_LOGGER-RxJavaPlugins-ErrorHandler", "undeliverable"))
        Robolectric.buildActivity(Activity::class.java).create()
        assertTrue(logged("TBC_LOGGER-AppLifecycle", "Activity onCreate"))
    }

    @Test
    fun crashIsLoggedWithPackageAndVersionAndHandedOn() {
        val before = Thread.getDefaultUncaughtExceptionHandler()
        var handedOn: Throwable? = null
        Thread.setDefaultUncaughtExceptionHandler { _, e -> handedOn = e }
        try {
            app.initExceptionHandler()
            val crash = RuntimeException("boom")
            Thread { throw crash }.apply { start(); join() }
            assertSame(crash, handedOn)
            assertTrue(logged("TBC_LOGGER-ExceptionCollector", "crash in com.galmetra 1.0.0"))
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
    }
}
