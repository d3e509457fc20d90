/*
 * Callbacks that LiteWebComponent uses to ask its host for animations, status bar visibility and
 * closing.
 */
package com.yy.webservice.window.common

import android.view.animation.Animation

interface ILiteWebComponentCallBack {
    fun setIsNoAnimation(isNoAnimation : Boolean)
    fun setPushAnimation(animation: Animation)
    fun setPopAnimation(animation: Animation)
    fun showStatusBar(show : Boolean)
    fun closeMySelf()
}
