/*
 * Lists the calls the presenter makes on the popup window: title and back button, removing the
 * loading view, reaching the web view, re-layout on rotation, and closing.
 */
package com.yy.live.module.channel.revenue.act.actpopupwindow

import com.yy.framework.core.ui.dialog.DialogLinkManager
import com.yy.framework.core.ui.mvp.IMvpView
import com.yy.live.module.channel.revenue.act.actbar.view.ActWebView

interface IActPopupWebViewWindow : IMvpView {
    fun updateTitle(title: String)

    fun removeLoadingView()

    fun showTitleBackBtn()

    fun getWebView(): ActWebView?

    fun getDialogManager(): DialogLinkManager

    fun handleOrientationChange()

    fun finish()
}
