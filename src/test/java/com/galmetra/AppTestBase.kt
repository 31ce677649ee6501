package com.galmetra

import android.os.Looper
import com.galmetra.lib.base.GlobalData
import com.galmetra.lib.base.api.UrlConstant
import com.galmetra.lib.base.utils.TbcSPUtils
import com.galmetra.stubs.LoginBackend
import io.reactivex.rxjava3.core.Observable
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app as Robolectric starts it from the manifest, with an empty store; the backend stand-in on demand. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    protected val app get() = RuntimeEnvironment.getApplication() as TbcApplication
    private var backend: LoginBackend? = null

    @Before
    fun clearState() {
        TbcSPUtils.getSP().clear()
        GlobalData.getInstance().userInfo = null
    }

    @After
    fun stopBackend() {
        backend?.stop()
    }

    /** Starts the stand-in and points BASE_URL at it as "localhost", so that a host switch shows. */
    protected fun startBackend() = LoginBackend().start().also {
        backend = it
        UrlConstant.BASE_URL = "http://localhost:" + it.address.substringAfterLast(':')
    }

    protected fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The first item, or the error, of an observable that may deliver on the main looper. */
    protected fun <T : Any> await(observable: Observable<T>): T {
        var result: T? = null
        var error: Throwable? = null
        observable.take(1).subscribe({ result = it }, { error = it })
        idleUntil { result != null || error != null }
        error?.let { throw it }
        return result!!
    }
}
