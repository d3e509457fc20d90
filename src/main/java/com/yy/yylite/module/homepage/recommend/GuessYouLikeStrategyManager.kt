/*
 * Decides which guess-you-like strategy the home page uses: the closable one when the preference
 * flag is true, otherwise the normal one. The choice is made once, on the first read of strategy,
 * and kept after that.
 */
package com.yy.yylite.module.homepage.recommend

import com.yy.base.logger.KLog
import com.yy.yylite.asyncvideo.infopanel2.recommend.RecommendPrefs

object GuessYouLikeStrategyManager {
    private val mCurrentStrategy: IGuessYouLikeStrategy by lazy {
        val closable = RecommendPrefs.getGuessYouLikeEnabled()
        KLog.i("tag_homePage_recommend_switch") { " recommend closeable switch = $closable " }
        if (closable) ClosableGuessYouLikeStrategy() else NormalGuessYouLikeStrategy();
    }

    val strategy: IGuessYouLikeStrategy
        get() = mCurrentStrategy
}
