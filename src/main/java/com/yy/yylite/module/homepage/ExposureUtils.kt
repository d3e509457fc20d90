/*
 * Builds and sends exposure statistics through HiidoEvent and HiidoStatis for home page items,
 * short videos and live tab durations. formatHiidoParams joins values with underscores into one
 * composite field, and both generateEvent and exposureShortVideo pass their identifiers through it
 * into key2. generateEvent only assembles an event for a recognized item type and leaves reporting
 * to its caller, while exposureShortVideo and reportLiveTabExposeDuration send their events
 * themselves. Every formatHiidoParams call reuses one StringBuilder held by the object, so each
 * call overwrites what the previous one built.
 */
package com.yy.yylite.module.homepage

import android.text.TextUtils
import com.yy.base.logger.KLog
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.router.RouterServiceManager
import com.yy.yylite.baseapi.util.toStatisticsString
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import com.yy.yylite.commonbase.hiido.HiidoUtils
import com.yy.yylite.commonbase.hiido.ZkRecommendedHiidoEvent
import com.yy.yylite.module.homepage.model.livedata.AnchorStarItemInfo
import com.yy.yylite.module.homepage.model.livedata.BannerItemInfo
import com.yy.yylite.module.homepage.model.livedata.ColumnInfo
import com.yy.yylite.module.homepage.model.livedata.HomeItemInfo
import com.yy.yylite.module.homepage.model.livedata.HomeTagInfo
import com.yy.yylite.module.homepage.model.livedata.MySubscribedListItemInfo
import com.yy.yylite.module.homepage.model.livedata.SimpleTagInfo

/**
 * 曝光通用类
 */
object ExposureUtils {

    /**
     * Reused by every formatHiidoParams call instead of allocating a new builder; callers get a
     * separate String from toString, so later reuse does not change values already returned.
     */
    val hiidoBuilder = StringBuilder()

    var lastPageId = ""
    /**
     * Separate from the startTime parameter of reportLiveTabExposeDuration, which shadows this
     * field inside that method.
     */
    var startTime = 0L
    var lastIsAvPage: Boolean = false

    /**
     * Joins args in order with '_' between neighbours; a null arg adds nothing but keeps its
     * separator, so positions stay fixed, e.g. (1, null, 3) gives "1__3" and no args give an empty
     * string.
     */
    fun formatHiidoParams(vararg args: Any?): String {
        // Clears whatever the previous call left before appending.
        hiidoBuilder.delete(0, hiidoBuilder.length)
        args.forEachIndexed { index, arg ->
            if (arg != null) {
                hiidoBuilder.append(arg)
            }
            // No separator after the last argument, so n arguments yield exactly n - 1
            // underscores.
            if (index != args.size - 1) {
                hiidoBuilder.append('_')
            }
        }
        return hiidoBuilder.toString()
    }

    /**
     * 曝光上报的相同部分
     */
    fun generateEvent(itemInfo: Any, pageId: String?): HiidoEvent? {
        // Stays null when itemInfo matches none of the checked types, so callers must handle a
        // null result.
        var event: HiidoEvent? = null
        if (itemInfo is HomeItemInfo) {
            // Picks the first non-empty of thumb and thumb2, falling back to img, which is taken
            // even if it is empty or null.
            val thumb: String?
            if (!TextUtils.isEmpty(itemInfo.thumb)) {
                thumb = itemInfo.thumb
            } else if (!TextUtils.isEmpty(itemInfo.thumb2)) {
                thumb = itemInfo.thumb2
            } else {
                thumb = itemInfo.img
            }
            // key2 packs eight fields, e.g. uid 10, sid 20, pos 3, token "t", moduleId 5, ssid 20,
            // tpl 1 gives "10_20_3_t_5_20_0_1", and a null field leaves an empty slot; key12
            // becomes an empty string when thumb is null.
            event = HiidoEvent.obtain().eventId("50001")
                    .label("0002")
                    .put("key1", pageId)
                    .put("key2",
                            formatHiidoParams(itemInfo.uid, itemInfo.sid, itemInfo.pos, itemInfo.token,
                                    itemInfo.moduleId, itemInfo.ssid, "0", itemInfo.tpl))
                    .put("key3", "" + itemInfo.moduletypeId)
                    .put("key4", "" + itemInfo.moduleId)
                    .put("key12", if (thumb == null) "" else thumb)
                    .put("key16", itemInfo.frmRecom.toString())
                    .put("key26", "2")
                    .uid(LoginUtil.lastLoginUid)
        } else if (itemInfo is ColumnInfo) {
            // Column entries fill the sid slot with 0 and take key3 from fromType rather than a
            // module type.
            event = HiidoEvent.obtain().eventId("50001")
                    .label("0002")
                    .put("key1", pageId)
                    .put("key2", formatHiidoParams(itemInfo.id, 0, itemInfo.pos, "0"))
                    .put("key3", "" + itemInfo.fromType)
                    .put("key4", "" + itemInfo.id)
                    .uid(LoginUtil.lastLoginUid)
        } else if (itemInfo is AnchorStarItemInfo) {
            event = HiidoEvent.obtain().eventId("50001")
                    .label("0002")
                    .put("key1", pageId)
                    .put("key2",
                            formatHiidoParams(itemInfo.uid, itemInfo.sid, itemInfo.pos, 0))
                    .put("key3", "" + itemInfo.moduletypeId)
                    .put("key4", "" + itemInfo.moduleId)
                    .uid(LoginUtil.lastLoginUid)
        } else if (itemInfo is BannerItemInfo) {
            // The sid slot comes from BannerItemInfo.decodeSid, and the position is read from
            // postion.
            event = HiidoEvent.obtain().eventId("50001")
                    .label("0002")
                    .put("key1", pageId)
                    .put("key2",
                            formatHiidoParams(itemInfo.id, BannerItemInfo.decodeSid(itemInfo), itemInfo.postion, "0"))
                    .put("key3", "" + itemInfo.fromtypeid)
                    .put("key4", "" + itemInfo.typeid)
                    .uid(LoginUtil.lastLoginUid)
        } else if (itemInfo is MySubscribedListItemInfo) {
            // This branch and the two tag branches below build identical events from uid, sid, pos
            // and a constant "0"; only the matched type differs.
            event =
                    HiidoEvent.obtain().eventId("50001")
                            .label("0002")
                            .put("key1", pageId)
                            .put("key2", formatHiidoParams(itemInfo.uid, itemInfo.sid, itemInfo.pos, "0"))
                            .put("key3", "" + itemInfo.moduletypeId)
                            .put("key4", "" + itemInfo.moduleId)
                            .uid(LoginUtil.lastLoginUid)
        } else if (itemInfo is HomeTagInfo) {
            event =
                    HiidoEvent.obtain()
                            .eventId("50001")
                            .label("0002")
                            .put("key1", pageId)
                            .put("key2",
                                    formatHiidoParams(itemInfo.uid, itemInfo.sid, itemInfo.pos, "0"))
                            .put("key3", "" + itemInfo.moduletypeId)
                            .put("key4", "" + itemInfo.moduleId)
                            .uid(LoginUtil.lastLoginUid)
        } else if (itemInfo is SimpleTagInfo) {
            event =
                    HiidoEvent.obtain()
                            .eventId("50001")
                            .label("0002")
                            .put("key1", pageId)
                            .put("key2",
                                    formatHiidoParams(itemInfo.uid, itemInfo.sid, itemInfo.pos, "0"))
                            .put("key3", "" + itemInfo.moduletypeId)
                            .put("key4", "" + itemInfo.moduleId)
                            .uid(LoginUtil.lastLoginUid)
        }
        return event
    }

