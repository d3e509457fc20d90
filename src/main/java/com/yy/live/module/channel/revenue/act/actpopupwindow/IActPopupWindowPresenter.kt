/*
 * Presenter contract for the popup window; initWebViewBussiness receives the popup's data after
 * the window's views are built.
 */
package com.yy.live.module.channel.revenue.act.actpopupwindow

import com.yy.framework.core.ui.mvp.IMvpWindowPresenter
import com.yy.live.module.channel.revenue.act.actpopdialog.PopWebData

interface IActPopupWindowPresenter : IMvpWindowPresenter<IActPopupWebViewWindow> {
    fun initWebViewBussiness(popupData: PopWebData)
}
