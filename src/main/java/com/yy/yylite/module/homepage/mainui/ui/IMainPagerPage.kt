package com.yy.yylite.module.homepage.mainui.ui

import com.yy.yylite.module.task.hometask.HomeTaskCenter

/**
 * A page of the main pager (one per bottom-bar item), found by its tag; the pager tells it when it
 * is selected and lets it set the status bar.
 */
interface IMainPagerPage {
    var pageTag: String

    fun refresh()

    fun onReceiveSelectStatus(isSelected: Boolean)

    fun handleStatusBar(changer: HomeTaskCenter.StatusBarChanger)

    /** Told once the page has its first content. */
    interface IPageReadyListener {
        fun onReady()
    }
}
