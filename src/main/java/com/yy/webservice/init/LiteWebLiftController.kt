/*
 * Registers a WebView with, and removes it from, the lite web service from RouterServiceManager. A
 * null WebView or an absent service makes either call do nothing. LiteWeb calls onAdd in create
 * and onRemove in destroy.
 */
package com.yy.webservice.init

import android.webkit.WebView
import com.yy.framework.core.BaseEnv
import com.yy.lite.bizapiwrapper.appbase.core.DefaultController
import com.yy.router.RouterServiceManager

class LiteWebLiftController(mEnv: BaseEnv) :
    DefaultController(mEnv) {


    fun onAdd(webview: WebView?) {
        if (null != webview) {
            RouterServiceManager.getLiteWebService()?.add(
                webview
            )
        }
    }

    fun onRemove(webview: WebView?) {
        if (null != webview) {
            RouterServiceManager.getLiteWebService()?.remove(
                webview
            )
        }
    }
}
