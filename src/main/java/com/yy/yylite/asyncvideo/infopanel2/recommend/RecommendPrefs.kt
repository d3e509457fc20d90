/*
 * Reads two short-video preference flags, each defaulting to false, and exposes them through
 * getters.
 */
package com.yy.yylite.asyncvideo.infopanel2.recommend

import com.yy.base.utils.SharedPreferencesUtils

object RecommendPrefs {
    /**
     * Both values are read once when the object is first used, so later writes to these
     * preferences are not seen here.
     */
    private val guessYouLikeEnabled: Boolean = SharedPreferencesUtils.getShortVideoPrf()
            .getBoolean("guessYouLike", false)

    private val hotRecommendEnabled: Boolean = SharedPreferencesUtils.getShortVideoPrf()
            .getBoolean("hotRecommend", false)

    fun getGuessYouLikeEnabled(): Boolean = guessYouLikeEnabled

    fun getHotRecommendEnabled(): Boolean = hotRecommendEnabled
}
