/*
 * Reports user actions in the task, invite and share flows as analytics events. Each function
 * writes a debug line under TAG, then builds a HiidoEvent with an event id and a label and passes
 * it to HiidoStatis.reportEvent. Events tied to an experiment also read a variant from
 * ABTestSdkWrapper and attach it as key2, with the experiment name in key1. The invite-success
 * event adds a platform code from convertBasePlatformType as key3. The functions share no state
 * beyond TAG, so they can be called in any order.
 */
package com.yy.yylite.module.task

import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.yy.base.logger.KLog
import com.yy.base.share.BasePlatform
import com.yy.base.share.SharePlatform
import com.yy.yylite.abtest.ABTestSdkWrapper
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

/**
 * Log tag used by every debug line in this file.
 */
private const val TAG: String = "TaskStaticsReporter"

//面基分享
fun reportFaceToFace() {
    KLog.d(TAG, { "reportFaceToFace" })
    HiidoStatis.reportEvent(HiidoEvent.obtain()
            .eventId("55101")
            .label("0015")
    )
}

//分享给流量推荐人
fun reportIntroductionInviteClick() {
    // Uses the same event id 55101 as the face-to-face and share-panel reports, so only the label
    // tells these actions apart.
    KLog.d(TAG, { "reportIntroductionInviteClick" })
    HiidoStatis.reportEvent(HiidoEvent.obtain()
            .eventId("55101")
            .label("0016")
    )
}

//拒绝流量推荐
fun reportIntroductionRefuseClick() {
    KLog.d(TAG, { "reportIntroductionRefuseClick" })
    HiidoStatis.reportEvent(HiidoEvent.obtain()
            .eventId("55101")
            .label("0017")
    )
}

//分享成功
fun reportInviteFriendSuccess(basePlatform: BasePlatform) {
    // The variant is read once, so the logged value and the key2 value are always the same.
    val value = ABTestSdkWrapper.instance.variantA
    // Turns the platform name into a numeric string code; for example, a WechatMoments platform
    // gives "2".
    val platformType = convertBasePlatformType(basePlatform)
    KLog.d(TAG, { -> "reportInviteFriendSuccess-> platform:$basePlatform,value:$value" })
    HiidoStatis.reportEvent(HiidoEvent.obtain()
            .eventId("55002")
            .label("0001")
            .put("key1", "yylite_android_inviteFriend_shareWay_experiment")
            .put("key2", value)
            .put("key3", platformType)
    )
}

/**
 * 填写邀请码dialog自动出现
 */
fun reportAutoShowInviteCodeDialog() {
    val value = ABTestSdkWrapper.instance.variantA
    KLog.d(TAG, { -> "reportAutoShowInviteCodeDialog :yylite_android_inviteFriend_shareWay_experiment ,$value" })
    HiidoStatis.reportEvent(HiidoEvent.obtain()
            .eventId("55002")
            .label("0004")
            .put("key1", "yylite_android_inviteFriend_shareWay_experiment")
            .put("key2", value)
    )
}

/**
 * 红包icon显示
 */
fun reportRedPackageShow() {
    // Red packet icon events carry variantB, while the invite events carry variantA and the
    // task-entrance events carry variantC.
    val variantB = ABTestSdkWrapper.instance.variantB
    KLog.d(TAG, { -> "reportRedPackageShow :yylite_android_homepage_redpackageIcon_experiment ,$variantB" })
    HiidoStatis.reportEvent(HiidoEvent.obtain()
            .eventId("55004")
            .label("0001")
            .put("key1", "yylite_android_homepage_redpackageIcon_experiment")
            .put("key2", variantB)
    )
}

/**
 * 红包icon点击
 */
fun reportRedPackageClick() {
    val variantB = ABTestSdkWrapper.instance.variantB
    KLog.d(TAG, { -> "reportRedPackageClick :yylite_android_homepage_redpackageIcon_experiment ,$variantB" })
    HiidoStatis.reportEvent(HiidoEvent.obtain()
            .eventId("55004")
            .label("0002")
            .put("key1", "yylite_android_homepage_redpackageIcon_experiment")
            .put("key2", variantB)
    )
}

/**
 * 任务入口展示
 */
fun reportTaskEntranceShow() {
    val taskCenterValue = ABTestSdkWrapper.instance.variantC
    KLog.d(TAG, { -> "reportTaskEntranceShow:yylite_android_personalCenter_task_experiment" })
    HiidoStatis.reportEvent(HiidoEvent.obtain()
            .eventId("55005")
            .label("0001")
            .put("key1", "yylite_android_personalCenter_task_experiment")
            .put("key2", taskCenterValue)
    )
}

/**
 * 任务入口点击
 */
fun reportTaskEntranceClick() {
    val taskCenterValue = ABTestSdkWrapper.instance.variantC
    KLog.d(TAG, { -> "reportTaskEntranceClick:yylite_android_personalCenter_task_experiment,$taskCenterValue" })
    HiidoStatis.reportEvent(HiidoEvent.obtain()
            .eventId("55005")
            .label("0002")
            .put("key1", "yylite_android_personalCenter_task_experiment")
            .put("key2", taskCenterValue)
    )
}
/**
 * 分享面板点击
 */
fun reportTaskSharePanelClick(whichPlatform: SharePlatform) {
    // The label starts as the WeChat label, so any platform the when does not list also reports
    // "0023". For example, QZone becomes "0026" and FACE_TO_FACE becomes "0028".
    var label = "0023"
    when (whichPlatform) {
        SharePlatform.Wechat -> label = "0023"
        SharePlatform.WechatMoments -> label = "0024"
        SharePlatform.QQ -> label = "0025"
        SharePlatform.QZone -> label = "0026"
        SharePlatform.Sina_Weibo -> label = "0027"
        SharePlatform.FACE_TO_FACE -> label = "0028"
        else -> {
        }
    }
    KLog.d(TAG, { -> "reportTaskSharePanelClick: $whichPlatform -> $label" })
    HiidoStatis.reportEvent(HiidoEvent.obtain()
            .eventId("55101")
            .label(label)
    )
}

/**
 * 上报服务器未支持分享的平台一律为未知
 */
fun convertBasePlatformType(basePlatform: BasePlatform): String {
    // Matches the platform's name string against the ShareSDK NAME constants rather than its type.
    // Any name not listed falls to "0", which is the unknown code sent as key3.
    return when (basePlatform.name) {
        Wechat.NAME -> "1"
        WechatMoments.NAME -> "2"
        SinaWeibo.NAME -> "3"
        QQ.NAME -> "4"
        QZone.NAME -> "5"
        else -> "0"
    }
}
