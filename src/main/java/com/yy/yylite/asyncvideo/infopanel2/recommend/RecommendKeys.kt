/*
 * String keys for the home page and async recommend switches, kept as compile-time constants.
 */
package com.yy.yylite.asyncvideo.infopanel2.recommend

object RecommendKeys {
    const val homePageSwitchKey = "KEY_RECOMMEND_HOMEPAGE_SWITCH"
    const val asyncSwitchKey = "KEY_RECOMMEND_ASYNC_SWITCH"
}
