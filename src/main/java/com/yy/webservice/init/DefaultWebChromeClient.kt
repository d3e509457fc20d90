/*
 * Sends each WebView chrome event first to the optional custom client and then to the screen's
 * IClientCallBack. The callback is attached after construction through setClientCallack and may be
 * null, in which case only the custom client and the base class act. Title and progress also reach
 * the base implementation. Full-screen view events reach the callback only when both arguments are
 * non-null. File choosing and console messages give the custom client's return value priority.
 */
package com.yy.webservice.init

private const val TAG = "DefaultWebChromeClient"

/**
 * The chrome client LiteWeb installs: page title, progress, full-screen video and file choosing go
 * to the screen's IClientCallBack; a custom client given to LiteWeb's builder sees each event first.
 */
class DefaultWebChromeClient(private val mCustom: android.webkit.WebChromeClient?) : android.webkit.WebChromeClient() {

    private var mClientCallBack: IClientCallBack? = null
    /**
     * One UploadMessage serves every chooser request from this client. Each request stores its
     * callback here before the chooser intent is built, replacing the previous one.
     */
    private val mUploadMessage = com.yy.webservice.js.helper.UploadMessage()

    fun setClientCallack(callback: IClientCallBack?) {
        mClientCallBack = callback
    }

    override fun onReceivedTitle(view: android.webkit.WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        mCustom?.onReceivedTitle(view, title)
        mClientCallBack?.onReceivedTitle(view, title)
    }

    override fun onProgressChanged(view: android.webkit.WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        mCustom?.onProgressChanged(view, newProgress)
        mClientCallBack?.onProgressChanged(newProgress)
    }

    override fun onShowCustomView(view: android.view.View?, callback: CustomViewCallback?) {
        mCustom?.onShowCustomView(view, callback)
        if (view != null && callback != null) {
            mClientCallBack?.onShowCustomView(view, callback)
        }
    }

    override fun onHideCustomView() {
        mCustom?.onHideCustomView()
        mClientCallBack?.onHideCustomView()
    }

    override fun onShowFileChooser(
        webView: android.webkit.WebView?,
        filePathCallback: android.webkit.ValueCallback<Array<android.net.Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // A custom client that returns true owns the request, and the screen callback is never
        // asked.
        if (mCustom?.onShowFileChooser(webView, filePathCallback, fileChooserParams) == true) return true
        // With no screen callback nothing can launch a chooser, so false reports the request as
        // unhandled.
        val callBack = mClientCallBack ?: return false
        mUploadMessage.setUploadMessageAboveL(filePathCallback)
        // Null params become an empty accept-type list rather than skipping the chooser.
        val types = fileChooserParams?.acceptTypes ?: arrayOf()
        callBack.doOpenFileChooser(mUploadMessage.openImageChooserActivity(*types), mUploadMessage)
        return true
    }

    override fun onConsoleMessage(consoleMessage: android.webkit.ConsoleMessage?): Boolean {
        com.yy.base.logger.KLog.d(TAG) { "console: ${consoleMessage?.message()}" }
        // When a custom client is set, its answer is returned; otherwise the base result is
        // returned.
        return mCustom?.onConsoleMessage(consoleMessage) ?: super.onConsoleMessage(consoleMessage)
    }
}
