/*
 * Declares what each home-page entrance must provide: a state for a tab name or page tag, its
 * view, show and hide hooks, a priority, and a reaction to changes of the living page. An
 * implementation reports back through a registered Callback when its data is ready or has failed.
 * Scroll animation is on unless an implementation overrides needScrollAnimation.
 */
package com.yy.yylite.module.homepage.ui.entrance

import android.view.View

import com.yy.yylite.module.homepage.avpage.ILivingPager

/**
 * 主页入口要实现的接口
 */
interface IHomePageEntranceModel {

    enum class State {
        /**
         * 请求到入口 有入口
         */
        SHOW,

        /**
         * 等待，等待数据返回
         */
        WAIT,

        /**
         * 当前tab不显示入口
         */
        HIDE,

        /**
         * 需要跳过
         */
        PASS
    }

    /**
     * 通过tab name 判断是否需要显示
     */
    fun getStateFromBiz(biz: String): State

    fun getStateWithPageTag(pageTag: String): State

    /**
     * 返回入口View
     */
    fun getView(): View

    /**
     * 入口显示 business 决定处理逻辑
     */
    fun onShow()

    /**
     * 入口消失 business 决定处理逻辑
     */
    fun onHide()


    /**
     * 入口优先级
     */
    fun getPriority(): Int

    /**
     * The model keeps this callback and calls requestTravel on it to tell the holder that its
     * state should be read again.
     */
    fun registerCallback(callback: Callback)

    /**
     * 当前直播页发生变化
     *
     * @param mCurPage
     */
    fun onLivingPageSelectedChange(mCurPage: ILivingPager?)

    /**
     * 是否需要动画 默认true
     */
    fun needScrollAnimation(): Boolean {
        return true
    }

    interface Callback {

        //通知返回取值
        fun requestTravel(model: IHomePageEntranceModel)
    }

    /**
     * Implementations return one of these from getPriority; the task center entrance returns
     * PRIORITY_TASK_CENTER, which is 1.
     */
    companion object {
        //入口优先级
        const val PRIORITY_TASK_CENTER = 1
        const val PRIORITY_NEWER_TASK = 2
        const val PRIORITY_ACT_RED_BAG = 4
    }

}
