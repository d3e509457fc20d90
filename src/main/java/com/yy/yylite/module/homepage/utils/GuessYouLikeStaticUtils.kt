/*
 * Builds and sends analytics events for short-video items through HiidoStatis, logging each one
 * with KLog. Both doReport methods share fillCommonParamKey1ToKey11, which maps a ShortVideoInfo
 * onto key1 to key11, and then add the caller's extras after those common keys. onReportedSuccess
 * uses its own key layout, where the same key names carry different fields.
 * getShortVideoStastisticsExt returns the underscore-joined string that onReportedSuccess sends as
 * key5.
 */
package com.yy.yylite.module.homepage.utils

import com.yy.appbase.homepage.ShortVideoConfig
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import tv.athena.klog.api.KLog

object GuessYouLikeStaticUtils {
    /**
     * Extras come as a builder lambda that runs on a fresh map, so callers can write put calls
     * inline; with no lambda, only the common keys are sent.
     */
    fun doReportWithCommonParamKey(eventId: String, labelId: String, shortVideoInfo: ShortVideoInfo, extKey: (HashMap<String, String>.() -> Unit)? = null) {
        var event = HiidoEvent.obtain().eventId(eventId).label(labelId)
                .putAll(fillCommonParamKey1ToKey11(shortVideoInfo))
        if (extKey != null) {
            event.putAll(HashMap<String, String>().apply(extKey))
        }
        HiidoStatis.reportEvent(event)
        KLog.i("GuessYouLikeStaticUtils") { "[doReport] event = $event" }
    }

    /**
     * Works like the method above but takes a ready map, and the log line shows only the two IDs,
     * not the whole event.
     */
    fun doReport(eventId: String, labelId: String, shortVideoInfo: ShortVideoInfo, ext: HashMap<String, String>? = null) {
        HiidoStatis.reportEvent(
                HiidoEvent.obtain().eventId(eventId).label(labelId).putAll(fillCommonParamKey1ToKey11(shortVideoInfo)).putAll(ext)
        )
        KLog.i("GuessYouLikeStaticUtils") { "[doReport] eventId = $eventId labelId = $labelId" }
    }


    fun onReportedSuccess(shortVideoInfo: ShortVideoInfo, ext: HashMap<String, String>? = null) {
        // Example: page idx, module type 3, module 7, rank 2, autoplay on and token t give
        // idx_3_7_2_1_1_t; a null token prints as the text null here, unlike key11 in the common
        // map.
        var key5 = "${shortVideoInfo.mPageId}_${shortVideoInfo.moduleType}_${shortVideoInfo.moduleId}_${shortVideoInfo.rank}_${if (ShortVideoConfig.isAutoPlayOpen) "1" else "2"}_1_${shortVideoInfo.token}"
        var event = HiidoEvent.obtain().eventId("55201").label("0031")
                .put("key1", "1")
                .put("key2", "${shortVideoInfo.uid}")
                .put("key3", "101")
                .put("key4", "2")
                .put("key5", key5)
                .put("key6", shortVideoInfo.pid)
                .put("key7", if (!shortVideoInfo.isLiving()) "0" else "1")
                .put("key8", "${shortVideoInfo.forwardTimes}")
                .put("key12", shortVideoInfo.dispatch_id)
                .put("key13", shortVideoInfo.strategy)
                .put("key14", shortVideoInfo.strategyScore)
                .put("key15", shortVideoInfo.serverTime)
                .putAll(ext)

        HiidoStatis.reportEvent(event)

        KLog.i("GuessYouLikeStaticUtils") { "[onReportSuccess] event =$event" }
    }

    /**
     * This must keep the same format as key5 in onReportedSuccess, which builds the same string
     * inline.
     */
    fun getShortVideoStastisticsExt(shortVideoInfo: ShortVideoInfo): String {
        return "${shortVideoInfo.mPageId}_${shortVideoInfo.moduleType}_${shortVideoInfo.moduleId}_${shortVideoInfo.rank}_${if (ShortVideoConfig.isAutoPlayOpen) "1" else "2"}_1_${shortVideoInfo.token}"
    }

    private fun fillCommonParamKey1ToKey11(shortVideoInfo: ShortVideoInfo): HashMap<String, String> {
        var map = HashMap<String, String>()
        map["key1"] = if (ShortVideoConfig.isAutoPlayOpen) "1" else "2" //1开2关
        map["key2"] = "1" //1开2关
        map["key3"] = "${shortVideoInfo.mPageId}" //导航页ID
        map["key4"] = "${shortVideoInfo.moduleType}" //坑位类型
        map["key5"] = "${shortVideoInfo.moduleId}" //坑位Id
        map["key6"] = "2" //交互行为 1:点击,2：曝光
        map["key7"] = "${if (shortVideoInfo.isLiving()) "1" else "0"}" //主播当前是否在直播
        map["key8"] = shortVideoInfo.pid
        map["key9"] = "${shortVideoInfo.uid}"
        map["key10"] = "${shortVideoInfo.rank}"
        // A null token becomes an empty string, so every value in the map is non-null.
        map["key11"] = shortVideoInfo.token ?: ""
        return map
    }
}
