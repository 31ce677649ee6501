package com.galmetra

import com.blankj.utilcode.util.GsonUtils
import com.galmetra.biz.login.mvp.model.LoginModel
import com.galmetra.lib.base.utils.TbcSPUtils
import org.junit.Test

/**
 * The README's example, not part of the test run: the app started from its manifest makes the login
 * screen's calls against the backend stand-in. Run: mvn -q test -Dtest=LoginDemo
 */
class LoginDemo : AppTestBase() {

    @Test
    fun run() {
        val backend = startBackend()
        val user = backend.data.getAsJsonArray("users")[0].asJsonObject
        val model = LoginModel()
        val mode = await(model.baseLogin(user["corpCode"].asString, user["loginName"].asString,
            user["password"].asString, "", null))
        println("login mode: $mode")
        println("necessary data: " + GsonUtils.toJson(await(model.loadNecessaryData())))
        model.loadUnnecessaryData()
        val sp = TbcSPUtils.getSP()
        idleUntil { backend.registrations.isNotEmpty() && sp.contains("SHOWRANKING") && sp.contains(TbcSPUtils.Constant.MOBILE_APP_LIST) }
        println("device registered: " + backend.registrations.single())
        println("SHOWRANKING: " + sp.getBoolean("SHOWRANKING"))
        println("app categories: " + sp.getString(TbcSPUtils.Constant.MOBILE_APP_LIST))
    }
}
