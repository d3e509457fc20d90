/*
 * Builds web environment settings by writing each setter's value straight into one WebEnvSettings
 * object held by the builder, then returning the builder so calls chain. build hands back that
 * same object, not a copy. Setters called after build therefore still change settings already
 * handed out, and calling build twice returns the same object.
 */
package com.yy.appbase.web

open class WebViewSettingBuilder : IBuilder {
    /**
     * Created once per builder, so fields that are never set keep whatever WebEnvSettings starts
     * them with.
     */
    private var settings = WebEnvSettings()
    override fun setWebMode(mWebMode: Int): WebViewSettingBuilder {
        settings.mWebMode = mWebMode
        return this
    }

    override fun setNeedTitle(isNeedTitle: Boolean): WebViewSettingBuilder {
        settings.isNeedTitle = isNeedTitle
        return this
    }

    override fun setSize(mWidth: Int, mHeight: Int): WebViewSettingBuilder {
        settings.mWidth = mWidth
        settings.mHeight = mHeight
        return this
    }

    override fun setGravity(@WebViewGravity mGravity: Int): WebViewSettingBuilder {
        settings.mGravity = mGravity
        return this
    }

    override fun setDisablePullRefresh(disablePullRefresh: Boolean): WebViewSettingBuilder {
        settings.disablePullRefresh = disablePullRefresh
        return this
    }

    override fun setWebViewTransparent(webViewtransparent: Boolean): WebViewSettingBuilder {
        settings.webViewtransparent = webViewtransparent
        return this
    }

    override fun setAlpha(alpha: Float): WebViewSettingBuilder {
        settings.alpha = alpha
        return this
    }

    override fun setBackgroundColor(color: String): WebViewSettingBuilder {
        settings.backgroundColor = color
        return this
    }

    override fun setNeedRemoveBackWindow(needRemoveBackWindow: Boolean): WebViewSettingBuilder {
        settings.needRemoveBackWindow = needRemoveBackWindow
        return this
    }

    override fun setTitle(title: String): WebViewSettingBuilder {
        settings.title = title
        return this
    }

    override fun setUrl(url: String): WebViewSettingBuilder {
        settings.url = url
        return this
    }

    override fun setNoAnimation(mNoAnimation: Boolean): WebViewSettingBuilder {
        settings.mNoAnimation = mNoAnimation
        return this
    }

    override fun build(): WebEnvSettings {
        return settings
    }

    companion object {
        fun createBuilder(): IBuilder {
            // Every builder made here starts with web mode 0, and callers can still change it with
            // setWebMode.
            return WebViewSettingBuilder().setWebMode(0)
        }
    }
}
