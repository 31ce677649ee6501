/*
 * Builds the login-related network requests and chains them into complete sign-in and post-login
 * loading flows. Each single-request method puts its arguments into a map or request bean and
 * calls the Retrofit service from getApiService. It then runs the response through ResponseUtils
 * to unwrap the result, and some methods also switch threads with ioToMain. baseLogin and ssoLogin
 * first call checkCustomCorp, which may repoint the global host and base URL, then log in, store
 * the session id and secret key in shared preferences, and fetch the user info. loadNecessaryData
 * and loadUnnecessaryData read the user from GlobalData, so they are meant to run after a sign-in
 * has stored it.
 */
package com.galmetra.biz.login.mvp.model

import com.billy.cc.core.component.CC
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.galmetra.biz.login.api.LoginService
import com.galmetra.biz.login.mvp.model.bean.AppClientInfo
import com.galmetra.biz.login.mvp.model.bean.FunctionEnableBean
import com.galmetra.biz.login.mvp.model.bean.LoginResult
import com.galmetra.biz.login.mvp.model.bean.MobileAppRel
import com.galmetra.biz.login.mvp.model.bean.NecessaryDataBean
import com.galmetra.biz.login.mvp.model.bean.NetInfo
import com.galmetra.biz.login.mvp.model.bean.RequestLoadInfoBean
import com.galmetra.biz.login.mvp.model.bean.RequestLoginV4Bean
import com.galmetra.biz.login.mvp.model.bean.WeiXinLoginResult
import com.galmetra.biz.login.mvp.model.bean.WxLoginUserInfo
import com.galmetra.biz.login.utils.ImageDownloadUtil
import com.galmetra.biz.login.utils.NcUtil
import com.galmetra.biz.login.utils.SessionUtil
import com.galmetra.lib.base.GlobalData
import com.galmetra.lib.base.api.UrlConstant
import com.galmetra.lib.base.bean.AppBaseInfoBean
import com.galmetra.lib.base.bean.CloudSettingBean
import com.galmetra.lib.base.bean.MobileCategoryAppBean
import com.galmetra.lib.base.bean.UserInfoBean
import com.galmetra.lib.base.constant.AppEnvConstants
import com.galmetra.lib.base.constant.CommonConstant
import com.galmetra.lib.base.net.BizResultNullable
import com.galmetra.lib.base.net.ResponseUtils
import com.galmetra.lib.base.net.RetrofitManager
import com.galmetra.lib.base.net.exception.ApiException
import com.galmetra.lib.base.rx.scheduler.SchedulerUtils
import com.galmetra.lib.base.utils.TbcEncryptUtils
import com.galmetra.lib.base.utils.TbcSPUtils
import io.reactivex.rxjava3.core.Observable

class LoginModel {
    /**
     * Each call asks RetrofitManager for the service again instead of keeping one in a field.
     */
    private fun getApiService(): LoginService {
        return RetrofitManager.createApiService(LoginService::class.java)
    }

    /**
     * handleResultNullable keeps a result whose value may be null, which is why both callers check
     * it.value before reading domainName.
     */
    fun checkCustomCorp(corpCode: String): Observable<BizResultNullable<NetInfo>> {
        val map: MutableMap<String, Any?> = HashMap()
        map["corpCode"] = corpCode
        return getApiService().checkCustomCorp(map)
            .compose(ResponseUtils.handleResultNullable())
    }

    /**
     * 微信登录
     */
    fun thirdPartyWxLoginV2(info: WxLoginUserInfo): Observable<WeiXinLoginResult> {
        // The four WeChat user fields are sent as they are; baseLogin interprets the
        // statusOrSessionId that comes back.
        val map: MutableMap<String, Any> = HashMap<String, Any>()
        map["openId"] = info.openid
        map["unionId"] = info.unionid
        map["nickName"] = info.nickname
        map["headImgUrl"] = info.headimgurl
        return getApiService().thirdPartyWxLoginV2(map).compose(ResponseUtils.handleResult())
    }

