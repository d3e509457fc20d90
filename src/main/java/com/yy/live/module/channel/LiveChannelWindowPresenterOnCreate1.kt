package com.yy.live.module.channel

/**
 * Returns the fixed text "[onCreate]" on every call and holds no state.
 */
private object LiveChannelWindowPresenterOnCreate1 : () -> String {
    override fun invoke(): String = "[onCreate]"
}
