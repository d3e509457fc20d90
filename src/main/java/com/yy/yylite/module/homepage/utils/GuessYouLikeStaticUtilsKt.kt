/*
 * Builds analytics reports for short-video items in the guess-you-like feed from extension
 * functions on ShortVideoInfo. Most functions send event "55802" through
 * GuessYouLikeStaticUtils.doReportWithCommonParamKey with their own label, and some pass a
 * trailing block that writes extra keys onto that block's receiver. onModuleClick and
 * reportInsertRecommendVideo build their own HiidoEvent under event ids "50002" and "50014" and
 * send it through HiidoStatis.reportEvent. onReportSuccess hands off to
 * GuessYouLikeStaticUtils.onReportedSuccess. No function keeps state between calls, so they can be
 * called in any order.
 */
package com.yy.yylite.module.homepage.utils

import android.view.View
import com.yy.base.share.SharePlatform
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.yylite.baseapi.util.getVisibleRectOnScreenString
import com.yy.yylite.baseapi.util.isAllShowedInParentString
import com.yy.yylite.baseapi.util.toStatisticsString
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import tv.athena.klog.api.KLog

/**
 * Used only as the log tag in reportInsertRecommendVideo.
 */
private const val TAG = "GuessYouLikeStaticUtils"

/**
 * click play icon.
 */
fun ShortVideoInfo.onPlayIconClicked() {
    // Sends only the item's common parameters, with no extra keys. The other functions without a
    // trailing block follow the same pattern and differ only in label.
    GuessYouLikeStaticUtils.doReportWithCommonParamKey("55802", "0001", this)
}

/**
 * click pause icon.
 */
fun ShortVideoInfo.onPauseIconClicked() {
    GuessYouLikeStaticUtils.doReportWithCommonParamKey("55802", "0002", this)
}

/**
 * click full screen icon.
 */
fun ShortVideoInfo.onFullScreenIconClicked() {
    GuessYouLikeStaticUtils.doReportWithCommonParamKey("55802", "0003", this)
}

/**
 * SeekBar触摸.
 */
fun ShortVideoInfo.onSeekBarTouch() {
    GuessYouLikeStaticUtils.doReportWithCommonParamKey("55802", "0004", this)
}

/**
 * 点击头像.
 */
fun ShortVideoInfo.onAnchorIconClicked() {
    GuessYouLikeStaticUtils.doReportWithCommonParamKey("55802", "0005", this)
}

/**
 * 点击未关注.
 */
fun ShortVideoInfo.onNotSubscribeIconClicked(videoLayout: View) {
    // Inside the block, bare names such as forwardTimes and dispatch_id come from the
    // ShortVideoInfo receiver. Only map writes go to the block's receiver. Nullable fields fall
    // back to "" so every written value is a non-null string.
    GuessYouLikeStaticUtils.doReportWithCommonParamKey("55802", "0006", this) {
        this["key12"] = forwardTimes.toString()
        // The visible rectangle and full-visibility flag are read from the view at call time, so
        // calling this after the layout scrolls or detaches records the new geometry.
        this["key13"] = videoLayout.getVisibleRectOnScreenString()
        this["key14"] = videoLayout.isAllShowedInParentString()
        this["key15"] = dispatch_id ?: ""
        this["key16"] = strategy ?: ""
        this["key17"] = strategyScore ?: ""
        this["key18"] = serverTime ?: ""
        this["key19"] = listRecommendRecord.isRecommendItem.toStatisticsString()
    }
}

/**
 * 已经关注.
 */
fun ShortVideoInfo.onHadSubscribeIconClicked(videoLayout: View) {
    // Writes the same key12 to key19 layout as onNotSubscribeIconClicked and differs only in label
    // "0007".
    GuessYouLikeStaticUtils.doReportWithCommonParamKey("55802", "0007", this) {
        this["key12"] = forwardTimes.toString()
        this["key13"] = videoLayout.getVisibleRectOnScreenString()
        this["key14"] = videoLayout.isAllShowedInParentString()
        this["key15"] = dispatch_id ?: ""
        this["key16"] = strategy ?: ""
        this["key17"] = strategyScore ?: ""
        this["key18"] = serverTime ?: ""
        this["key19"] = listRecommendRecord.isRecommendItem.toStatisticsString()
    }
}

/**
 * 点击了video info.
 */
fun ShortVideoInfo.onVideoInfoClicked() {
    GuessYouLikeStaticUtils.doReportWithCommonParamKey("55802", "0008", this)
}

/**
 * 点击了视频区域.
 */
