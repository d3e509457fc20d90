package com.yy.appbase.web

import com.yy.appbase.service.IService

/**
 * Opens web pages: a url with a title in the web window, or a page set up by [WebEnvSettings]
 * (also as a panel over the current window).
 */
interface IWebService : IService {

    fun loadUrl(settings: WebEnvSettings)

    fun loadUrl(url: String, title: String)

    fun openUrl(url: String, title: String)

    fun openWeb(settings: WebEnvSettings)

    fun openWebWindow(settings: WebEnvSettings)
}
