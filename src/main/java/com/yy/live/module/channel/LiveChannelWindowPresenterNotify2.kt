package com.yy.live.module.channel

/**
 * Returns the fixed text "gotoNobleUpdatePopupWindow" on every call and holds no state.
 */
private object LiveChannelWindowPresenterNotify2 : () -> String {
    override fun invoke(): String = "gotoNobleUpdatePopupWindow"
}
