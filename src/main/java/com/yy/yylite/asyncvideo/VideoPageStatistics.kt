/*
 * Builds analytics events for a video page and sends them through HiidoStatis. Every event goes
 * through reportEvent, which fixes the event id and takes a per-action label plus string
 * parameters named key1, key2 and so on. Most reports turn AsyncVideoInfo.sourceType into an
 * entry-type code with enterTypeOf, then into an entry extension string with convertSourceInfo.
 * Many reports share the key1–key7 layout of reportWithAsyncVideoInfo, optionally extended by an
 * ext map. The shared state is isFullScreen, set via recordFullScreen, and reportParams, which
 * reportAsyncVideoPlay needs to be non-null. Reports that take a nullable info return without
 * sending anything when it is null.
 */
package com.yy.yylite.asyncvideo

import com.yy.lite.bizapiwrapper.yylite.asyncvideo.msg.AsyncVideoInfo
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

/**
 *
 * @Description: 用来统计直播推荐页视频上报
 */

object VideoPageStatistics {
    /**
     * Obtains an event, sets the fixed event id and the label, then runs builder with the event as
     * receiver. Whatever HiidoEvent the lambda returns is what gets reported, so each caller's
     * last expression must be the put chain on the event.
     */
    private fun reportEvent(label: String, builder: HiidoEvent.() -> HiidoEvent) {
        HiidoStatis.reportEvent(
            HiidoEvent.obtain().eventId("55201").label(label).builder()
        )
    }

    /** Whether the page shows the video full screen now, as the page last recorded it. */
    var isFullScreen = false
        /**
         * Only recordFullScreen writes this, so outside code can read the flag but cannot change
         * it directly.
         */
        private set

    fun recordFullScreen(isFullscreen: Boolean) {
        isFullScreen = isFullscreen
    }

    /** key1 of every report: "1" when the video shows fullscreen, "0" otherwise. */
    private fun Boolean.toFullscreenTypeString(): String = if (this) "1" else "0"

    /**
     * This and the other fixed-label wrappers differ only in the label string. For a non-null
     * info, each sends exactly the common key1–key7 layout with no extra keys.
     */
    fun reportAsyncVideoEnter(isFullscreen: Boolean, asyncVideoInfo: AsyncVideoInfo) {
        reportWithAsyncVideoInfo("0005", isFullscreen, asyncVideoInfo)
    }

    fun reportAsyncVideoExit(isFullscreen: Boolean, asyncVideoInfo: AsyncVideoInfo) {
        reportWithAsyncVideoInfo("0007", isFullscreen, asyncVideoInfo)
    }

    /**
     * Sends key1 alone, with no video fields, so it needs no AsyncVideoInfo and never skips.
     */
    fun reportAsyncVideoPageLoad(isFullscreen: Boolean) {
        reportEvent("0001") {
            put("key1", isFullscreen.toFullscreenTypeString())
        }
    }

    /**
     * Unlike most reports, every value here comes from the caller as a ready string, except
     * videoType, which is converted with toString. There is no null check and no entry-type
     * derivation.
     */
    fun reportAsyncVideoPlayedStatic(
        isFullscreen: Boolean,
        videoID: String, startTimeStamp: String,
        currentTimeStamp: String, videoTotalTime: String, playedTimes: String,
        videoType: Int, videoSource: String, sourceExtension: String, uid: String, living: String
    ) {
        reportEvent("0002") {
            put("key1", isFullscreen.toFullscreenTypeString())
                .put("key2", videoID)
                .put("key3", startTimeStamp)
                .put("key4", currentTimeStamp)
                .put("key5", videoTotalTime)
                .put("key6", playedTimes)
                .put("key7", videoType.toString())
                .put("key8", videoSource)
                .put("key9", sourceExtension)
                .put("key10", uid)
                .put("key11", living)
        }
    }

