/*
 * Holds application-wide base settings as a data class whose parameters all have defaults, so it
 * can be built with no arguments. The three nested settings objects are nullable and default to
 * null. Only homeTemplateType and ignoreNoticeCenter are var, so they can change after
 * construction; ignoreNoticeCenter defaults to true.
 */
package com.galmetra.lib.base.bean

/**
 * 应用基础信息
 * @param ignoreNoticeCenter 是否忽略通知中心
 * @param canCreateLive 是否允许创建直播
 * @param waterMarkVO 水印配置
 * **/
data class AppBaseInfoBean(
    val h5Protocol: String = "http",
    val canShowMc: Boolean = false,
    val enableWaterMark: Boolean = false,//是否有水印
    val enableHomePage: Boolean = false,
    val isZoDZCorp: Boolean = false,
    val snapshotForbidMap: SnapshotForbidMapBean? = null,
    val canShowImall: Boolean = false,
    val review: Boolean = false,
    val enableNewQA: Boolean = false,
    val coinName: String? = null,
    val courseSystemSetting: CourseSystemSettingBean? = null,
    val loginCheckType: Int = 0,
    val subsidySwitch: Boolean = false,
    val canCreateLive: Boolean = false,
    var homeTemplateType: String? = null,
    val enabledLiveOldVersion: Boolean = false,
    /**true: 忽略站内信 false: 不忽略站内信*/
    var ignoreNoticeCenter: Boolean = true,
    val enableCustomPage: Boolean = false,
    val enableFaceRecognition: Boolean = true,
    val waterMarkVO: WaterMarkVO? = null
) {

    /**
     * All four flags default to false. As a data class, two instances are equal only when every
     * flag matches.
     */
    data class SnapshotForbidMapBean(
        val els_course_center: Boolean = false,
        val my_course: Boolean = false,
        val km_user: Boolean = false,
        val my_exam: Boolean = false
    )

    /**
     * checkType and both preventCheatTime values are var and default to 0, with no range enforced.
     * The two heartbeat flags are fixed once built.
     */
    data class CourseSystemSettingBean(
        var checkType: Int = 0,
        var preventCheatTime: Int = 0,
        var preventCheatTimeTo: Int = 0,
        val heartBeat: Boolean = false,
        val continueHeartBeat: Boolean = false
    )

    /**
     * waterMarkContent has no default, so every construction must pass it, though null is
     * accepted. Density and transparency default to 0 and are not range-checked.
     */
    data class WaterMarkVO(
        val waterMarkDensity: Int = 0,
        val waterMarkTransparency: Int = 0,
        val waterMarkContent: String?
    )
}
