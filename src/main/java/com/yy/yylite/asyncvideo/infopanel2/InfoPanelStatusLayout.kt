package com.yy.yylite.asyncvideo.infopanel2

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * The info panel's loading state over its list: once shown, the loading stays at least the set
 * time, so a quick answer does not flash it.
 */
class InfoPanelStatusLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs) {
    private var ensureShowLoadingTimeMill = 0L
    private var loadingShownAt = 0L
    private val hideRunnable = Runnable { visibility = View.GONE }

    fun setEnsureShowLoadingTimeMill(time: Long) {
        ensureShowLoadingTimeMill = time
    }

    fun showLoading() {
        removeCallbacks(hideRunnable)
        loadingShownAt = System.currentTimeMillis()
        visibility = View.VISIBLE
    }

    fun hideLoading() {
        if (visibility != View.VISIBLE) {
            return
        }
        val shown = System.currentTimeMillis() - loadingShownAt
        removeCallbacks(hideRunnable)
        if (shown >= ensureShowLoadingTimeMill) {
            visibility = View.GONE
        } else {
            postDelayed(hideRunnable, ensureShowLoadingTimeMill - shown)
        }
    }
}