    /**
     * The result is nullable here; baseLogin turns a null value into a LOGIN_RESULT_EMPTY error.
     */
    fun loginV4(requestLoginV4Bean: RequestLoginV4Bean): Observable<BizResultNullable<LoginResult>> {
        return getApiService().loginV4(requestLoginV4Bean)
            .compose(ResponseUtils.handleResultNullable())

    }

    fun getUserBaseInfo(): Observable<UserInfoBean> {
        return getApiService().getUserBaseInfo().compose(ResponseUtils.handleResult())
    }

    /**
     * The only caller in this file passes "STARTUP_PAGE" and reads just the first entry of the
     * list.
     */
    fun listEnabledInfoByType(promotionType: String): Observable<MutableList<CloudSettingBean.PopularizeBean>> {
        val map: MutableMap<String, Any> = HashMap<String, Any>()
        map["promotionType"] = promotionType
        return getApiService().listEnabledInfoByType(map)
            .compose(ResponseUtils.handleResult())
    }

    fun loadCloudSetting(version: String, mobileType: String): Observable<BizResultNullable<CloudSettingBean>> {

        val map: MutableMap<String, Any> = HashMap<String, Any>()
        // newEncryptType is always sent as the string "true", and bundleID is the running app's
        // package name.
        map["version"] = version
        map["mobileType"] = mobileType
        map["newEncryptType"] = "true"
        map["bundleID"] = AppUtils.getAppPackageName()
        return getApiService().loadCloudSetting(
            map
        )
            .compose(ResponseUtils.handleResultNullable())
    }

    /**
     * 加载登陆后信息
     */
    fun loadInfoAfterLogin(bean: RequestLoadInfoBean): Observable<AppBaseInfoBean> {
        return getApiService().loadInfoAfterLogin(bean)
            .compose(ResponseUtils.handleResult())
    }

    /**
     * 注册设备信息
     */
    fun registerMobileAppRel(bean: MobileAppRel): Observable<Boolean> {
        // The device record goes under the single key appRel rather than as separate top-level
        // fields.
        val map = HashMap<String, Any>()
        map["appRel"] = bean
        return getApiService().registerMobileAppRel(map)
            .compose(ResponseUtils.handleResult())
            .compose(SchedulerUtils.ioToMain())
    }

    //加载开放功能
    fun loadFunctionSetting(): Observable<FunctionEnableBean> {
        // Because of ioToMain, the success and error callbacks in loadUnnecessaryData that write
        // isShowRank run on the main thread.
        return getApiService().loadFunctionSetting().compose(ResponseUtils.handleResult())
            .compose(SchedulerUtils.ioToMain())
    }

    fun listMobileAppCategoryByConditionNew(
        showWhere: String, platform: String, cloudVersion: String
    ): Observable<MutableList<MobileCategoryAppBean>> {
        // loadUnnecessaryData passes "ALL", "android" and the app's version name.
        val map = HashMap<String, Any>()
        map["showWhere"] = showWhere
        map["platform"] = platform
        map["cloudVersion"] = cloudVersion
        return getApiService().listMobileAppCategoryByConditionNew(map)
            .compose(ResponseUtils.handleResult())
    }

    /**
     * 刷新验证码
     */
    fun refreshValidateCode(accessLoginId: String): Observable<String> {
        val map = HashMap<String, Any>()
        // accessLoginId identifies the pending login attempt whose code is refreshed;
        // newEncryptType is sent as "true", as in loadCloudSetting.
        map["accessLoginId"] = accessLoginId
        map["newEncryptType"] = "true"
        return getApiService().refreshValidateCode(map)
            .compose(ResponseUtils.handleResult())
            .compose(SchedulerUtils.ioToMain())
    }

    // 加载登录校验类型
    fun loadLoginCheckType(): Observable<Int> {
        return getApiService().loadLoginCheckType().compose(ResponseUtils.handleResult())
            .compose(SchedulerUtils.ioToMain())
    }

