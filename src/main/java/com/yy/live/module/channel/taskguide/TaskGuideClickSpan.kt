/*
 * Clickable span that runs the given callback on tap; it stores mType, but onClick never reads it.
 */
package com.yy.live.module.channel.taskguide

import android.text.style.ClickableSpan
import android.view.View

/**
 * 任务引导消息的点击事件
 */

class TaskGuideClickSpan: ClickableSpan {

    var mType: Int = 0

    var clickCallback: () -> Unit

    constructor(type: Int, clickCallback: () -> Unit) : super() {
        this.clickCallback = clickCallback
        this.mType = type
    }

    override fun onClick(widget: View?) {
        clickCallback()
    }
}
