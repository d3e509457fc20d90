/*
 * Builds the lock-check log line for a VideoPanelView from the lock image's enabled and selected
 * flags, read only when invoked.
 */
package com.yy.yylite.asyncvideo.videopanel

import android.widget.ImageView

internal class CheckIsLockLog(private val imageView: ImageView, private val view: VideoPanelView) : ()->String {
    override fun invoke(): String  = "${view.getLogTag()}: check is lock : isEnable=${imageView.isEnabled} ,  isSelected=${imageView.isSelected}"
}
