/*
 * Shows a share panel for a video described by a VideoShareInfo, and is registered as a routed
 * IVideoShareService. showVideoSharePanel first reads the report view's on-screen rectangle and
 * full-visibility strings and bundles them with pid and thumb into a ReportInfoExt. It then
 * converts the payload's videoInfo into a ShortVideoInfo. A ShortVideoInfo is taken as is, while a
 * JSON string or JsonObject is filled with share-info fields and parsed. Any other type, or a
 * parse failure, yields null, and the user then sees a toast instead of the panel. Drawing the
 * panel is delegated to the shared VideoShareViewModel instance.
 */
package com.yy.yylite.asyncvideo.videoshare

import android.content.Context
import android.view.View
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.yy.appbase.hiido.ReportInfoExt
import com.yy.appbase.service.share.IVideoShareService
import com.yy.appbase.service.share.VideoShareInfo
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.share.SharePlatform
import com.yy.base.utils.ToastUtils
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.yylite.asyncvideo.comment.JsonParserHolder
import com.yy.yylite.baseapi.util.getVisibleRectOnScreenString
import com.yy.yylite.baseapi.util.isAllShowedInParentString
import com.yy.yylite.module.homepage.utils.onShareSuccess

/**
 * Overview: 视频分享
 */
@Route(path = "/asyncvideo/HomePageVideoShareService")
class VideoShareService : IVideoShareService {

    /**
     * Resolved on first use through the view model's getInstance, so init has nothing to prepare.
     */
    private val mVideoShareViewModel: VideoShareViewModel by lazy {
        VideoShareViewModel.getInstance()
    }

    override fun init(context: Context?) {
        // 不需要
    }

    /**
     * 显示视频分享弹窗
     *
     * @param videoShareInfo，分享相关的信息，此参数可传json
     * @param onShareClick，外部关心分享结果，便于做外部的上报
     * @param reportView，上报使用的view，用于获取相关的坐标信息
     * @param onDismiss，弹窗关闭回调
     */
    override fun showVideoSharePanel(videoShareInfo: VideoShareInfo,
                                     onShareClick: ((sharePlatform: SharePlatform) -> Unit)?,
                                     reportView: View?,
                                     onDismiss: (() -> Unit)?) {
        // Both stay empty strings when no report view is given, so the report info and the success
        // report then carry no position data.
        var reportPos = ""
        var isFullVisible = ""
        // 获取坐标信息和是否在父容器中完全展示
        if (null != reportView) {
            reportPos = reportView.getVisibleRectOnScreenString()
            isFullVisible = reportView.isAllShowedInParentString()
        }
        val reportInfo = ReportInfoExt(reportPos, isFullVisible, videoShareInfo.pid, videoShareInfo.thumb)

        // needFollowOption is false only when moduleType equals 2030. The wrapped click handler
        // forwards a non-null platform to the caller. It then always runs onShareSuccess with the
        // captured position strings, passing the platform even when it is null.
        transToShortVideoInfo(videoShareInfo)?.let { videoInfo ->
            mVideoShareViewModel.showVideoSharePanel(currentPlayVideoInfo = videoInfo, isSubscribe = videoShareInfo.isSubscribe,
                    needFollowOption = videoShareInfo.moduleType != 2030,
                    // 拦截
                    onShareClick = {
                        it?.let { platform -> onShareClick?.invoke(platform) }
                        // 外部的上报放在弹窗内部执行
                        videoInfo.onShareSuccess(reportPos, isFullVisible, it)
                    },
                    reportExtendInfo = reportInfo,
                    videoShareReporter = ShareReportListener(videoInfo),// 使用yy短视频的业务上报
                    onDismiss = onDismiss)
        } ?: let {
            // Reached only when the conversion returned null; the message is shown with the long
            // duration on the application context.
            ToastUtils.showToast(RuntimeContext.sApplicationContext, "分享的视频信息有错，请重试", Toast.LENGTH_LONG)
        }
    }

    /**
     * 将分享信息中的 videoInfo 转为 ShortVideoInfo，解析失败时返回 null
     */
    private fun transToShortVideoInfo(info: VideoShareInfo): ShortVideoInfo? {
        // A ready ShortVideoInfo is returned unchanged, so none of the share-info fields are
        // merged into it.
        return if (info.videoInfo is ShortVideoInfo) {
            info.videoInfo as ShortVideoInfo
        } else {
            try {
                if (info.videoInfo is String) {
                    // JSON that is not an object, such as an array, makes asJsonObject throw, and
                    // the catch below turns that into null.
                    val jObj = JsonParser().parse(info.videoInfo as String).asJsonObject
                    buildShortVideoInfo(info, jObj)
                } else if (info.videoInfo is JsonObject) {
                    // The caller's JsonObject is mutated in place by buildShortVideoInfo rather
                    // than copied.
                    buildShortVideoInfo(info, info.videoInfo as JsonObject)
                } else {
                    null
                }
            } catch (e: Exception) {
                KLog.e("VideoShareService", e) { "transToShortVideoInfo error" }
                null
            }
        }
    }

    private fun buildShortVideoInfo(info: VideoShareInfo, obj: JsonObject): ShortVideoInfo {
        // addProperty replaces members that have the same name, so these share-info values
        // override the payload's own. Both url and thumb receive the thumb value, and resType is
        // forced to 0.
        obj.apply {
            addProperty("pid", info.pid)
            addProperty("url", info.thumb)
            addProperty("thumb", info.thumb)
            addProperty("uid", info.uid)
            addProperty("moduleType", info.moduleType)
            addProperty("isInteractVideo", info.isInteractVideo)
            addProperty("resType", 0)
            addProperty("users", info.fansCount)
            addProperty("playTimes", info.playCount)
            addProperty("forwardTimes", info.forwardCount)
        }
        // Any Exception thrown during parsing is caught by transToShortVideoInfo, which then logs
        // it and returns null.
        val json = JsonParserHolder.jsonParser
        return json.parseJsonObject(obj, ShortVideoInfo::class.java)
    }
}
