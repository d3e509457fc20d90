/*
 * Implements the IBuilder chain by writing each setter's argument straight into one WebEnvSettings
 * instance and returning the same builder. build() returns that instance itself, so setter calls
 * made after build() still change settings already handed out. One builder therefore yields one
 * shared settings object. The companion gives a starting point with web mode 0.
 */
package com.yy.lite.bizapiwrapper.appbase.web

import com.yy.appbase.web.WebEnvSettings

open class WebViewSettingBuilder : IBuilder {
    /**
     * Created once per builder; every setter changes it in place, and build() returns this same
     * reference.
     */
    private val mWebSetting = WebEnvSettings()
    override fun setWebMode(webMode: Int): WebViewSettingBuilder {
        mWebSetting.mWebMode = webMode
        return this
    }

    override fun setNeedTitle(needTitle: Boolean): WebViewSettingBuilder {
        mWebSetting.isNeedTitle = needTitle
        return this
    }

    override fun webViewSize(width: Int, height: Int): WebViewSettingBuilder {
        mWebSetting.mWidth = width
        mWebSetting.mHeight = height
        return this
    }

    override fun webViewGravity(@WebViewGravity gravity: Int): WebViewSettingBuilder {
        mWebSetting.mGravity = gravity
        return this
    }

    override fun setDisablePullRefresh(disablePullRefresh: Boolean): WebViewSettingBuilder {
        mWebSetting.disablePullRefresh = disablePullRefresh
        return this
    }

    override fun setWebViewtransparent(webViewtransparent: Boolean): WebViewSettingBuilder {
        mWebSetting.webViewtransparent = webViewtransparent
        return this
    }

    override fun setAlpha(alpha: Float): WebViewSettingBuilder {
        mWebSetting.alpha = alpha
        return this
    }

    override fun setBackgoundColor(color: String): WebViewSettingBuilder {
        mWebSetting.backgroundColor = color
        return this
    }

    override fun setNeedRemoveBackWindow(needRemoveBackWindow: Boolean): WebViewSettingBuilder {
        mWebSetting.needRemoveBackWindow = needRemoveBackWindow
        return this
    }

    override fun setTitle(title: String): WebViewSettingBuilder {
        mWebSetting.title = title
        return this
    }

    override fun setUrl(url: String): WebViewSettingBuilder {
        mWebSetting.url = url
        return this
    }

    override fun setNoAnimtion(noAnimation: Boolean): WebViewSettingBuilder {
        mWebSetting.mNoAnimation = noAnimation
        return this
    }

    override fun build(): WebEnvSettings {
        return mWebSetting
    }

    companion object {
        /**
         * A getter, not a stored value: each read constructs a fresh builder, so callers never
         * share settings through it.
         */
        val default: IBuilder
            get() = WebViewSettingBuilder().setWebMode(0)
    }
}
