package com.yy.yylite.asyncvideo.videopanel

import com.yy.yylite.module.homepage.utils.ClickedType

/**
 * A tap on the video panel's layout, told as what it asks for: show or hide the bars, or play.
 */
object VideoLayoutClickEvent {
    interface VideoLayoutClickListener {
        fun onVideoLayoutClicked(clickedType: ClickedType)
    }
}
