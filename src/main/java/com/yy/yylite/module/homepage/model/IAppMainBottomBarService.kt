/*
 * Adds a toggle for the Mine bar's red marker to the bottom bar service.
 */
package com.yy.yylite.module.homepage.model

import com.yy.appbase.service.IMainBottomBarService

interface IAppMainBottomBarService : IMainBottomBarService {

    fun refreshMineBarRed(show: Boolean)
}
