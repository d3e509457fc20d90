package com.yy.yylite.module.homepage.ui.implviewholder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.yylite.R
import com.yy.yylite.module.homepage.ui.viewitem.video.VideoBottomBlankLayout

/**
 * What a video item's bottom bar shows beside the title: while its video plays, the subscribe
 * button (for an anchor not yet subscribed); otherwise the video's update time.
 */
class SubscribeStateHelper(private val layout: VideoBottomBlankLayout) {

    fun updateState(isPlaying: Boolean, data: ShortVideoInfo?) {
        if (isPlaying && data != null && !data.isSubscribed) {
            layout.findViewById<LinearLayout>(R.id.mLiteVideoSubscribeBtnContainer)?.visibility = View.VISIBLE
            layout.findViewById<TextView>(R.id.mTimeTag)?.visibility = View.GONE
        } else {
            layout.refreshTimeTag()
        }
    }
}
