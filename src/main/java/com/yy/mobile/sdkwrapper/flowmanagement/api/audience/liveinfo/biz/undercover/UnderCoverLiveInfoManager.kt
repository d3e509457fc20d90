/*
 * Watches live info changes and answers whether the current live session is in an under-cover
 * layout. The check looks at the "lianmaiParams" entry in each LiveInfo's buzInfo.extend map and
 * matches it against the T51 and T33 layout values. The listener is registered in init, which runs
 * the first time the object is accessed, and from then on it rechecks and logs on every add or
 * update; removals are ignored. The public queries read the current list from LiveInfoListHolder
 * rather than any state kept here.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.undercover

import com.yy.base.logger.MLog
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.LiveInfoChangeEventHandler
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo.LiveInfoChangeListener
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoListHolder
import tv.athena.live.streamaudience.model.LiveInfo

object UnderCoverLiveInfoManager {
    private const val TAG = "UnderCoverLiveInfoManager"

    private val mLiveInfoChangeListener: LiveInfoChangeListener = object : LiveInfoChangeListener {
        override fun onAddLiveInfos(liveInfos: List<LiveInfo>?) {
            checkIsUnderCoverAndNotify(liveInfos)
        }

        override fun onUpdateLiveInfos(before: List<LiveInfo>?, liveInfos: List<LiveInfo>?) {
            checkIsUnderCoverAndNotify(liveInfos)
        }

        override fun onRemoveLiveInfos(liveInfos: List<LiveInfo>?) {
        }
    }

    /**
     * Kotlin runs this block when the object is first touched, so change events are only observed
     * after some code has referenced UnderCoverLiveInfoManager.
     */
    init {
        LiveInfoChangeEventHandler.getInstance().addLiveInfoChangeListener(mLiveInfoChangeListener)
    }

    private fun checkIsUnderCoverAndNotify(liveInfos: List<LiveInfo>?) {
        if (isUnderCover(liveInfos)) {
            MLog.info(TAG, "notify UnderCoverEvent called")
        }
    }


    fun isUnderCover(): Boolean {
        return isUnderCover(LiveInfoListHolder.getInstance().liveInfoList)
    }

    fun getLayoutType(): LayoutType {
        var layout = LayoutType.T_UNKNOWN
        // Every entry is visited and a later match overwrites an earlier one, so [T33 entry, T51
        // entry] yields T51 while [T51 entry, T33 entry] yields T33; within one string T51 is
        // tested first.
        LiveInfoListHolder.getInstance().liveInfoList?.forEach {
            val s = it.buzInfo?.extend?.get("lianmaiParams")
            if (s != null) {
                if (s.contains(LayoutType.T51.value)) {
                    layout = LayoutType.T51
                } else if (s.contains(LayoutType.T33.value)) {
                    layout = LayoutType.T33
                }
            }

        }

        MLog.info(TAG, "getLayoutType: $layout")
        return layout
    }

    fun getVideoWHRatio(): Float {
        var videoWHRatio = 0f;
        // The `videoWHRatio == 0F` guard makes the first stream with positive width and height
        // win, e.g. 1280x720 gives about 1.78; later streams are still iterated but ignored.
        LiveInfoListHolder.getInstance().liveInfoList?.forEach {
            it?.streamInfoList?.filterNotNull()?.forEach {
                if (videoWHRatio == 0F && it.video != null
                    && it.video.width > 0 && it.video.height > 0
                ) {
                    videoWHRatio = it.video.width * 1.0f / (it.video.height * 1.0f);
                }
            }
        }
        var desc = ""
        // No live infos, no streams or only zero-sized video all fall through to the fixed 1.33
        // default, so callers never receive 0.
        if (videoWHRatio == 0f) {
            videoWHRatio = 1.33F + 0;
            desc = "ratio not found, use default"
        }
        MLog.info(TAG, "getVideoWHRatio $desc: $videoWHRatio")

        return videoWHRatio;
    }

    private fun isUnderCover(liveInfos: List<LiveInfo>?): Boolean {
        var isUnderCover = false

        // Any single matching entry makes the result true and the loop does not stop early; a null
        // or empty list gives false.
        liveInfos?.forEach { liveInfo ->
            val s = liveInfo.buzInfo?.extend?.get("lianmaiParams")
            if (s?.contains(LayoutType.T51.value) ?: false || s?.contains(LayoutType.T33.value) ?: false) {
                isUnderCover = true
            }
        }
        MLog.info(TAG, "check is isUnderCover from liveInfos, result: $isUnderCover")
        return isUnderCover
    }
}
