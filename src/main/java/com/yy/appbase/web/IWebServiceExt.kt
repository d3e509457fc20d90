/*
 * Adds to the web service a factory that makes a manager from a WebView and a callback.
 */
package com.yy.appbase.web

import android.webkit.WebView

interface IWebServiceExt: IWebService{
    fun createWebManager(callBack: IWebManagerCallBack
                         , webView: WebView): IWebManager
}
