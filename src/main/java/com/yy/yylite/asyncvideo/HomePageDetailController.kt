/*
 * Turns a video-detail request into an AsyncVideoInfo. It either hands that info to the video page
 * already in front or opens a new page with it. Only the first of the request's videos is used,
 * and a request without any videos is only logged.
 */
package com.yy.yylite.asyncvideo

import com.yy.appbase.profile.entity.SmallVideoWorks
import com.yy.appbase.service.homepage.IHomePageDetailController
import com.yy.base.logger.KLog
import com.yy.infrastructure.nav.NavManager
import com.yy.infrastructure.nav.mNavOption
import com.yy.lite.bizapiwrapper.yylite.asyncvideo.msg.AsyncVideoInfo
import com.yy.yylite.baseapi.data.GotoVideoDetailParam

/**
 * 视频详情：把导航服务交来的 GotoVideoDetailParam 的第一个视频放进点播页 AsyncVideoFragment 打开；
 * 点播页已在前台时由它直接换播这个视频。
 */
class HomePageDetailController : IHomePageDetailController {

    override fun showHomePageDetail(data: GotoVideoDetailParam) {
        val video = data.smallVideos.firstOrNull()
        if (video == null) {
            KLog.i(TAG) { "showHomePageDetail: no video, from=${data.from}" }
            return
        }
        // A video type that is not a number falls back to 2, and a from that is not a number falls
        // back to 1. For example, videoType "abc" gives 2 and from "3" gives 3. shortVideoInfo is
        // set only when the video is a SmallVideoWorks.
        val info = AsyncVideoInfo(video.resUrl, video.uid, video.videoType.toIntOrNull() ?: 2,
                video.resId, video.anchorName ?: "", data.from.toIntOrNull() ?: 1,
                shortVideoInfo = (video as? SmallVideoWorks)?.shortVideoInfo)
        // The push fields are copied only when extendInfo is present.
        data.extendInfo?.let {
            info.pushId = it["pushId"]
            info.pushPayload = it["pushPayload"]
        }
        KLog.i(TAG) { "showHomePageDetail: from=${data.from}, videoId=${info.videoId}" }
        // The video page already showing takes the next video itself; otherwise a page opens.
        val current = NavManager.getCurrentFragment() as? AsyncVideoFragment
        if (current != null) {
            current.onBundle(info.toBundle())
            return
        }
        NavManager.navigate(AsyncVideoFragment::class.hashCode(), AsyncVideoFragment::class,
                info.toBundle(), mNavOption)
    }

    companion object {
        private const val TAG = "HomePageDetailController"
    }
}