    /**
     * SSO免登
     */
    fun sso(
        corpCode: String,
        loginName: String,
        sign: String,
        timestamp: Long
    ): Observable<LoginResult> {
        // timestamp goes into the map as a Long, next to the sign computed by the caller.
        val map = HashMap<String, Any>()
        map["corpCode"] = corpCode
        map["loginName"] = loginName
        map["sign"] = sign
        map["timestamp"] = timestamp
        return getApiService().sso(map)
            .compose(ResponseUtils.handleResult())
    }


    fun relatedWx(info: WxLoginUserInfo): Observable<BizResultNullable<Void>> {
        val map: MutableMap<String, Any> = HashMap<String, Any>()
        map["openId"] = info.openid
        map["unionId"] = info.unionid
        map["nickName"] = info.nickname
        map["headImgUrl"] = info.headimgurl
        // Unlike thirdPartyWxLoginV2, this call keeps a nullable Void result and already switches
        // to the main thread.
        return getApiService().relatedWx(map)
            .compose(ResponseUtils.handleResultNullable<Void>())
            .compose(SchedulerUtils.ioToMain<BizResultNullable<Void>>())
    }

    /**
     * 获取登陆模式
     */
    fun baseLogin(corpCode: String, loginName: String, password: String, verifyCode: String, wxLoginUserInfo: WxLoginUserInfo?, isDoubleVerify: Boolean = false, loginType: RequestLoginV4Bean.LoginType = RequestLoginV4Bean.LoginType.LOGIN_TYPE_PASSWORD, phone: String = "", phoneValidateCode: String = ""
    ): Observable<String> {
        // This variable is captured by the lambdas below; it is set from LoginResult.mode in the
        // third step and emitted in the last step, so the returned Observable yields that mode
        // string, not the user info.
        var loginSpecialCode = ""
        // The steps run in order: corp check, login by WeChat or by password/phone, user info,
        // then local storage. Each step starts only after the previous one emits, and an error in
        // any step ends the chain.
        return checkCustomCorp(corpCode)
            .flatMap<String> {
                // When the corp has a non-empty domainName, the global host is overwritten and
                // BASE_URL becomes host_header + domainName; otherwise both keep their current
                // values.
                if (it.value != null && !it.value!!.domainName.isNullOrEmpty()) {
                    AppEnvConstants.host = it.value!!.domainName
                    UrlConstant.BASE_URL =
                        AppEnvConstants.host_header + AppEnvConstants.host
                }
                Observable.just(corpCode)
            }
            .flatMap<LoginResult> {
                // 判断是否是通过微信登陆
                if (wxLoginUserInfo != null && !wxLoginUserInfo.unionid.isNullOrEmpty()) {
                    thirdPartyWxLoginV2(wxLoginUserInfo).flatMap<LoginResult> {
                        val loginResult = LoginResult()
                        val statusOrSessionId = it.statusOrSessionId
                        // A status of "NOT_RELATED" in any letter case, or a null or empty one,
                        // means the WeChat account is unbound, so only wxBindStatus is set and
                        // nothing is stored. Any other value is treated as the session id and
                        // saved together with the secret key.
                        if ("NOT_RELATED".equals(
                                statusOrSessionId,
                                ignoreCase = true
                            ) || statusOrSessionId.isNullOrEmpty()
                        ) {
                            loginResult.wxBindStatus = "NOT_RELATED"
                        } else {
                            loginResult.sessionId = statusOrSessionId
                            loginResult.secretKey = it.secretKey
                            TbcSPUtils.getSP().put(TbcSPUtils.Constant.sessionId, statusOrSessionId)
                            TbcSPUtils.getSP().put(TbcSPUtils.Constant.secretKey, it.secretKey)
                        }
                        Observable.just(loginResult)
                    }
                } else {
                    // The password is encoded as "password#millis#" with the current time, so the
                    // encoded input changes with each attempt. appClientInfo is built lazily on
                    // its first use here.
                    val requestLoginV4Bean = RequestLoginV4Bean(
                        loginName,
                        TbcEncryptUtils.encode("$password#${System.currentTimeMillis()}#"),
                        corpCode,
                        "CloudStudy",
                        verifyCode,
                        appClientInfo,
                        loginType.value,
                        phone,
                        phoneValidateCode,
                        true,
                        isDoubleVerify
                    )
                    // A null value from loginV4 becomes ApiException("LOGIN_RESULT_EMPTY", 0)
                    // instead of passing null down the chain.
                    loginV4(requestLoginV4Bean).flatMap<LoginResult> {
                        it.value?.let { loginResult ->
                            TbcSPUtils.getSP().put(
                                TbcSPUtils.Constant.sessionId,
                                loginResult.sessionId
                            )

                            TbcSPUtils.getSP().put(
                                TbcSPUtils.Constant.secretKey,
                                loginResult.secretKey
                            )
                            Observable.just(loginResult)
                        } ?: Observable.error(ApiException("LOGIN_RESULT_EMPTY", 0))

                    }
                }
            }
            .flatMap<UserInfoBean> {
                // An unbound WeChat result is raised as ApiException "NOT_RELATED" with code
                // 20003, so the subscriber's error handler can tell it apart from other failures.
                if ("NOT_RELATED" == it.wxBindStatus) {
                    Observable.error<UserInfoBean>(ApiException("NOT_RELATED", 20003))
                } else {
                    loginSpecialCode = it.mode
                    getUserBaseInfo()
                }
            }
            .flatMap<String> {
                // 将access_login_id清空
                SessionUtil.releaseAccessLoginId()
                // The user is saved as JSON even when userId is empty. The push-agent component
                // call and the GlobalData update only happen when a userId exists.
                TbcSPUtils.getSP().put(TbcSPUtils.Constant.currentUser, GsonUtils.toJson(it))
                if (!it.userId.isNullOrEmpty()) {
                    CC.obtainBuilder("biz_login_provider")
                        .setActionName("login_intent_init_push_agent")
                        .setParamWithNoKey(it.userId).build().call()
                    GlobalData.getInstance().userInfo = it
                }
                Observable.just(loginSpecialCode)
            }
    }