fun ShortVideoInfo.onVideoAreaClicked(
    from: String,
    positionRect: String,
    isAllShowed: String,
    clickedType: ClickedType,
    isFullScreen: Boolean = false
) {
    // The caller supplies the screen rect and visibility strings here, whereas the subscribe
    // reports compute them from a View.
    GuessYouLikeStaticUtils.doReportWithCommonParamKey("55802", "0009", this) {
        this["key12"] = from
        this["key13"] = positionRect
        this["key14"] = isAllShowed
        this["key15"] = clickedType.value.toString()
        // Full screen is encoded as "1" and anything else as "2". With the default isFullScreen =
        // false, key6 becomes "2".
        this["key6"] = if (isFullScreen) "1" else "2"
    }
}

/**
 * 点击了结束分享icon.
 */
fun ShortVideoInfo.onFinishPageRelayIconClicked() {
    GuessYouLikeStaticUtils.doReportWithCommonParamKey("55802", "0010", this)
}

/**
 * 结束分享成功.
 */
fun ShortVideoInfo.onFinishPageShareSuccess(posString: String, isFullVisible: String) {
    // Matches the onShareSuccess layout but leaves key19 unset, so no platform code is sent for
    // this event.
    GuessYouLikeStaticUtils.doReportWithCommonParamKey("55802", "0011", this) {
        this["key12"] = forwardTimes.toString()
        this["key13"] = posString
        this["key14"] = isFullVisible
        this["key15"] = dispatch_id ?: ""
        this["key16"] = strategy ?: ""
        this["key17"] = strategyScore ?: ""
        this["key18"] = serverTime ?: ""
    }
}

/**
 * 结束分享，微信分享.
 */
fun ShortVideoInfo.onFinishPageWeChatShareIconClicked() {
    GuessYouLikeStaticUtils.doReportWithCommonParamKey("55802", "0012", this)
}

/**
 * 结束分享，微信朋友圈.
 */
fun ShortVideoInfo.onFinishPageWeChatCircleShareIconClicked() {
    GuessYouLikeStaticUtils.doReportWithCommonParamKey("55802", "0035", this)
}

/**
 * 结束分享，评论.
 */
fun ShortVideoInfo.onFinishPageCommentClicked() {
    GuessYouLikeStaticUtils.doReportWithCommonParamKey("55802", "0036", this)
}

/**
 * 结束分享，qq分享.
 */
fun ShortVideoInfo.onFinishPageQQShareIconClicked() {
    GuessYouLikeStaticUtils.doReportWithCommonParamKey("55802", "0013", this)
}

/**
 * 分享icon.
 */
fun ShortVideoInfo.onShareIconClicked() {
    GuessYouLikeStaticUtils.doReportWithCommonParamKey("55802", "0015", this)
}

/**
 * 分享点击2
 */
fun ShortVideoInfo.onShareIconClicked2() {
    GuessYouLikeStaticUtils.doReportWithCommonParamKey("55802", "0024", this)
}

/**
 * 点击了分享的icon，弹出菜单
 */
fun ShortVideoInfo.onShareIconShowMenu() {
    GuessYouLikeStaticUtils.doReportWithCommonParamKey("55802", "0026", this)
}

/**
 * 分享成功.
 */
fun ShortVideoInfo.onShareSuccess(pos: String, isFullVisible: String, platform: SharePlatform?) {
    GuessYouLikeStaticUtils.doReportWithCommonParamKey("55802", "0016", this) {
        this["key12"] = forwardTimes.toString()
        this["key13"] = pos
        this["key14"] = isFullVisible
        this["key15"] = dispatch_id ?: ""
        this["key16"] = strategy ?: ""
        this["key17"] = strategyScore ?: ""
        this["key18"] = serverTime ?: ""
        // The platform is stored as a numeric string from convertSharePlatform. A null platform
        // gives "0".
        this["key19"] = convertSharePlatform(platform)
    }
}

/**
 * Maps a share platform to its report code. Null, or any platform not listed, falls through to
 * "0". For example, SharePlatform.QZone gives "4".
 */
private fun convertSharePlatform(platform: SharePlatform?): String {
    val string = when (platform) {
        SharePlatform.QQ -> "3"
        SharePlatform.Wechat -> "1"
        SharePlatform.WechatMoments -> "2"
        SharePlatform.QZone -> "4"
        SharePlatform.Sina_Weibo -> "5"
        SharePlatform.COPY_URL -> "6"
        else -> "0"
    }
    return string
}

fun ShortVideoInfo.onItemVideoPlayBegin() {
    GuessYouLikeStaticUtils.doReportWithCommonParamKey("55802", "0018", this)
}

fun ShortVideoInfo.onClickedContinuousPlayBtn(isSelected: Boolean) {
    GuessYouLikeStaticUtils.doReportWithCommonParamKey("55802", "0025", this) {
        // A selected button reports "1" and an unselected one "0".
        this["key12"] = (if (isSelected) "1" else "0")
    }
}

