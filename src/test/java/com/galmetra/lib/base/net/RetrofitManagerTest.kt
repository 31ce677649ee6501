package com.galmetra.lib.base.net

import android.net.ConnectivityManager
import com.galmetra.AppTestBase
import com.galmetra.biz.login.api.LoginService
import com.galmetra.biz.login.mvp.model.LoginModel
import com.galmetra.lib.base.api.UrlConstant
import com.galmetra.lib.base.constant.CommonConstant
import com.galmetra.lib.base.net.exception.ApiException
import com.galmetra.lib.base.utils.TbcSPUtils
import java.io.IOException
import java.net.InetAddress
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException

class RetrofitManagerTest : AppTestBase() {
    private val server = MockWebServer()
    private val sp get() = TbcSPUtils.getSP()

    @Before
    fun startServer() {
        server.start(InetAddress.getLoopbackAddress(), 0)
        UrlConstant.BASE_URL = "http://127.0.0.1:${server.port}"
    }

    @After
    fun stopServer() = server.shutdown()

    private fun service() = RetrofitManager.createApiService(LoginService::class.java)

    private fun answer(body: String, status: Int = 200) =
        server.enqueue(MockResponse().setResponseCode(status).setBody(body))

    @Test
    fun servicesSendTheCommonParametersAndHeaders() {
        sp.put(TbcSPUtils.Constant.sessionId, "s-1")
        sp.put(TbcSPUtils.Constant.languageCookie, "lang=en")
        answer("""{"code":0,"data":2}""")
        assertEquals(2, service().loadLoginCheckType().blockingFirst().data)
        val request = server.takeRequest()
        assertEquals("/biz-oim/login/loadLoginCheckType?sessionId=s-1", request.path)
        assertEquals("lang=en", request.getHeader("Cookie"))
        assertEquals(CommonConstant.DEVICE_INFO, request.getHeader("deviceInfo"))

        UrlConstant.BASE_URL = "http://127.0.0.1"
        answer("""{"code":0,"data":2}""")
        RetrofitManager.createApiService(LoginService::class.java, server.port.toString())
            .loadLoginCheckType().blockingFirst()
        assertEquals("/login/loadLoginCheckType?sessionId=s-1", server.takeRequest().path)
    }

    @Test
    fun noConnectionFailsBeforeAnythingIsSent() {
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        service().loadLoginCheckType().test().await().assertError { it is IOException && it.message == "No network connection" }
        assertEquals(0, server.requestCount)
    }

    @Test
    fun forbiddenEndsTheStoredSession() {
        sp.put(TbcSPUtils.Constant.sessionId, "s-1")
        sp.put(TbcSPUtils.Constant.secretKey, "k-1")
        answer("", 403)
        service().loadLoginCheckType().test().await().assertError { it is HttpException && it.code() == 403 }
        assertFalse(sp.contains(TbcSPUtils.Constant.sessionId))
        assertFalse(sp.contains(TbcSPUtils.Constant.secretKey))
    }

    @Test
    fun failureGivesApiExceptionAndSuccessWithoutDataGivesNull() {
        answer("""{"code":10001,"message":"CORP_NOT_FOUND"}""")
        LoginModel().checkCustomCorp("x").test().await()
            .assertError { it is ApiException && it.code == 10001 && it.message == "CORP_NOT_FOUND" }
        answer("""{"code":0,"message":"success"}""")
        assertNull(LoginModel().checkCustomCorp("x").blockingFirst().value)
    }
}
