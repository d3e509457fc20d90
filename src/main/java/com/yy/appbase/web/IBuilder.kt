/*
 * Declares a fluent builder for web view settings: each setter returns the concrete builder so
 * calls can chain, and build yields the assembled settings.
 */
package com.yy.appbase.web

interface IBuilder{
    fun setWebMode(mWebMode: Int): WebViewSettingBuilder
    fun setNeedTitle(isNeedTitle: Boolean): WebViewSettingBuilder
    fun setSize(mWidth: Int, mHeight: Int): WebViewSettingBuilder
    /**
     * The annotation limits mGravity to the values WebViewGravity allows.
     */
    fun setGravity(@WebViewGravity mGravity: Int): WebViewSettingBuilder
    fun setDisablePullRefresh(disablePullRefresh: Boolean): WebViewSettingBuilder
    fun setWebViewTransparent(webViewtransparent: Boolean): WebViewSettingBuilder
    fun setAlpha(alpha: Float): WebViewSettingBuilder
    fun setBackgroundColor(color: String): WebViewSettingBuilder
    fun setNeedRemoveBackWindow(needRemoveBackWindow: Boolean): WebViewSettingBuilder
    fun setUrl(url:String):WebViewSettingBuilder
    fun setTitle(title:String):WebViewSettingBuilder
    fun setNoAnimation(mNoAnimation:Boolean):WebViewSettingBuilder
    fun build(): WebEnvSettings
}
