package com.yy.live.module.channel

/**
 * Returns the fixed text "onActivityForeground" on every call and holds no state.
 */
private object LiveChannelWindowPresenterOnActivityForeground1 : () -> String {
    override fun invoke(): String = "onActivityForeground"
}
