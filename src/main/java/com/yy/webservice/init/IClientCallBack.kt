/*
 * The screen implements this to receive page events from both DefaultWebChromeClient and
 * DefaultWebViewClient, and LiteWeb gives the same instance to both. getActivity supplies the
 * Activity for dialogs and downloads when the WebView's context is not one.
 */
package com.yy.webservice.init

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.yy.webservice.js.helper.UploadMessage

interface IClientCallBack {
    // 带title的Client
    fun onReceivedTitle(view: WebView?, title: String?)

    // 错误页相关
    fun onReceivedError()

    /**
     * Can be called twice for one failed load: once from the error path and again from
     * onPageFinished.
     */
    fun showNetError()

    /**
     * isRecError is the view client's mRecvError at the moment the page finished.
     */
    fun onPageFinished(isRecError: Boolean)

    fun onProgressChanged(newProgress: Int)

    fun onShowCustomView(
        view: View,
        callback: WebChromeClient.CustomViewCallback
    )

    // 视频播放关闭的时候
    fun onHideCustomView()

    // 文件选择
    fun doOpenFileChooser(intent: Intent, message: UploadMessage)

    fun getActivity(): Activity?

    fun onPageStarted(view: WebView?, url: String?, favIcon: Bitmap?)
}
