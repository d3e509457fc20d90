/*
 * Declares the app-level navigation entry points on top of IBaseNavigationService. These cover
 * joining a live channel, showing web content as a dialog or a window, and showing an activity
 * popup. The dialog variant returns a nullable AbstractDialogFragment.
 */
package com.yy.lite.bizapiwrapper.appbase.navigation

import com.yy.appbase.service.IBaseNavigationService
import com.yy.appbase.web.WebEnvSettings
import com.yy.base.web.builder.CustomWebTitleBuilder
import com.yy.infrastructure.fragment.AbstractDialogFragment
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData

/**
 * 导航跳转模块
 *
 */
interface IBizNavigationService : IBaseNavigationService {

    /**
     * 跳转到直播频道
     *
     */
    fun gotoLiveChannel(joinChannelData: JoinChannelData)

    /**
     * 显示弹窗webview
     */
    fun gotoWebViewDialog(
        webEnvSettings: WebEnvSettings,
        liteWebStyle: LiteWebStyle? = null,
        iCustomWebTitleBuilder: CustomWebTitleBuilder? = null,
    ): AbstractDialogFragment?

    fun gotoWebViewWindow(webEnvSettings: WebEnvSettings, liteWebStyle: LiteWebStyle? = null)

    /**
     * An overload that takes just a URL and a title instead of WebEnvSettings.
     */
    fun gotoWebViewWindow(webUrl: String, webTitle: String)

    /**
     * 显示活动浮层
     */
    fun showActPopUpWindow(popupData: Any)
}
