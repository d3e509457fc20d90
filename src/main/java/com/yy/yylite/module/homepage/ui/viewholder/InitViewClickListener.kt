/*
 * Tracks every click on the bottom blank layout, then passes it to the layout and then the holder
 * unless it follows the previous click too closely.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.util.Log
import android.view.View
import com.yy.yylite.module.homepage.ui.viewitem.video.VideoBottomBlankLayout
import satellite.yy.com.Satellite

internal class InitViewClickListener(private val layout: VideoBottomBlankLayout, private val holder: LiteVideoViewHolder) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(view: View?) {
        Satellite.INSTANCE.trackView(view, null)
        Log.d("ViewPlugin", "onclick sate!")
        // clicks within 250 ms of the previous one are ignored
        if (System.currentTimeMillis() - lastClickTime < 250) {
            Log.d("ViewPlugin", "click abort!")
        } else {
            layout.handleClick()
            holder.onBottomBlankClick()
        }
        // This is also updated on ignored clicks, so a run of rapid taps keeps being dropped until
        // there is a 250 ms gap.
        lastClickTime = System.currentTimeMillis()
    }
}
