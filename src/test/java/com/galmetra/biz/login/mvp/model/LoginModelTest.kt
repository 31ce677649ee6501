package com.galmetra.biz.login.mvp.model

import com.blankj.utilcode.util.EncodeUtils
import com.galmetra.AppTestBase
import com.galmetra.biz.login.mvp.model.bean.WxLoginUserInfo
import com.galmetra.biz.login.utils.SessionUtil
import com.galmetra.lib.base.GlobalData
import com.galmetra.lib.base.api.UrlConstant
import com.galmetra.lib.base.net.exception.ApiException
import com.galmetra.lib.base.utils.TbcSPUtils
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class LoginModelTest : AppTestBase() {
    private val backend = startBackend()
    private val model = LoginModel()
    private val sp get() = TbcSPUtils.getSP()

    private fun login(corpCode: String, loginName: String, wx: WxLoginUserInfo? = null) =
        await(model.baseLogin(corpCode, loginName, "pass-1", "", wx))

    private fun userId() = GlobalData.getInstance().userInfo?.userId

    @Test
    fun passwordLoginSwitchesHostSendsEncodedPasswordAndStoresTheUser() {
        assertEquals("NORMAL", login("galmetra", "alice"))
        assertEquals("http://${backend.address}", UrlConstant.BASE_URL)
        val request = backend.requests.single { it.path.endsWith("/loginV4") }
        assertEquals(backend.address, request.host)
        assertFalse(request.body.toString().contains("pass-1"))
        assertEquals(128, EncodeUtils.base64Decode(request.body["password"].asString).size)
        assertTrue(sp.getString("SESSIONID").isNotEmpty() && sp.getString("SECRETKEY").isNotEmpty())
        assertTrue(sp.getString("CURRENTUSER").contains("u1001"))
        assertEquals("u1001", userId())
        val accessLoginId = request.body["appClientInfo"].asJsonObject["accessLoginId"].asString
        assertNotEquals(accessLoginId, SessionUtil.getAccessLoginId())
    }

    @Test
    fun unknownCorpOrUserEndsInTheBackendsError() {
        assertEquals(10001, assertThrows(ApiException::class.java) { login("nope", "alice") }.code)
        assertEquals(10002, assertThrows(ApiException::class.java) { login("galmetra", "nobody") }.code)
    }

    @Test
    fun boundWeChatAccountLogsIn() {
        login("galmetra", "", WxLoginUserInfo(unionid = "wx-union-alice"))
        assertTrue(sp.getString("SESSIONID").isNotEmpty())
        assertEquals("u1001", userId())
    }

    @Test
    fun unboundWeChatAccountEndsNotRelated() {
        val error = assertThrows(ApiException::class.java) { login("plain", "", WxLoginUserInfo(unionid = "wx-new")) }
        assertEquals("NOT_RELATED" to 20003, error.message to error.code)
        assertFalse(sp.contains("SESSIONID"))
        assertTrue(backend.requests.none { it.path.endsWith("/getUserBaseInfo") })
    }

    @Test
    fun relatedWeChatAccountLogsInLater() {
        login("plain", "bob")
        await(model.relatedWx(WxLoginUserInfo("open-bob", "wx-bob", "Bob", "")))
        GlobalData.getInstance().userInfo = null
        login("plain", "", WxLoginUserInfo(unionid = "wx-bob"))
        assertEquals("u2001", userId())
    }

    @Test
    fun ssoLogin() {
        assertEquals("u2001", await(model.ssoLogin("plain", "bob", "sign", 1L)).userId)
        assertTrue(sp.getString("SESSIONID").isNotEmpty())
    }

    @Test
    fun validateCodeAndLoginCheckType() {
        assertEquals(4, await(model.refreshValidateCode("access-1")).length)
        assertEquals(1, await(model.loadLoginCheckType()))
    }

    @Test
    fun necessaryDataAfterLogin() {
        login("galmetra", "alice")
        val data = await(model.loadNecessaryData())
        assertEquals("http://${backend.address}/static/startup.png", data.adImageUrl)
        assertEquals("Welcome", data.adContentTitle)
        assertEquals("https", data.appBaseInfo?.h5Protocol)
        assertEquals("""{"settingId":"u1001"}""", sp.getString(TbcSPUtils.Constant.CLOUD_SETTING))
        val image = File(app.cacheDir, "startup.png")
        idleUntil { image.length() == File("stubs/static/startup.png").length() }
    }

    @Test
    fun noPromotionLeavesTheAdUnset() {
        login("plain", "bob")
        val data = await(model.loadNecessaryData())
        assertNull(data.adImageUrl)
        assertEquals("""{"settingId":"plain-setting"}""", sp.getString(TbcSPUtils.Constant.CLOUD_SETTING))
    }

    @Test
    fun unnecessaryDataAfterLogin() {
        login("galmetra", "alice")
        model.loadUnnecessaryData()
        idleUntil {
            backend.registrations.isNotEmpty() && sp.contains("SHOWRANKING") &&
                sp.contains(TbcSPUtils.Constant.MOBILE_APP_LIST)
        }
        val rel = backend.registrations.single()
        assertEquals(listOf("CloudStudy", "u1001", "and", "galmetra"),
            listOf("appId", "userId", "osFlag", "corpCode").map { rel[it].asString })
        assertTrue(rel["deviceId"].asString.isNotEmpty())
        assertTrue(sp.getBoolean("SHOWRANKING"))
        assertTrue(sp.getString(TbcSPUtils.Constant.MOBILE_APP_LIST).contains("Study"))
    }

    @Test
    fun failedFunctionSettingStoresFalse() {
        login("plain", "bob")
        model.loadUnnecessaryData()
        idleUntil { sp.contains("SHOWRANKING") }
        assertFalse(sp.getBoolean("SHOWRANKING"))
    }

    @Test
    fun failedDeviceRegistrationRaisesNoUnhandledError() {
        val errors = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { errors += it }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        try {
            model.loadUnnecessaryData() // no session, so the registration fails
            idleUntil { sp.contains("SHOWRANKING") }
        } finally {
            RxJavaPlugins.reset()
        }
        assertTrue(backend.registrations.isEmpty())
        assertEquals(emptyList<Throwable>(), errors)
    }
}
