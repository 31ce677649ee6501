package com.galmetra.biz.login.api

import com.galmetra.biz.login.mvp.model.bean.FunctionEnableBean
import com.galmetra.biz.login.mvp.model.bean.LoginResult
import com.galmetra.biz.login.mvp.model.bean.NetInfo
import com.galmetra.biz.login.mvp.model.bean.RequestLoadInfoBean
import com.galmetra.biz.login.mvp.model.bean.RequestLoginV4Bean
import com.galmetra.biz.login.mvp.model.bean.WeiXinLoginResult
import com.galmetra.lib.base.bean.AppBaseInfoBean
import com.galmetra.lib.base.bean.CloudSettingBean
import com.galmetra.lib.base.bean.MobileCategoryAppBean
import com.galmetra.lib.base.bean.UserInfoBean
import com.galmetra.lib.base.net.BaseResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface LoginService {

    @POST("login/checkCustomCorp")
    fun checkCustomCorp(@Body map: MutableMap<String, Any?>): Observable<BaseResponse<NetInfo>>

    @POST("login/thirdPartyWxLoginV2")
    fun thirdPartyWxLoginV2(@Body map: MutableMap<String, Any>): Observable<BaseResponse<WeiXinLoginResult>>

    @POST("login/loginV4")
    fun loginV4(@Body bean: RequestLoginV4Bean): Observable<BaseResponse<LoginResult>>

    @POST("login/sso")
    fun sso(@Body map: MutableMap<String, Any>): Observable<BaseResponse<LoginResult>>

    @POST("login/refreshValidateCode")
    fun refreshValidateCode(@Body map: MutableMap<String, Any>): Observable<BaseResponse<String>>

    @GET("login/loadLoginCheckType")
    fun loadLoginCheckType(): Observable<BaseResponse<Int>>

    @GET("user/getUserBaseInfo")
    fun getUserBaseInfo(): Observable<BaseResponse<UserInfoBean>>

    @POST("user/relatedWx")
    fun relatedWx(@Body map: MutableMap<String, Any>): Observable<BaseResponse<Void>>

    @POST("promotion/listEnabledInfoByType")
    fun listEnabledInfoByType(@Body map: MutableMap<String, Any>): Observable<BaseResponse<MutableList<CloudSettingBean.PopularizeBean>>>

    @POST("setting/loadCloudSetting")
    fun loadCloudSetting(@Body map: MutableMap<String, Any>): Observable<BaseResponse<CloudSettingBean>>

    @POST("setting/loadInfoAfterLogin")
    fun loadInfoAfterLogin(@Body bean: RequestLoadInfoBean): Observable<BaseResponse<AppBaseInfoBean>>

    @GET("setting/loadFunctionSetting")
    fun loadFunctionSetting(): Observable<BaseResponse<FunctionEnableBean>>

    @POST("device/registerMobileAppRel")
    fun registerMobileAppRel(@Body map: MutableMap<String, Any>): Observable<BaseResponse<Boolean>>

    @POST("app/listMobileAppCategoryByConditionNew")
    fun listMobileAppCategoryByConditionNew(@Body map: MutableMap<String, Any>): Observable<BaseResponse<MutableList<MobileCategoryAppBean>>>
}
