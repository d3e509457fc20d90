/*
 * Lite web view contract kept from Proguard: it exposes its View, loads a URL, passes a server
 * extend string to H5 and can be destroyed.
 */
package com.yy.appbase.web

import android.view.View
import com.yy.base.utils.DontProguardClass

/**
 * @description 用于横竖屏统一的轻webview
 *
 */
@DontProguardClass
interface ILiteWebView {
    fun getView(): View

    fun loadUrl(url: String)

    fun onTransmitServerExtendToH5(extendInfo: String)

    fun destroy()
}