fun ShortVideoInfo.onQuickShareShow() {
    GuessYouLikeStaticUtils.doReportWithCommonParamKey("55802", "0023", this)
}

fun ShortVideoInfo.onQuickShareCircleClick() {
    GuessYouLikeStaticUtils.doReportWithCommonParamKey("55802", "0021", this)
}

fun ShortVideoInfo.onQuickShareWXClick() {
    GuessYouLikeStaticUtils.doReportWithCommonParamKey("55802", "0019", this)
}

/**
 * Callers choose the label, so the label is not checked here. Any string is sent as-is under event
 * "55802".
 */
fun ShortVideoInfo.onCommonReportById(id: String) {
    GuessYouLikeStaticUtils.doReportWithCommonParamKey("55802", id, this)
}

/**
 * Adds the four recommendation fields (dispatch_id, strategy, strategyScore, serverTime) as key12
 * to key15 under a caller-chosen label. The fixed-label like reports at 0030 and 0031 write the
 * same four fields.
 */
fun ShortVideoInfo.onLikeReportById(id: String) {
    GuessYouLikeStaticUtils.doReportWithCommonParamKey("55802", id, this) {
        this["key12"] = dispatch_id ?: ""
        this["key13"] = strategy ?: ""
        this["key14"] = strategyScore ?: ""
        this["key15"] = serverTime ?: ""
    }
}

fun ShortVideoInfo.onLikeNormalClicked() {
    GuessYouLikeStaticUtils.doReportWithCommonParamKey("55802", "0030", this) {
        this["key12"] = dispatch_id ?: ""
        this["key13"] = strategy ?: ""
        this["key14"] = strategyScore ?: ""
        this["key15"] = serverTime ?: ""
    }
}

fun ShortVideoInfo.onLikePressedClicked() {
    GuessYouLikeStaticUtils.doReportWithCommonParamKey("55802", "0031", this) {
        this["key12"] = dispatch_id ?: ""
        this["key13"] = strategy ?: ""
        this["key14"] = strategyScore ?: ""
        this["key15"] = serverTime ?: ""
    }
}

/**
 * ext defaults to null, so callers with no extra data can omit it. The map goes unchanged to
 * onReportedSuccess.
 */
fun ShortVideoInfo.onReportSuccess(ext: HashMap<String, String>? = null) {
    GuessYouLikeStaticUtils.onReportedSuccess(this, ext)
}

/**
 * 短视频模块点击上报.
 */
fun ShortVideoInfo.onModuleClick(
    shortVideoInfo: ShortVideoInfo?,
    pageId: String?,
    position: Int,
    view: View?
) {
    // When shortVideoInfo is null nothing is reported. Inside apply, names such as pid and uid
    // resolve to shortVideoInfo, not to the extension receiver. key6 is built with String?.plus,
    // so a null pageId becomes "null_". The view-based keys 14 and 15 are null when view is null.
    shortVideoInfo?.apply {
        HiidoStatis.reportEvent(
            HiidoEvent.obtain()
                .eventId("50002")
                .label("0001")
                .put("key1", pageId)
                .put("key2", moduleType.toString())
                .put("key3", moduleId.toString())
                .put("key4", pid)
                .put("key5", position.toString())
                .put("key6", pageId + "_")
                .put("key7", "")
                .put("key8", uid.toString())
                .put("key9", "")
                .put("key10", resType.toString())
                .put("key11", "")
                .put("key12", playTimes.toString())
                .put("key13", uploadTimestamp.toString())
                .put("key14", view?.getVisibleRectOnScreenString())
                .put("key15", view?.isAllShowedInParentString())
                .put("key16", dispatch_id)
                .put("key17", strategy)
                .put("key18", strategyScore)
                .put("key19", serverTime)
                .put("key20", listRecommendRecord.isRecommendItem.toStatisticsString())
        )
    }
}

fun ShortVideoInfo.reportInsertRecommendVideo() {
    // The event is kept in a local so that it can be logged after it is sent. key2 holds the pid
    // of the related video, or "" when there is no relevanceVideoInfo.
    val event = HiidoEvent.obtain()
        .eventId("50014")
        .label("0001")
        .put("key1", pid)
        .put("key2", listRecommendRecord.relevanceVideoInfo?.pid ?: "")
        .put("key3", rank.toString())
        .put("key4", dispatch_id)
        .put("key5", strategy)
        .put("key6", strategyScore)
        .put("key7", serverTime)
    HiidoStatis.reportEvent(event)
    // The log comes after reportEvent, so the string form of the event is taken once the event has
    // been sent.
    KLog.i(TAG) { "[reportInsertRecommendVideo] reportEvent = $event" }
}
