/*
 * Contract for a web view component that a window or dialog hosts, joining lifecycle callbacks
 * with the MVP view role.
 */
package com.yy.webservice.webwindow.mvp

import android.view.View
import com.yy.framework.core.ui.server.ILifecycleComponent

interface IWebViewComponent : ILifecycleComponent , WebViewContract.IView {

    fun onCreateView(): View?
    fun initView()
    fun onHide()
    fun onShow()

    fun handleStatusBar(webView: View?): Boolean

}