    //免登
    fun ssoLogin(
        corpCode: String,
        loginName: String,
        sign: String,
        timestamp: Long
    ): Observable<UserInfoBean> {
        // The corp check here works as in baseLogin. Afterwards the session id and secret key from
        // sso are stored without checks, and the user info is returned directly. This flow neither
        // releases the access login id nor saves the current user.
        return checkCustomCorp(corpCode)
            .flatMap {
                if (it.value != null && !it.value!!.domainName.isNullOrEmpty()) {
                    AppEnvConstants.host = it.value!!.domainName
                    UrlConstant.BASE_URL =
                        AppEnvConstants.host_header + AppEnvConstants.host
                }
                sso(corpCode, loginName, sign, timestamp)
            }.flatMap {
                TbcSPUtils.getSP().put(TbcSPUtils.Constant.sessionId, it.sessionId)
                TbcSPUtils.getSP().put(TbcSPUtils.Constant.secretKey, it.secretKey)
                getUserBaseInfo()
            }
    }

    /**
     * 加载登陆必要信息
     */
    fun loadNecessaryData(): Observable<NecessaryDataBean> {
        // bean is filled in across the steps below and emitted once loadInfoAfterLogin returns.
        val bean = NecessaryDataBean()
        // When the list is empty the ad fields stay unset. Otherwise the first entry is used:
        // imagePath "p" and subFileName2 "f.jpg" give adImageUrl "p/f.jpg", and a null link or
        // title becomes "".
        return listEnabledInfoByType("STARTUP_PAGE").map {
            if (!it.isNullOrEmpty()) {
                val popularizeBean = it[0]
                bean.adImageUrl =
                    popularizeBean.imagePath + "/" + popularizeBean.subFileName2
                bean.adContentUrl = popularizeBean.linkUrl ?: ""
                bean.adContentTitle = popularizeBean.linkTitle ?: ""

                // 预先下载广告大图
                ImageDownloadUtil.instance.download(bean.adImageUrl)
            }
            // The next flatMap ignores this value; the map step only acts as a trigger for the
            // cloud-setting request.
            Observable.empty<Void>()
        }
            .flatMap<BizResultNullable<CloudSettingBean>> {
                // The current app version name and the platform "android" select the cloud
                // setting.
                loadCloudSetting(
                    AppUtils.getAppVersionName(),
                    "android"
                )
            }
            .flatMap<AppBaseInfoBean> {
                // A null settingId is filled with the current user's id before saving. The JSON is
                // saved even when the value itself is null.
                it.value?.let { cloudSettingBean ->
                    if (cloudSettingBean.settingId == null) {
                        cloudSettingBean.settingId = GlobalData.getInstance().userInfo?.userId
                    }
                }
                GlobalData.getInstance().saveCloudSetting(GsonUtils.toJson(it.value))

                // 加载登录后信息
                val requestBean = RequestLoadInfoBean(
                    "android",
                    "app",
                    GlobalData.getInstance().userInfo?.userId,
                    NcUtil.noticeAppCodes
                )
                loadInfoAfterLogin(requestBean)
            }
            .flatMap {
                // The app base info completes bean, which is the single item the chain emits.
                bean.appBaseInfo = it
                Observable.just(bean)
            }
    }

