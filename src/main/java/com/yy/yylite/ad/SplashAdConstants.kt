/*
 * Holds the key the splash ad uses to register as a video-player interceptor.
 */
package com.yy.yylite.ad

object SplashAdConstants{

    const val splashAdInterceptor: String = "SPLASH_AD_INTERCEPTOR"

}
