/*
 * The contract the About fragment uses to reach its presenter for the version, update checks,
 * policy pages and logo taps.
 */
package com.yy.yylite.module.upgrade.ui

import com.yy.framework.core.ui.mvp.IMvpWindowPresenter

interface IAboutWindowPresenter : IMvpWindowPresenter<IAboutWindowView> {

    fun getVersion(): CharSequence?

    fun checkUpdate()

    fun gotoPolicyPage(type: String)

    fun onAboutLogoClick()
}
