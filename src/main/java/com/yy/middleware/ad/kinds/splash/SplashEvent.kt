/*
 * Lists splash ad lifecycle events, each with a numeric code and a message. Normal events use
 * codes 0 to 4, and the unknown error uses the negative code -100.
 */
package com.yy.middleware.ad.kinds.splash

enum class SplashEvent(
    val code: Int,
    val msg: String
) {
    //广告刚刚拿到
    SPLASH_AD_PRESENT(0, "广告就绪"),

    //广告曝光
    SPLASH_AD_EXPOSURE(1, "广告曝光"),

    //广告点击
    SPLASH_AD_CLICK(2, "广告点击"),

    //广告看完了，自然结束
    SPLASH_AD_AUTO_FINISH(3, "用户看完了广告，自然结束"),

    //没有看完广告就关闭
    SPLASH_AD_NOT_COMPLETE(4, "用户点击跳过广告"),

    //未知错误
    SPLASH_AD_UNKNOWN_ERROR(-100, "未知错误");
}
