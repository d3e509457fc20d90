/*
 * Screen contract for entering text, with save dialog, tip and loading hooks.
 */
package com.yy.yylite.module.profile.ui

import com.yy.framework.core.ui.mvp.IMvpView

interface IInputTextWindow : IMvpView {
    val text: String

    fun showSaveDialog()

    fun hideDialog()

    fun showTip(str: String)

    fun showLoading()

    fun hideLoading()

}