    /**
     * All three requests start independently and run fire-and-forget. No disposable is kept, and
     * their errors are swallowed, except the function-setting error, which resets isShowRank.
     */
    fun loadUnnecessaryData() {
        // 注册设备信息到后台
        registerMobileAppRel(getMobileInfo()).subscribe({}, {})

        // 加载功能开启配置
        loadFunctionSetting().subscribe({
            // If the function-setting request fails, the rank flag falls back to false.
            TbcSPUtils.getSP().put(TbcSPUtils.Constant.isShowRank, it.enableAppRank)
        }, {
            TbcSPUtils.getSP().put(TbcSPUtils.Constant.isShowRank, false)
        })

        // 查询新版应用程序分类及相关的应用程序
        listMobileAppCategoryByConditionNew(
            "ALL",
            "android",
            AppUtils.getAppVersionName()
        ).flatMap {
            // 保存类别信息
            GlobalData.getInstance().saveAllCategoryMobileAppList(it)
            //缓存
            CC.obtainBuilder("biz_discover_provide")
                .setActionName("discover_request_savematerialinfo_and_mobileapp")
                .setParamWithNoKey(GsonUtils.toJson(it))
                .build()
                .call()

            Observable.just(it)
        }.compose(SchedulerUtils.ioToMain()).subscribe({
        }, {
        })
    }

    /**
     * userId and corpCode come from GlobalData and are null if no user is stored. The push token
     * is whatever the login provider component returns, cast to String?.
     */
    private fun getMobileInfo(): MobileAppRel {
        val rel = MobileAppRel()
        rel.appId = "CloudStudy"
        rel.userId = GlobalData.getInstance().userInfo?.userId
        rel.osFlag = "and"
        rel.deviceId = DeviceUtils.getUniqueDeviceId()
        rel.corpCode = GlobalData.getInstance().userInfo?.corpCode
        rel.token = CC.obtainBuilder("biz_login_provider")
            .setActionName("login_get_push_token")
            .build()
            .call()
            .getDataItemWithNoKey() as String?
        return rel
    }

    /**
     * The lazy block runs once per LoginModel instance, on first access. The accessLoginId it
     * reads is fixed at that moment, so a later SessionUtil.releaseAccessLoginId in baseLogin does
     * not change the cached object.
     */
    val appClientInfo by lazy {
        val appClientInfo = AppClientInfo()
        appClientInfo.appId = "CloudStudy"
        appClientInfo.deviceId = DeviceUtils.getUniqueDeviceId()
        appClientInfo.osVersion = CommonConstant.OS_VERSION
        appClientInfo.deviceInfo = CommonConstant.DEVICE_INFO
        appClientInfo.osFlag = "and"
        appClientInfo.terminal = "APP_ANDROID"
        appClientInfo.clientVersion = AppUtils.getAppVersionName()
        appClientInfo.accessLoginId = SessionUtil.getAccessLoginId()
        appClientInfo
    }
}
