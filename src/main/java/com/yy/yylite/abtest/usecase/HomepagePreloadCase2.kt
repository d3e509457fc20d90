package com.yy.yylite.abtest.usecase

/**
 * Case 2 of the home page preload experiment. No preload, reported like the default case.
 */
class HomepagePreloadCase2 : HomepageOtherPagesPreloadCase() {
    override fun getKey(): String = "2"

    override fun isPreload(): Boolean = false
}
