/*
 * Serves as a load-more footer for the refresh layout. It inflates the library's loading-more
 * layout into itself and is visible only from onStartAnimator, which shows it, until onFinish,
 * which hides it again. The pull, color and state callbacks are empty, so the footer does not
 * react to drag progress.
 */
package com.yy.appbase.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import com.scwang.smartrefresh.layout.R
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import com.yy.base.memoryrecycle.views.YYLinearLayout

/**
 * 此为默认的Footer
 */
open class CustomRefreshFooter(context: Context?) : YYLinearLayout(context), RefreshFooter {

    /**
     * Passing true attaches the inflated layout as a direct child. Starting GONE keeps the footer
     * from taking space before loading begins.
     */
    init {
        val mLayoutInflater = LayoutInflater.from(context)
        mLayoutInflater.inflate(
                R.layout.refresh_layout_loading_more_status,
                this,
                true
        )
        layoutParams =
                ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        visibility = View.GONE
    }

    override fun onPullReleasing(
            percent: Float,
            offset: Int,
            footerHeight: Int,
            extendHeight: Int
    ) {
    }

    override fun setPrimaryColors(vararg colors: Int) {
    }

    /**
     * Returns true for any argument and stores nothing, so the footer keeps no finished state.
     */
    override fun setLoadmoreFinished(finished: Boolean): Boolean {
        return true
    }

    override fun onPullingUp(
            percent: Float,
            offset: Int,
            footerHeight: Int,
            extendHeight: Int
    ) {
    }

    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    override fun onStartAnimator(
            refreshLayout: RefreshLayout?,
            height: Int,
            extendHeight: Int
    ) {
        visibility = View.VISIBLE
    }

    override fun onStateChanged(
            refreshLayout: RefreshLayout?,
            oldState: RefreshState?,
            newState: RefreshState?
    ) {
    }

    override fun onInitialized(kernel: RefreshKernel?, height: Int, maxDragHeight: Int) {}

    /**
     * Hides the footer whatever the outcome and returns 0 for success and failure alike.
     */
    override fun onFinish(refreshLayout: RefreshLayout?, success: Boolean): Int {
        visibility = View.GONE
        return 0
    }

    /**
     * Only the child with id loading_more is recolored; if the inflated layout lacks it, the call
     * does nothing.
     */
    fun setLoadMoreBgColor(color: Int) {
        findViewById<YYLinearLayout>(R.id.loading_more)?.run {
            setBackgroundColor(color)
        }
    }

}
