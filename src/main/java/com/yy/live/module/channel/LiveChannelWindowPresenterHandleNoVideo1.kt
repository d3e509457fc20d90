package com.yy.live.module.channel

/**
 * Returns the fixed text "handleNoVideo" on every call and holds no state.
 */
private object LiveChannelWindowPresenterHandleNoVideo1 : () -> String{
    override fun invoke(): String = "handleNoVideo"
}
