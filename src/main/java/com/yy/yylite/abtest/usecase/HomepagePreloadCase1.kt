package com.yy.yylite.abtest.usecase

/**
 * Case 1 of the home page preload experiment. Preloads the other tabs.
 */
class HomepagePreloadCase1 : HomepageOtherPagesPreloadCase() {
    override fun getKey(): String = "1"

    override fun isPreload(): Boolean = true
}
