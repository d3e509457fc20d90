/*
 * Adds to IWebService a factory that builds an IWebManager from a callback and a WebView.
 */
package com.yy.lite.bizapiwrapper.appbase.web

import android.webkit.WebView

import com.yy.appbase.web.IWebService

interface IWebServiceExt : IWebService {
    fun createWebManager(callBack: IWebManagerCallBack, webView: WebView): IWebManager
}