    fun reportAsyncVideoDetail(
        isFullscreen: Boolean,
        info: AsyncVideoInfo?,
        contentCount: Int
    ) {
        // The ext map supplies key8–key12, which are added after the common key1–key7. If info is
        // null, reportWithAsyncVideoInfo returns early and the map is built but never sent.
        reportWithAsyncVideoInfo(
            "0003",
            isFullscreen,
            info,
            hashMapOf<String, String>().apply {
                this["key8"] = contentCount.toString()
                // A missing shortVideoInfo, or a missing field in it, becomes an empty string, so
                // key9–key12 are always present in this report.
                this["key9"] = info?.shortVideoInfo?.dispatch_id ?: ""
                this["key10"] = info?.shortVideoInfo?.strategy ?: ""
                this["key11"] = info?.shortVideoInfo?.strategyScore ?: ""
                this["key12"] = info?.shortVideoInfo?.serverTime ?: ""
            })
    }

    /**
     * This report uses its own layout rather than the common one: key2 is the anchor uid and key3
     * is the entry type, the reverse of the common layout's order.
     */
    fun reportAsyncVideoSubscribeClicked(isFullscreen: Boolean, info: AsyncVideoInfo?) {
        info ?: return
        val enterType = enterTypeOf(info.sourceType)
        val enterExt = info.convertSourceInfo(info.sourceType, enterType)

        reportEvent("0004") {
            // The run block only executes when shortVideoInfo is non-null, so key9–key12 are left
            // out entirely otherwise. Its return value is discarded, and the chain below stays the
            // lambda's result.
            info.shortVideoInfo?.run {
                put("key9", dispatch_id)
                put("key10", strategy)
                put("key11", strategyScore)
                put("key12", serverTime)
            }
            put("key1", isFullscreen.toFullscreenTypeString())
                .put("key2", info.anchorUid.toString())
                .put("key3", enterType)
                .put("key4", info.videoType.toString())
                .put("key5", enterExt)
                .put("key6", info.videoId)
                .put("key7", info.isLiving)
                .put("key8", info.shareCount.toString())
        }
    }

    fun reportAsyncVideoShareCount(isFullscreen: Boolean, info: AsyncVideoInfo?) {
        // The labels and key1–key7 come from the common layout, and the ext map adds the share
        // count and strategy fields.
        reportWithAsyncVideoInfo(
            "0010",
            isFullscreen,
            info,
            hashMapOf<String, String>().apply {
                // Placed outside the run block, so key8 is set even when shortVideoInfo is null.
                put("key8", info?.shareCount.toString())
                info?.shortVideoInfo?.run {
                    // Inside run, this refers to shortVideoInfo, so this@apply is needed to write
                    // into the map. When shortVideoInfo is null, key9–key12 are omitted, unlike
                    // the detail report, which fills them with empty strings.
                    this@apply["key9"] = dispatch_id ?: ""
                    this@apply["key10"] = strategy ?: ""
                    this@apply["key11"] = strategyScore ?: ""
                    this@apply["key12"] = serverTime ?: ""
                }
            })
    }

    fun reportAsyncVideoInteractionEnd(isFullscreen: Boolean, asyncVideoInfo: AsyncVideoInfo) {
        reportWithAsyncVideoInfo("0011", isFullscreen, asyncVideoInfo)
    }

    fun reportAsyncVideoShareClick(isFullscreen: Boolean, asyncVideoInfo: AsyncVideoInfo) {
        reportWithAsyncVideoInfo("0012", isFullscreen, asyncVideoInfo)
    }

    fun reportAsyncVideoShareDone(isFullscreen: Boolean, asyncVideoInfo: AsyncVideoInfo) {
        reportWithAsyncVideoInfo("0013", isFullscreen, asyncVideoInfo)
    }

    fun reportAsyncVideoFollow(isFullscreen: Boolean, asyncVideoInfo: AsyncVideoInfo) {
        reportWithAsyncVideoInfo("0014", isFullscreen, asyncVideoInfo)
    }

    fun reportAsyncVideoUnfollow(isFullscreen: Boolean, asyncVideoInfo: AsyncVideoInfo) {
        reportWithAsyncVideoInfo("0015", isFullscreen, asyncVideoInfo)
    }

    fun reportAsyncVideoDanmaku(isFullscreen: Boolean, asyncVideoInfo: AsyncVideoInfo) {
        reportWithAsyncVideoInfo("0016", isFullscreen, asyncVideoInfo)
    }

    fun reportAsyncVideoGift(isFullscreen: Boolean, asyncVideoInfo: AsyncVideoInfo) {
        reportWithAsyncVideoInfo("0017", isFullscreen, asyncVideoInfo)
    }

