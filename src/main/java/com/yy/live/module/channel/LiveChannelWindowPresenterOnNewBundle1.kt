package com.yy.live.module.channel

/**
 * Returns the fixed text "[onNewBundle]" on every call and holds no state.
 */
private object LiveChannelWindowPresenterOnNewBundle1 : () -> String {
    override fun invoke(): String = "[onNewBundle]"
}
