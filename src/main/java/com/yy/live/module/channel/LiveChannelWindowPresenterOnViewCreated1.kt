package com.yy.live.module.channel

/**
 * Returns the fixed text "[onViewCreated]" on every call and holds no state.
 */
private object LiveChannelWindowPresenterOnViewCreated1 : () -> String {
    override fun invoke(): String = "[onViewCreated]"
}
