package com.yy.live.module.channel

/**
 * Returns the fixed text "resetToPortrait" on every call and holds no state.
 */
private object LiveChannelWindowPresenterResetToPortrait1 : () -> String {
    override fun invoke(): String = "resetToPortrait"
}
