/*
 * Inflates the video bottom bar layout into a LinearLayout and aligns its content to the bottom.
 * All three constructors do the same two steps. Unlike VideoBottomBar, it has no seek handling,
 * player observers or listeners.
 */
package com.yy.yylite.module.homepage.ui.viewitem.video

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.yy.yylite.R

class VideoBottomView : LinearLayout {
    private val animator = BarAnimator()

    constructor(context: Context?) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.video_item_bottom_bar, this, true)
        gravity = Gravity.BOTTOM
    }

    constructor(context: Context?, attrs: AttributeSet?)
            : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.video_item_bottom_bar, this, true)
        gravity = Gravity.BOTTOM
    }


    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.video_item_bottom_bar, this, true)
        gravity = Gravity.BOTTOM
    }
}
