/*
 * Callable wrapper whose suspend invoke runs showLiveGuide and returns its result.
 */
package com.yy.yylite.module.homepage.ui

import com.yy.yylite.module.homepage.guide.showLiveGuide

class ShowLiveGuideTask{

    suspend operator fun invoke() = showLiveGuide()

}
