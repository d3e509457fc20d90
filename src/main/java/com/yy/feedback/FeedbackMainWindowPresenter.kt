/*
 * Defines what a feedback main window view may ask of its presenter, which extends the framework
 * window presenter bound to FeedbackWindowView.
 */
package com.yy.feedback

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.yy.framework.core.ui.mvp.IMvpWindowPresenter

/**
 * 和view交互时使用此接口
 */
interface FeedbackMainWindowPresenter : IMvpWindowPresenter<FeedbackWindowView> {
    fun showWindow(activity: FragmentActivity)
    fun onStart2()
    /**
     * 处理关于反馈模块路由的intent意图
     */
    fun handleIntent(intent: Intent)
}
