/*
 * Declares the chained setter contract for building WebEnvSettings. Each setter returns the
 * concrete WebViewSettingBuilder so calls can be chained, and build() ends the chain by returning
 * the assembled settings. The gravity argument carries the WebViewGravity annotation.
 */
package com.yy.lite.bizapiwrapper.appbase.web

import com.yy.appbase.web.WebEnvSettings

interface IBuilder {
    fun setWebMode(webMode: Int): WebViewSettingBuilder
    fun setNeedTitle(needTitle: Boolean): WebViewSettingBuilder
    fun webViewSize(width: Int, height: Int): WebViewSettingBuilder
    fun webViewGravity(@WebViewGravity gravity: Int): WebViewSettingBuilder
    fun setDisablePullRefresh(disablePullRefresh: Boolean): WebViewSettingBuilder
    fun setWebViewtransparent(webViewtransparent: Boolean): WebViewSettingBuilder
    fun setAlpha(alpha: Float): WebViewSettingBuilder
    fun setBackgoundColor(color: String): WebViewSettingBuilder
    fun setNeedRemoveBackWindow(needRemoveBackWindow: Boolean): WebViewSettingBuilder
    fun setTitle(title: String): WebViewSettingBuilder
    fun setUrl(url: String): WebViewSettingBuilder
    fun setNoAnimtion(noAnimation: Boolean): WebViewSettingBuilder
    fun build(): WebEnvSettings
}
