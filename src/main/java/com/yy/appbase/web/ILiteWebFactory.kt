package com.yy.appbase.web

import android.content.Context

/**
 * @description 用于创建横竖屏统一轻webview
 *
 */
interface ILiteWebFactory {

    /**
     * 创建轻webview
     */
    fun createLiteWebView(context: Context, url: String): ILiteWebView
}
