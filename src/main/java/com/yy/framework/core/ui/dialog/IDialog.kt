package com.yy.framework.core.ui.dialog

import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation

/**
 * 一个实现了该接口的 Dialog 只支持执行一些抽象的方法，具体的功能是通过 Window 暴露的接口完成的
 *
 */
interface IDialog {

    /**
     * 获取 dialog root view
     */
    fun getRootView(): View

    /**
     * 当 dialog 显示到 window 时调用
     */
    fun onRootViewAdd()

    /**
     * 当 dialog 从 window 移除时调用
     */
    fun onRootViewRemove()

    /**
     * Returns whether the dialog handled the key.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean

    fun onResume()

    fun onPause()

    /**
     * 是否使用动画
     *
     * true 使用动画
     * false 不使用动画
     */
    fun isNeedAnimation(): Boolean

    /**
     * 获得显示动画
     *
     * @return 显示动画，可能为 null
     */
    fun getShowInAnimation(): Animation?

    fun getHideOutAnimation(): Animation?

    fun startAnimation(animation: Animation)
    /**
     * Stops an animation started through startAnimation.
     */
    fun cancelAnimation()
}
