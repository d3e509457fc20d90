package com.yy.yylite.module.homepage.ui.viewitem.video

import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator

/**
 * Slides a video item's bar in or out by its height: a bar in the upper half of its parent moves
 * up when it hides, one in the lower half moves down. The bar's show flag follows the animation.
 */
class BarAnimator {

    private var animator: ViewPropertyAnimator? = null

    fun animateShow(bar: View, height: Float) {
        cancel()
        bar.translationY = offset(bar, height)
        bar.visibility = View.VISIBLE
        setShow(bar, true)
        animator = bar.animate().translationY(0f).setDuration(DURATION).withEndAction { animator = null }
        animator?.start()
    }

    fun animateHide(bar: View, height: Float, callBack: ((View) -> Unit)? = null) {
        cancel()
        setShow(bar, false)
        animator = bar.animate().translationY(offset(bar, height)).setDuration(DURATION).withEndAction {
            animator = null
            bar.visibility = if (bar is VideoBottomBar) View.INVISIBLE else View.GONE
            bar.translationY = 0f
            callBack?.invoke(bar)
        }
        animator?.start()
    }

    fun cancel() {
        animator?.cancel()
        animator = null
    }

    private fun offset(bar: View, height: Float): Float {
        val parent = bar.parent as? ViewGroup ?: return -height
        return if (bar.top + bar.height / 2 < parent.height / 2) -height else height
    }

    private fun setShow(bar: View, show: Boolean) {
        when (bar) {
            is VideoTopBar -> bar.isShow = show
            is VideoBottomBar -> bar.show = show
        }
    }

    companion object {
        private const val DURATION = 200L
    }
}
