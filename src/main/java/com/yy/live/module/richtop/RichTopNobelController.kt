/*
 * Keeps a single ranking/noble panel for this controller and opens it on request. An end-of-live
 * recommend message dismisses it.
 */
package com.yy.live.module.richtop

import android.os.Message
import com.yy.framework.core.BaseEnv
import com.yy.live.core.BaseLiveWindowController
import com.yy.live.msg.LiveMsgDef

class RichTopNobelController(private val baseEnv: BaseEnv) :
    BaseLiveWindowController(baseEnv) {
    private var panel: RichTopNobelPanel? = null
    private val TAG = "RichTopNobelController"
    init {
        registerMessage(LiveMsgDef.LIVE_END_RECOMMEND_SHOW)
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (msg.what == LiveMsgDef.LIVE_END_RECOMMEND_SHOW) {
            if (panel != null) {
                panel?.dismiss()
            }
        }
    }

    fun show() {
        if (panel == null) {
            panel = RichTopNobelPanel()
        }
        panel?.let {
            // Calling show while the panel is already added does nothing, so repeated requests
            // never add it twice.
            if (!it.isAdded) {
                it.showPanel(baseEnv)
            }
        }
    }
}
