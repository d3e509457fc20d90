/*
 * Lets a hosted web view component call back into its host to get the web UI callback, set
 * animations, adjust the status bar or close the host.
 */
package com.yy.webservice.webwindow.mvp

import android.view.animation.Animation
import com.yy.webservice.IWebUICallBack

interface IWebViewComponentCallBack {

    fun getWebUIPCallback(): IWebUICallBack

    fun setIsNoAnimation(isNoAnimation: Boolean)

    fun setPushAnimation(animation: Animation)

    fun setPopAinmation(animation: Animation)

    fun closeMySelf()

    /**
     * 是不是全屏
     */
    fun showStatusBar(fullScreen: Boolean)
}
