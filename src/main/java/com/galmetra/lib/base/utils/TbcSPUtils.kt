/*
 * Provides one named shared-preferences store and the key names used to read and write it. Callers
 * get the store from getSP and pass one of the Constant keys. Most keys are fixed strings, but
 * three advert-popup keys are rebuilt on every read with the current user's id appended. This
 * gives each user separate advert settings within the same store.
 */
package com.galmetra.lib.base.utils

import com.blankj.utilcode.util.SPUtils
import com.galmetra.lib.base.GlobalData

object TbcSPUtils {

    /**
     * Each call asks SPUtils for the store named "tbc", so every key below lives in that one
     * preferences file, whoever the caller is.
     */
    @JvmStatic
    fun getSP(): SPUtils = SPUtils.getInstance("tbc")

    /**
     * Holds key names only; each call site chooses the value and its type. For the advert-popup
     * keys, the getter concatenates the user id: userId 42 reads as never_show_advert_popup42.
     * When userInfo is null, the text null is appended instead, so all such reads share one key.
     */
    object Constant{
        // Saved values persist across app restarts, so renaming any of these strings leaves
        // existing values stranded under the old name.
        const val autoLogin = "auto_login"
        const val isShowRank = "SHOWRANKING"
        const val currentUser = "CURRENTUSER"
        const val secretKey = "SECRETKEY"
        // The session id key is not scoped by user id, so one value is kept per store, unlike the
        // advert-popup keys.
        const val sessionId = "SESSIONID"
        /**
         * 判断今天是否登录过，保存的时间戳
         */
        const val IS_TODAY = "is_today"
        /**
         * 形象照base64
         */
        const val FACE_IMAGE_BASE64 = "face_image_base64"
        /**
         * 社区认证 - 发布动态内容
         */
        const val COMMUNITY_RELEASE_CONTENT = "community_release_content"
        /**
         * 社区认证 - 发布动态图片
         */
        const val COMMUNITY_RELEASE_IMG_JSON = "community_release_img_json"
        /**
         * 社区认证 - 热门话题
         */
        const val COMMUNITY_TOPIC_CONTENT = "community_topic_content"
        /**
         * 记住密码
         */
        const val REMEMBER_PASSWORD = "remember_password"
        /**
         * 明文密码
         */
        const val PLAINTEXT_PASSWORD = "plaintext_password"
        /**
         * 是否同意隐私政策
         */
        const val AGREED_PRIVACY_POLICY = "agreed_privacy_policy"
        /**
         * 手机登录号码
         */
        const val PHONE_LOGIN_NUMBER = "phone_login_number"
        /**
         * 手机登录的验证码
         */
        const val PHONE_LOGIN_VALIDATE_CODE = "phone_login_validate_code"
        /**
         *微信返回-openId
         */
        const val WECHAT_OPEN_ID = "wechat_open_id"
        /**
         *微信返回-unionId
         */
        const val WECHAT_UNION_ID = "wechat_union_id"
        /**
         *微信返回-HeadImgUrl
         */
        const val WECHAT_HEAD_IMG_URL = "wechat_head_img_url"
        /**
         *微信返回-呢称
         */
        const val WECHAT_NICKNAME = "wechat_nickname"
        /**
         * 不再显示广告弹窗
         */
        var NEVER_SHOW_ADVERT_POPUP = "never_show_advert_popup"
            get() = field + GlobalData.getInstance().userInfo?.userId
        /**
         * 广告弹窗唯一标识
         */
        var ADVERT_POPUP_UNIQUE_IDENTIFICATION = "advert_popup_unique_identification"
            get() = field + GlobalData.getInstance().userInfo?.userId
        /**
         * 广告弹窗上一次显示时间
         */
        var ADVERT_POPUP_LAST_SHOW_TIME = "advert_popup_last_show_time"
            get() = field + GlobalData.getInstance().userInfo?.userId

        /**
         * 语言
         */
        const val language = "language"
        /**
         * 语言cookie
         */
        const val languageCookie = "languageCookie"
        /**
         * 直播照片水印文字开关
         */
        const val ENABLE_LIVE_WATER_MARK = "enable_live_water_mark"
        /**
         * 存储地区定制信息
         */
        const val APP_BASE_INFO = "app_base_info"
        /**
         * 存储运行环境
         */
        const val CURRENT_ENV = "CURRENTENV"
        /**
         * 调试模式
         */
        const val DEBUG_MODE = "debug_mode"
        /**
         * 登录界面输入的历史账号信息
         */
        const val DEBUG_HISTORY_ACCOUNT = "debug_history_account"
        /**
         * 搜索框历史记录
         */
        const val SEARCH_MAIN_HISTORY = "search_main_history"
        /**云机子网配置 - 点赞数重置时间 */
        const val CLOUD_SETTING = "cloud_setting"
        /**首页移动应用列表 */
        const val MOBILE_APP_LIST = "mobile_app_list"
        /**
         * 直播照片水印透明度
         */
        const val LIVE_WATER_MARK_ALPHA = "live_water_mark_alpha"
    }
}
