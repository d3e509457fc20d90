package com.yy.yylite.notify.homepage

/**
 * The payload of the home page's state-changed notification; the state itself is read from
 * HomepageRepository, so the payload carries nothing more.
 */
class HomePageNotifyArgs private constructor() {
    companion object {
        @JvmField
        val DEFAULT = HomePageNotifyArgs()
    }
}
