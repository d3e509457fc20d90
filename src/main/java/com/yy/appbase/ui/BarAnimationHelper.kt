/*
 * Slides top or bottom bars in and out by animating translationY for 200 ms. The four public
 * functions only fix the direction and the edge, then defer to runBarAnimation. That function
 * returns an animator, which the caller keeps and passes back as currentAnimator on the next call.
 * onFinished runs when the animation ends, or at once when the bar has no height.
 */
package com.yy.appbase.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import com.yy.base.logger.KLog

private const val TAG = "BarAnimationHelper"

fun showTopBar(
    view: View?,
    checkVisible: Boolean,
    currentAnimator: Animator?,
    onFinished: (View) -> Unit
): Animator? {
    return runBarAnimation(
        view = view,
        checkVisible = checkVisible,
        currentAnimator = currentAnimator,
        toShow = true,
        isBottom = false,
        onFinished = onFinished
    )
}

fun hideTopBar(
    view: View?,
    checkVisible: Boolean,
    currentAnimator: Animator?,
    onFinished: (View) -> Unit
): Animator? {
    return runBarAnimation(
        view = view,
        checkVisible = checkVisible,
        currentAnimator = currentAnimator,
        toShow = false,
        isBottom = false,
        onFinished = onFinished
    )
}

fun showBottomBar(
    view: View?,
    checkVisible: Boolean,
    currentAnimator: Animator?,
    onFinished: (View) -> Unit
): Animator? {
    return runBarAnimation(
        view = view,
        checkVisible = checkVisible,
        currentAnimator = currentAnimator,
        toShow = true,
        isBottom = true,
        onFinished = onFinished
    )
}

fun hideBottomBar(
    view: View?,
    checkVisible: Boolean,
    currentAnimator: Animator?,
    onFinished: (View) -> Unit
): Animator? {
    return runBarAnimation(
        view = view,
        checkVisible = checkVisible,
        currentAnimator = currentAnimator,
        toShow = false,
        isBottom = true,
        onFinished = onFinished
    )
}

private fun runBarAnimation(
    view: View?,
    checkVisible: Boolean,
    currentAnimator: Animator?,
    toShow: Boolean,
    isBottom: Boolean,
    onFinished: (View) -> Unit
): Animator? {
    // With checkVisible set, showing a bar that is already shown or hiding one that is hidden
    // returns null without calling onFinished.
    if (view == null || (checkVisible && (!view.isShown && !toShow || toShow && view.isShown))) {
        KLog.i(TAG) {
            "runBarAnimation do nothing, checkVisible: $checkVisible, toShow:$toShow  view: $view"
        }
        return null
    }

    // A passed-in animator keeps the start, end and listener it was built with; it is only
    // restarted, and left alone if it is already running.
    var animator = currentAnimator
    if (animator == null) {
        val barHeight = view.measuredHeight
        // Before layout, measuredHeight is 0, so there is nothing to slide and onFinished fires
        // immediately.
        if (barHeight <= 0) {
            onFinished(view)
            KLog.i(TAG) { "height <= 0, finish directly" }
            return null
        }
        // Example with barHeight 120: showing a bottom bar runs from 120 to 0, and hiding a top
        // bar runs from 0 to -120.
        val start: Int = when {
            !toShow -> 0
            isBottom -> barHeight
            else -> -barHeight
        }
        val end: Int = when {
            toShow -> 0
            isBottom -> barHeight
            else -> -barHeight
        }
        animator = ObjectAnimator.ofFloat(view, "translationY", start.toFloat(), end.toFloat()).apply {
                duration = 200
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        KLog.i(TAG) { "onAnimationEnd, start: $start, $end" }
                        // The listener captures view, so onFinished receives the same view each
                        // time this animator is restarted.
                        onFinished(view)
                    }
                })
            }

        KLog.i(TAG) { "create animation, start: $start, end: $end" }
    } else if (animator.isRunning) {
        KLog.i(TAG) { "animator is already running" }
        return animator
    }

    KLog.i(TAG) { "start animation, toShow: $toShow, isBottom: $isBottom" }
    animator.start()
    return animator
}
