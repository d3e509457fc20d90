/*
 * Base class for channel displayers that holds the context, the container layout, the current
 * template and the UI callbacks. It declares the show, hide, clear-screen, video-click, touch-area
 * and PK container hooks that each concrete displayer implements. The default exception-state
 * hooks only flip two flags in the companion object, and every displayer instance shares those
 * flags.
 */
package com.yy.live.module.channel.window

import android.content.Context
import android.widget.RelativeLayout

import androidx.fragment.app.FragmentManager

import com.yy.appbase.ui.AbstractDisplayer
import com.yy.live.base.ChannelDisplayTemplate

abstract class LiveChannelAbstractDisplayer(protected val context: Context, val container: RelativeLayout) : AbstractDisplayer() {
    /**
     * Anyone can read it, but only subclasses can assign it; it stays null until a subclass sets
     * it.
     */
    var mTemplate: ChannelDisplayTemplate? = null
        protected set

    /**
     * setChannelUICallbacks must run first. Reading this field earlier yields null, as the
     * getter's nullable type promises.
     */
    private var mChannelCallbacks: ILiveChannelUICallbacks? = null

    /**
     * 返回当前处理列表的回调
     */
    val channelCallbacks: ILiveChannelUICallbacks?
        get() = mChannelCallbacks

    /**
     * 设置回调接口
     *
     * @param callbacks
     */
    fun setChannelUICallbacks(callbacks: ILiveChannelUICallbacks) {
        mChannelCallbacks = callbacks
    }

    /**
     * 各个展示效果的差异性,请重载以下接口
     */
    abstract fun refreshContentAndShow()

    /**
     * 展示,包括顶部栏和底部栏
     */
    abstract fun showViews(template: ChannelDisplayTemplate)

    /**
     * 隐藏,包括顶部栏和底部栏
     */
    abstract fun hideViews()

    /**
     * 清屏,只隐藏顶部栏和底部栏的撤销按钮
     */
    abstract fun clearScreen()

    /**
     * 清屏撤销
     */
    abstract fun clearScreenUndo()

    /**
     * 启动直播异常状态展示
     */
    open fun onExceptionStateShow() {
        // Both hooks set canCloseOptBar to true, and only forceHideOptBar differs: it is true
        // while the exception state shows. A subclass that overrides these hooks without calling
        // super leaves the shared flags unchanged.
        canCloseOptBar = true
        forceHideOptBar = true
    }

    /**
     * 消除直播异常状态展示
     */
    open fun onExceptionStateHide() {
        canCloseOptBar = true
        forceHideOptBar = false
    }

    /**
     * 视频点击事件
     */
    abstract fun onVideoClick()

    abstract fun addPkBar()

    abstract fun removePkBar()

    /**
     * 根据触屏坐标判断是否可以处理触屏事件
     *
     * @param x
     * @param y
     * @return
     */
    abstract fun canProcessTouchArea(x: Float, y: Float): Boolean

    abstract fun addTeamPkContainer(fragmentManager: FragmentManager)

    abstract fun removeTeamPkContainer(fragmentManager: FragmentManager)

    abstract fun updateTeamPkContainer()

    /**
     * These fields belong to the class, not to an instance, so one displayer entering the
     * exception state changes what every other displayer reads.
     */
    companion object {
        var forceHideOptBar: Boolean = false
        var canCloseOptBar = true
    }
}
