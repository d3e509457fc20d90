/*
 * Holds one child view and moves itself between two ConstraintLayout parents, pinned to the
 * parent's bottom-right corner with different margins for each. setup swaps in the child. Each add
 * method first detaches the container from its current parent and then reattaches it.
 */
package com.yy.yylite.asyncvideo.business.task.actposition

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.yy.base.logger.KLog
import com.yy.base.utils.ResolutionUtils

class ActBarContainer(context: Context?) : FrameLayout(context) {
    companion object {
        const val TAG = "ActBarContainer"
    }

    /**
     * A null view empties the container. A non-null view is first removed from any ViewGroup that
     * holds it, because Android's addView throws if the child already has a parent.
     */
    fun setup(innerView: View?) {
        if (innerView == null) {
            removeAllViews()
            return
        }

        innerView.parent?.run {
            if (this is ViewGroup) {
                this.removeView(innerView)
            }
        }
        addView(innerView)
    }

    fun addToVideoPanel(parent: ConstraintLayout?) {
        KLog.i(TAG) { "addToVideoPanel" }
        removeFromOriginalParent()
        // Removal must come before addView for the same reason. Here the margins are 20dp right
        // and 70dp bottom, against 6dp and 64dp on the info panel.
        layoutParams = generateConstraintLayoutParameters(20f, 70f)
        parent?.addView(this)
    }

    fun addToInfoPanel(parent: ConstraintLayout?) {
        KLog.i(TAG) { "addToInfoPanel" }
        removeFromOriginalParent()
        layoutParams = generateConstraintLayoutParameters(rightDp = 6f, bottomDp = 64f)
        parent?.addView(this)
    }

    private fun removeFromOriginalParent() {
        parent?.run {
            if (this is ViewGroup) {
                this.removeView(this@ActBarContainer)
            }
        }
    }

    /**
     * Builds wrap-content params anchored to the parent's right and bottom edges, with both dp
     * margins converted to pixels through dip2Px.
     */
    private fun generateConstraintLayoutParameters(
        rightDp: Float, bottomDp: Float
    ): ConstraintLayout.LayoutParams {
        return ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            rightMargin = ResolutionUtils.dip2Px(rightDp)
            bottomMargin = ResolutionUtils.dip2Px(bottomDp)
        }
    }
}
