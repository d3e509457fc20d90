package com.yy.live.module.channel

/**
 * Returns the fixed text "onMultiAddToParent" on every call and holds no state.
 */
private object LiveChannelWindowPresenterOnMultiAddToParent1 : () -> String {
    override fun invoke(): String = "onMultiAddToParent"
}
