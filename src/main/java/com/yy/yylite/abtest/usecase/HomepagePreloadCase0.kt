package com.yy.yylite.abtest.usecase

/**
 * Case 0 of the home page preload experiment. The control group: no preload.
 */
class HomepagePreloadCase0 : HomepageOtherPagesPreloadCase() {
    override fun getKey(): String = "0"

    override fun isPreload(): Boolean = false
}
