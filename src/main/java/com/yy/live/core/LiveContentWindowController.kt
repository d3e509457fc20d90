/*
 * Adds onJoinChannelSuccessedAndShown, which fires once the channel is both joined and visible,
 * whichever of the two happens second. For example, a join success while hidden does nothing, and
 * the later view shown triggers it. Its flag stops repeats until the base class resets it.
 */
package com.yy.live.core

import com.yy.framework.core.BaseEnv
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo

abstract class LiveContentWindowController(env: BaseEnv) : BaseLiveWindowController(env) {

    protected open fun onJoinChannelSuccessedAndShown() {
        isJoinChannelSuccessedAndShown = true
    }

    override fun onJoinChannalSuccessed(info: ChannelInfo) {
        super.onJoinChannalSuccessed(info)
        if (isChanneViewShown && !isJoinChannelSuccessedAndShown) {
            onJoinChannelSuccessedAndShown()
        }
    }

    override fun onChannelViewShown() {
        super.onChannelViewShown()
        if (isJoinChannelSuccess && !isJoinChannelSuccessedAndShown) {
            onJoinChannelSuccessedAndShown()
        }
    }
}
