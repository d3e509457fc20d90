/*
 * Callback that passes a lite web view's width and height to the UI.
 */
package com.yy.appbase.web

/**
 * @description 用于传递轻webview的ui传输
 *
 */
interface IUICallBack {
    fun setWebViewSize(width: Int, height: Int)
}