    fun reportAsyncVideoAttention(isFullscreen: Boolean, asyncVideoInfo: AsyncVideoInfo) {
        reportWithAsyncVideoInfo("0018", isFullscreen, asyncVideoInfo)
    }

    fun reportAsyncVideoJump(isFullscreen: Boolean, asyncVideoInfo: AsyncVideoInfo) {
        reportWithAsyncVideoInfo("0019", isFullscreen, asyncVideoInfo)
    }

    fun reportAsyncVideoCardShow(isFullscreen: Boolean, asyncVideoInfo: AsyncVideoInfo) {
        reportWithAsyncVideoInfo("0037", isFullscreen, asyncVideoInfo)
    }

    fun reportAsyncVideoCardClick(isFullscreen: Boolean, asyncVideoInfo: AsyncVideoInfo) {
        reportWithAsyncVideoInfo("0038", isFullscreen, asyncVideoInfo)
    }

    fun reportAsyncVideoLiveEnter(isFullscreen: Boolean, asyncVideoInfo: AsyncVideoInfo) {
        reportWithAsyncVideoInfo("0020", isFullscreen, asyncVideoInfo)
    }

    fun reportAsyncVideoLiveExit(isFullscreen: Boolean, asyncVideoInfo: AsyncVideoInfo) {
        reportWithAsyncVideoInfo("0021", isFullscreen, asyncVideoInfo)
    }

    fun reportAsyncVideoFlag(isFullscreen: Boolean, asyncVideoInfo: AsyncVideoInfo, flag: Boolean) {
        reportWithAsyncVideoInfo(
            "0029",
            isFullscreen,
            asyncVideoInfo,
            hashMapOf<String, String>().apply {
                // Encodes the flag the same way as key1: true gives "1" and false gives "0".
                this["key8"] =  if (flag){
                    "1"
                }else {
                    "0"
                }
            }
        )
    }

    fun reportAsyncVideo(id: String, asyncVideoInfo: AsyncVideoInfo?) {
        // Lets the caller choose any label. key1 is always "0" because the fullscreen flag is
        // fixed to false here.
        reportWithAsyncVideoInfo(id, false, asyncVideoInfo)
    }

    fun exporeseWhenAsyncWindowShow(
        isFullscreen: Boolean,
        asyncVideoInfo: AsyncVideoInfo?,
        shareCount: Int?,
        enterType: Int?
    ) {
        asyncVideoInfo ?: return
        // key3 is derived from sourceType, while key9 is the separate enterType argument. The two
        // can differ, for example sourceType 2 gives key3 "101" whatever enterType the caller
        // passes.
        val key3 = enterTypeOf(asyncVideoInfo.sourceType)
        val key5 = asyncVideoInfo.convertSourceInfo(
            asyncVideoInfo.sourceType,
            key3
        )

        reportEvent("0030") {
            put("key1", isFullscreen.toFullscreenTypeString())
                .put("key2", asyncVideoInfo.anchorUid.toString())
                .put("key3", key3)
                .put("key4", asyncVideoInfo.videoType.toString())
                .put("key5", key5)
                .put("key6", asyncVideoInfo.videoId)
                .put("key7", asyncVideoInfo.isLiving)
                .put("key8", shareCount.toString())
                .put("key9", enterType.toString())
                .put("key10", asyncVideoInfo.shortVideoInfo?.dispatch_id ?: "")
                .put("key11", asyncVideoInfo.shortVideoInfo?.strategy ?: "")
                .put("key12", asyncVideoInfo.shortVideoInfo?.strategyScore ?: "")
                .put("key13", asyncVideoInfo.shortVideoInfo?.serverTime ?: "")
        }
    }

