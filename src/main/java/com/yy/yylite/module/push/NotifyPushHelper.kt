/*
 * Handles incoming push payloads. It parses the JSON into NotifyInfo and, on a launch from a
 * short-video push, attaches the raw payload to the next home feed request. It re-runs the
 * first-page preload if one has already happened. It also reports push arrival, push clicks and
 * notification permission status to HiidoStatis, and converts channel names to statistics labels
 * through PushConfig.
 */
package com.yy.yylite.module.push

import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.utils.NotificationsUtils
import com.yy.base.utils.json.JsonParser
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UrlSettings
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import com.yy.yylite.module.homepage.model.HomeLivingNavsModel
import com.yy.yylite.module.homepage.model.HomeLivingRequestExtParamsInterceptors

import kotlin.jvm.JvmStatic

object NotifyPushHelper {

    const val TAG = "NotifyPushHelper"

    const val YYPUSH_SKIP_LINK = "yypushskiplink"

    /**
     * add the payloadString to home request params and preload, if need
     */
    @JvmStatic
    fun addToHomeRequestParamsAndPreloadIfNeed(payloadString: String?, info: NotifyInfo) {
        // Skips the whole step once the app is marked as started, so only a launch that is not yet
        // marked started gets the payload.
        if (RuntimeContext.sIsAppStarted) {
            KLog.i(TAG) { "[PushAddParam] app already started" }
            return
        }

        if (!isShortVideoPush(info)) {
            KLog.i(TAG) { "[PushAddParam] not short video push" }
            return
        }

        KLog.i(TAG) { "[PushAddParam] add payload to home request params" }
        // The interceptor is registered for one use. It writes push_payload into the map it
        // receives by casting that map to MutableMap. A null payloadString leaves the params
        // unchanged.
        HomeLivingRequestExtParamsInterceptors
                .addOneTimeInterceptor(object : HomeLivingRequestExtParamsInterceptors.ExtJsonInterceptor {
                    override fun intercept(extInfos: Map<String, Any>): Map<String, Any> {
                        payloadString?.let {
                            (extInfos as MutableMap<String, Any>)["push_payload"] = it
                        }
                        return extInfos
                    }
                })

        // Preloads the first page again only when a preload has already run, so that a request is
        // made after the interceptor is in place.
        if (HomeLivingNavsModel.INSTANCE.hasPreloadFirstPage()) {
            KLog.i(TAG) { "[PushAddParam] already preloaded, load again" }
            HomeLivingNavsModel.INSTANCE.preloadFirstPage(UrlSettings.VIDEO_NAV_INFO)
        }
    }

    @JvmStatic
    fun parseNotifyInfo(payloadMsg: String?): NotifyInfo? {
        // Null input gives null, and malformed JSON is logged and also gives null. Every parsed
        // info gets pushFromThird set to true, and only short-video pushes keep the raw JSON in
        // rawPayload.
        return payloadMsg?.let {
            try {
                val notifyInfo = JsonParser.parseJsonObject(it, NotifyInfo::class.java)
                notifyInfo.pushFromThird = true
                if (isShortVideoPush(notifyInfo)) {
                    notifyInfo.rawPayload = it
                }
                KLog.i(TAG) { "parserNotify info = $notifyInfo" }
                notifyInfo
            } catch (e: Exception) {
                KLog.e(TAG, e) { "parseJson notifyInfo error" }
                null
            }
        }
    }

    @JvmStatic
    private fun isShortVideoPush(notifyInfo: NotifyInfo?): Boolean {
        // True only when skiptype is 6; a null info compares null with 6 and gives false.
        return notifyInfo?.skiptype == 6
    }

    // Statistic for push

    @JvmStatic
    fun statisPushArrived(msgId: Long, notifyInfo: NotifyInfo, channelType: String, efoxType: Int) {
        // The EFOX Umeng channel is reported as plain Umeng only when efoxType is 1. For example,
        // ("EFOXUmeng", 1) maps to umengPush, while ("EFOXUmeng", 0) maps to efoxUmengPush.
        val actualPlatform = if (efoxType == 1 && channelType == PushConfig.PUSH_TYPE_EXFO_UMENG) {
            "Umeng"
        } else channelType

        HiidoStatis.reportEvent(HiidoEvent.obtain()
                .eventId("PushReceiveSucceed")
                .label("Activities_" + notifyInfo.pushId)
                .put("key1", PushConfig.getHiidoPushType(actualPlatform))
                .put("key2", "1")
                .put("key3", RuntimeContext.sAppid))
    }

    @JvmStatic
    fun statisPushClicked(msgId: Long, notifyInfo: NotifyInfo, channelType: String, efoxType: Int) {
        // Uses the same platform mapping as statisPushArrived; only the event id differs.
        val actualPlatform = if (efoxType == 1 && channelType == PushConfig.PUSH_TYPE_EXFO_UMENG) {
            "Umeng"
        } else channelType

        HiidoStatis.reportEvent(HiidoEvent.obtain()
                .eventId("PushOpenSucceed")
                .label("Activities_" + notifyInfo.pushId)
                .put("key1", PushConfig.getHiidoPushType(actualPlatform))
                .put("key2", "1")
                .put("key3", RuntimeContext.sAppid))
    }

    @JvmStatic
    fun statisticsPushPermission(pushId: Long) {
        // key2 carries the current notification status from NotificationsUtils as a string, next
        // to the push id.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51201")
                .label("0001")
                .put("key1", pushId.toString())
                .put("key2", NotificationsUtils.getNotificationStatus(RuntimeContext.sApplicationContext).toString())
        )
    }
}
