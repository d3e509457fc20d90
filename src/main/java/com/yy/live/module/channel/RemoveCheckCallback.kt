/*
 * Wraps a UiCallback so that a removal request is first logged, then forwarded to the wrapped
 * callback only while the presenter's removable flag is true; otherwise the request is dropped
 * silently.
 */
package com.yy.live.module.channel

import com.yy.base.logger.Logger
import com.yy.framework.core.ui.UiCallback

public class RemoveCheckCallback(val presenter: LiveChannelWindowPresenter, private val callback: UiCallback) : UiCallback {
    override fun execute() {
        // The message comes from RemoveCheckLog, which reads the same flag tested below.
        Logger.instance.info("LiveChannelWindowPresenter", RemoveCheckLog(this))

        // only forward the removal once the presenter allows it
        if (presenter.isWindowRemovableFlag) {
            callback.execute()
        }
    }
}