    /**
     * 埋点上报成功
     */
    fun reportAsyncVideoReportSuccess(
        isFullscreen: Boolean,
        asyncVideoInfo: AsyncVideoInfo,
        shareCount: Int,
        ext: HashMap<String, String>? = null
    ) {
        // This layout places the strategy fields at key12–key15, leaving key9–key11 for ext to
        // fill. ext is added last, after all fixed keys.
        val enterType = enterTypeOf(asyncVideoInfo.sourceType)
        val enterExt =
            asyncVideoInfo.convertSourceInfo(asyncVideoInfo.sourceType, enterType)

        reportEvent("0031") {
            put("key1", isFullscreen.toFullscreenTypeString())
                .put("key2", asyncVideoInfo.anchorUid.toString())
                .put("key3", enterType)
                .put("key4", asyncVideoInfo.videoType.toString())
                .put("key5", enterExt)
                .put("key6", asyncVideoInfo.videoId)
                .put("key7", asyncVideoInfo.isLiving)
                .put("key8", shareCount.toString())
                .put("key12", asyncVideoInfo.shortVideoInfo?.dispatch_id ?: "")
                .put("key13", asyncVideoInfo.shortVideoInfo?.strategy ?: "")
                .put("key14", asyncVideoInfo.shortVideoInfo?.strategyScore ?: "")
                .put("key15", asyncVideoInfo.shortVideoInfo?.serverTime ?: "")
                .putAll(ext)
        }
    }

    fun reportWithAsyncVideoInfo(
        label: String, isFullscreen: Boolean, info: AsyncVideoInfo?,
        ext: HashMap<String, String>? = null
    ) {
        // With null info nothing is sent, including any ext entries the caller built.
        info ?: return
        val enterType = enterTypeOf(info.sourceType)
        val enterExt = info.convertSourceInfo(info.sourceType, enterType)
        // Common layout: key1 fullscreen flag, key2 entry type, key3 video type, key4 entry
        // extension, key5 video id, key6 anchor uid, key7 living value.
        reportEvent(label) {
            put("key1", isFullscreen.toFullscreenTypeString())
                .put("key2", enterType)
                .put("key3", info.videoType.toString())
                .put("key4", enterExt)
                .put("key5", info.videoId)
                .put("key6", info.anchorUid.toString())
                .put("key7", info.isLiving)
                .putAll(ext)
        }
    }

    /**
     * The receiver supplies locationId, recommendToken, pushId and mJumpLiveRoomData, while
     * sourceType and enterType are passed in. Every caller in this object passes info.sourceType
     * and enterTypeOf of it.
     */
    fun AsyncVideoInfo.convertSourceInfo(
        sourceType: Int,
        enterType: String
    ): String =
        when (enterType) {
            "102" -> when (sourceType) {
                // For entry type "102", which enterTypeOf gives for both sourceType 4 and 5, this
                // is what tells them apart: 4 yields "1" and 5 yields "2".
                4 -> "1"//主播列表
                else -> "2" //顶部推流
            }
            "103" -> locationId.toString()
            "104" -> locationId.toString()
            "105" -> recommendToken + "_" + locationId
            "106" -> pushId ?: ""//推送进来的
            "107" -> ""//崩溃关闭进入的
            "101" ->
                mJumpLiveRoomData?.mReportValue ?: ""
            else -> ""
        }

    /**
     * Maps the numeric source type to a string code. 4 and 5 share "102", and any value outside
     * 1–8 gives "". That empty code in turn makes convertSourceInfo return "", so both key fields
     * end up empty.
     */
    fun enterTypeOf(type: Int): String {
        return when (type) {
            1 -> "103"
            2 -> "101"
            3 -> "104"
            4, 5 -> "102"
            6 -> "105"
            7 -> "107"
            8 -> "106"
            else -> ""
        }
    }


    /**
     * 视频推荐List页面的曝光统计
     */
    fun reportAsyncVideoRecommendListExpose(
        group: String,
        info: String,
        pos: String,
        isFullVisible: String,//0:标识list列表中item未完全出现；1:标识list列表中Item完全出现
        videoInfo: AsyncVideoInfo?
    ) {
        // Nothing is sent for a null videoInfo. group, info, pos and isFullVisible are passed
        // through unchanged as strings.
        videoInfo ?: return
        val enterType = enterTypeOf(videoInfo.sourceType)
        val enterExt = videoInfo.convertSourceInfo(videoInfo.sourceType, enterType)
        reportEvent("0008") {
            // key1 is always "0" (half screen), because this report takes no isFullscreen.
            put("key1", "0")//0=半屏
                .put("key2", group)
                .put("key3", info)
                .put("key4", enterType)
                .put("key5", enterExt)
                .put("key6", videoInfo.isLiving)
                .put("key7", videoInfo.recommendToken)
                .put("key8", pos)
                .put("key9", isFullVisible)
        }
    }

