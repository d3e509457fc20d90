/*
 * Splash ad lifecycle events sent through SplashEventBus, each with a fixed integer code.
 */
package com.yy.yylite.tobemergedwithad.splash

enum class MiddleWareSplashEvent(val event: Int) {
    /**
     * 开屏广告显示
     */
    PRESENT(0),
    /**
     * 开屏广告曝光
     */
    EXPOSURE(1),
    /**
     * 开屏跳转
     */
    CLICK(2),
    /**
     * 开屏广告消失
     */
    DISMISS(3)
}
