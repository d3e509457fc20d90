package com.yy.live.module.channel

/**
 * Returns the fixed text "onOrientationChange" on every call and holds no state.
 */
private object LiveChannelWindowPresenterOnOrientationChange1 : () -> String {
    override fun invoke(): String = "onOrientationChange"
}
