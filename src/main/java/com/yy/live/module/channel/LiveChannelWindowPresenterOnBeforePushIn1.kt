package com.yy.live.module.channel

/**
 * Returns the fixed text "onBeforePushIn" on every call and holds no state.
 */
private object LiveChannelWindowPresenterOnBeforePushIn1 : () -> String {
    override fun invoke(): String = "onBeforePushIn"
}