    fun exposureShortVideo(shortVideoInfo: ShortVideoInfo, isAutoPlayOpen: Boolean,
                           visibleRectString: String, isShowedInParentString: String) {
        // Becomes "1" only when the LiveData value is exactly true; false, or a null value before
        // anything is set, gives "0".
        val isTeenagerMode = if (RouterServiceManager.teenagerModeService.isTeenagerModeLiveData.value == true) "1" else "0"
        // key2 uses a fixed "-1" for sid and an empty token when token is null, e.g. uid 7, rank
        // 2, token null, moduleId 4 gives "7_-1_2__4_", the final empty argument still adding its
        // underscore.
        val event = HiidoEvent.obtain().eventId("50001")
                .label("0002")
                .put("key1", shortVideoInfo.mPageId)

                .put("key2",
                        formatHiidoParams(shortVideoInfo.uid, "-1", shortVideoInfo.rank, shortVideoInfo.token?:"",
                                shortVideoInfo.moduleId, ""))
                .put("key3", shortVideoInfo.moduleType.toString())
                .put("key4", shortVideoInfo.moduleId.toString())
                .put("key5", if (isAutoPlayOpen) "1" else "2") //自动播放打开为1，关闭为2
                .put("key6", "1")
                .put("key7", "2")
                .put("key8", if (shortVideoInfo.isLiving()) "1" else "0")
                .put("key9", shortVideoInfo.pid)
                .put("key10", "" + shortVideoInfo.playTimes)
                .put("key11", "" + shortVideoInfo.uploadTimestamp)
                .put("key12", shortVideoInfo.thumb)
                .put("key13", visibleRectString)
                .put("key14", isShowedInParentString)
                .put("key15", shortVideoInfo.dispatch_id)
                .put("key16", shortVideoInfo.strategy)
                .put("key17", shortVideoInfo.strategyScore)
                .put("key18", shortVideoInfo.serverTime)
                .put("key19", shortVideoInfo.listRecommendRecord.isRecommendItem.toStatisticsString())
                .put("key20", shortVideoInfo.multi_strategy)
                .put("key21", shortVideoInfo.seriesId.toString())
                .put("key23", isTeenagerMode)
                .uid(LoginUtil.lastLoginUid)
        // The general event is sent first, then a separate content event below.
        HiidoStatis.reportEvent(event)

        val contentEvent = ZkRecommendedHiidoEvent()
        //上报key 为 dispatchId、pid、hdid 以 $ 连接
        contentEvent.put("exposurekey", "${shortVideoInfo.dispatch_id}$${shortVideoInfo.pid}$${HiidoUtils.getHdid()}")
        // The value is passed through from multi_strategy_scores without formatting.
        contentEvent.put("exposureValue", shortVideoInfo.multi_strategy_scores)
        HiidoStatis.reportContent(contentEvent)
    }

    /**
     * Reports the raw start and end times; the duration is computed only for the debug log, e.g.
     * start 1000 and end 4000 log a duration of 3000.
     */
    fun reportLiveTabExposeDuration(pageId: String, startTime: Long, endTime: Long) {
        // An empty pageId sends nothing.
        if (TextUtils.isEmpty(pageId)) {
            return
        }
        var hiidoPageId = ""
        // Strips a trailing "idx" for the log only, e.g. "liveidx" becomes "live"; otherwise
        // hiidoPageId is logged as empty, and key1 always carries the unmodified pageId.
        if (pageId.endsWith("idx")) {
            hiidoPageId = pageId.substring(0,pageId.length -3)
        }
        KLog.d("ExposureUtils") {
            "pageId : $pageId, hiidoPageId: $hiidoPageId, duration:${endTime - startTime}"
        }
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("56601")
                .label("0001")
                .put("key1", pageId)
                .put("key2", startTime.toString())
                .put("key3", endTime.toString()))
    }
}