    /**
     * Must be set before reportAsyncVideoPlay is called. While it is null, that report is silently
     * skipped even when info is non-null.
     */
    var reportParams: VideoReportParams? = null

    fun reportAsyncVideoPlay(
        isFullscreen: Boolean,
        info: AsyncVideoInfo?
    ) {
        info ?: return
        val enterType = enterTypeOf(info.sourceType)
        val enterExt = info.convertSourceInfo(info.sourceType, enterType)
        // key2–key6 come from reportParams rather than from info, so they reflect whatever params
        // were last assigned, not necessarily the same video as info.
        this.reportParams?.let { params ->
            reportEvent("0009") {
                put("key1", isFullscreen.toFullscreenTypeString())
                    .put("key2", params.videoKind)
                    .put("key3", params.videoId)
                    .put("key4", params.videoPos)
                    .put("key5", params.anchorId)
                    .put("key6", params.videoType)
                    .put("key7", enterType)
                    .put("key8", enterExt)
                    .put("key9", info.isLiving)
                    .put("key10", info.recommendToken)
            }
        }
    }

    /**
     * Shares key1–key7 with the common layout, but places the strategy fields at key8–key11
     * instead of taking an ext map. Missing fields become empty strings.
     */
    fun reportClickAsyncVideoLikeNormal(isFullscreen: Boolean, info: AsyncVideoInfo?) {
        info ?: return
        val enterType = enterTypeOf(info.sourceType)
        val enterExt = info.convertSourceInfo(info.sourceType, enterType)
        reportEvent("0035") {
            put("key1", isFullscreen.toFullscreenTypeString())
                .put("key2", enterType)//直播间入口类型
                .put("key3", info.videoType.toString())//视频类型
                .put("key4", enterExt) //入口扩展参数，根据入口类型和位置组成
                .put("key5", info.videoId)//视频Id
                .put("key6", info.anchorUid.toString())//开播主播UID
                .put("key7", info.isLiving)//是否直播
                .put("key8", info.shortVideoInfo?.dispatch_id ?: "")//AI服务端随机id
                .put("key9", info.shortVideoInfo?.strategy ?: "")
                .put("key10", info.shortVideoInfo?.strategyScore ?: "")
                .put("key11", info.shortVideoInfo?.serverTime ?: "")
        }
    }

    /**
     * Identical in layout to the normal-like report. Only the label differs, so any key change
     * should be made in both.
     */
    fun reportClickAsyncVideoLikePressed(isFullscreen: Boolean, info: AsyncVideoInfo?) {
        info ?: return
        val enterType = enterTypeOf(info.sourceType)
        val enterExt = info.convertSourceInfo(info.sourceType, enterType)
        reportEvent("0036") {
            put("key1", isFullscreen.toFullscreenTypeString())
                .put("key2", enterType)//直播间入口类型
                .put("key3", info.videoType.toString())//视频类型
                .put("key4", enterExt) //入口扩展参数，根据入口类型和位置组成
                .put("key5", info.videoId)//视频Id
                .put("key6", info.anchorUid.toString())//开播主播UID
                .put("key7", info.isLiving)//是否直播
                .put("key8", info.shortVideoInfo?.dispatch_id ?: "")//AI服务端随机id
                .put("key9", info.shortVideoInfo?.strategy ?: "")
                .put("key10", info.shortVideoInfo?.strategyScore ?: "")
                .put("key11", info.shortVideoInfo?.serverTime ?: "")
        }
    }

    /**
     * Its body is empty, so calling it sends no event.
     */
    @Deprecated("已经挪到InfoPanelStatistics中，等删除了InfoPanelPresenter后会删除")
    fun reportAsyncVideoLegacy(isFullscreen: Boolean, asyncVideoInfo: AsyncVideoInfo) {

    }

    /**
     * Each state carries an explicit integer value. Other is set to 99, apart from the consecutive
     * 0–6 run, so adding a state between them does not shift the existing values.
     */
    enum class PlayState(val value: Int) {
        None(0),//点击之前的状态
        BeginPlay(1),//开始播放
        PausePlay(2),//暂停播放
        ResumePlay(3),//重新开始播放
        EndPlay(4),//播放结束
        QuitInMiddle(5),//中途退出播放
        Replay(6),
        Other(99)//其他状态
    }
}
