/*
 * Makes refresh and load-more still finish when no header or footer view is set. After the same
 * delay passed to super, a posted check sends the finish state and returns the spinner to 0. It
 * resets directly if the spinner is already at 0 and animates otherwise. pageId only labels the
 * log lines. On attach in the None state, the spinner is nudged to 1 and moved back to 0.
 */
package com.yy.appbase.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import tv.athena.klog.api.KLog

/**
 * 1、没有头部/底部布局时，延迟后补充结束刷新/加载的状态
 * 2、提供输出当前页面的调试id
 */
open class LivingSmartRefreshLayout : YYSmartRefreshLayout {

    /**
     * Label put in front of every logState message from this class and its subclass. It has no
     * other effect.
     */
    var pageId = ""
        set(value) {
            field = value
        }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    /**
     * 延迟后若仍在刷新且没有头部布局，手动通知刷新结束并复位
     */
    override fun finishRefresh(delayed: Int, success: Boolean): SmartRefreshLayout {
        super.finishRefresh(delayed, success)
        postDelayed(Runnable {
            // Both conditions are checked again when the runnable fires, so a refresh that ended
            // during the delay, or a layout that has a header, is left alone.
            if (mState == RefreshState.Refreshing && mRefreshHeader == null)
                run {
                    KLog.i("LivingSmartRefreshLayout") {
                        "finishRefresh notifyStateChanged(RefreshState.RefreshFinish)"
                    }
                    notifyStateChanged(RefreshState.RefreshFinish)
                    // At 0 there is no offset left to animate, so the status is reset directly.
                    // Otherwise animSpinner(0, 0) scrolls it back.
                    if (mSpinner == 0) {
                        resetStatus()
                    } else {
                        animSpinner(0, 0)
                    }
                }
        }, delayed.toLong())
        logState("$pageId finishRefresh")
        return this
    }

    /**
     * 延迟后若仍在加载且没有底部布局，手动通知加载结束并复位
     */
    override fun finishLoadmore(delayed: Int, success: Boolean): SmartRefreshLayout {
        super.finishLoadmore(delayed, success)
        postDelayed(Runnable {
            // Same recheck as finishRefresh, but using the Loading state and the footer instead of
            // the header.
            if (mState == RefreshState.Loading && mRefreshFooter == null) {
                KLog.i("LivingSmartRefreshLayout") {
                    "finishLoadmore notifyStateChanged(RefreshState.LoadFinish)"
                }
                notifyStateChanged(RefreshState.LoadFinish)
                if (mSpinner == 0) {
                    resetStatus()
                } else {
                    animSpinner(0, 0)
                }
            }
        }, delayed.toLong())
        logState("$pageId finishLoadmore")
        return this
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (mState == RefreshState.None) {
            // 空闲状态下触发一次布局移动
            mSpinner = 1
            moveSpinner(0, false)
        }

        logState("$pageId onAttachedToWindow")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        logState("$pageId onDetachedFromWindow")
    }


}
