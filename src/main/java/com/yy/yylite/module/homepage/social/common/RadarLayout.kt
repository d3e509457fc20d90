/*
 * Ring views are built lazily by createRings and kept in mRings. startRadarAnimation makes them
 * visible and runs one AnimatorSet over all of them, and stopRadarAnimation cancels the set and
 * hides the rings. onReleaseRadarResource also removes the ring views, so a later start builds new
 * ones. mAnimatorSet is set only between a start and a stop, and isRadarAnimationRunning reads it.
 */
package com.yy.yylite.module.homepage.social.common

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * The radar shown while the nearby feed searches: rings that grow from the centre and fade out,
 * one after another, until stopped.
 */
class RadarLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IRadarAnimation {

    private val mRings = ArrayList<View>()
    private var mAnimatorSet: AnimatorSet? = null

    private fun createRings() {
        // Rings already built are reused, so repeated calls never add a second set of views.
        if (mRings.isNotEmpty()) {
            return
        }
        for (i in 0 until RING_COUNT) {
            val ring = View(context)
            ring.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.parseColor("#553B93FF"))
            }
            ring.visibility = View.INVISIBLE
            addView(ring, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            mRings.add(ring)
        }
    }

    override fun isRadarAnimationRunning(): Boolean = mAnimatorSet?.isRunning == true

    override fun makeRadarViewsVisible() {
        createRings()
        mRings.forEach { it.visibility = View.VISIBLE }
    }

    override fun startRadarAnimation() {
        // A second start while running returns here, so no second set drives the same rings.
        if (isRadarAnimationRunning()) {
            return
        }
        makeRadarViewsVisible()
        val animators = ArrayList<Animator>()
        // Rings start a third of a cycle apart: with 2400 ms and 3 rings, the delays are 0, 800
        // and 1600 ms.
        mRings.forEachIndexed { index, ring ->
            val delay = DURATION * index / RING_COUNT
            for (property in arrayOf("scaleX", "scaleY")) {
                animators.add(ObjectAnimator.ofFloat(ring, property, 0f, 1f).also { it.setup(delay) })
            }
            animators.add(ObjectAnimator.ofFloat(ring, "alpha", 1f, 0f).also { it.setup(delay) })
        }
        mAnimatorSet = AnimatorSet().apply {
            playTogether(animators)
            start()
        }
    }

    /**
     * Each animator repeats until cancelled, and the start delay applies only before the first
     * run, so the stagger holds across repeats.
     */
    private fun ObjectAnimator.setup(delay: Long) {
        duration = DURATION
        startDelay = delay
        repeatCount = ValueAnimator.INFINITE
    }

    override fun stopRadarAnimation() {
        mAnimatorSet?.cancel()
        mAnimatorSet = null
        mRings.forEach { it.visibility = View.INVISIBLE }
    }

    override fun onReleaseRadarResource() {
        stopRadarAnimation()
        removeAllViews()
        mRings.clear()
    }

    companion object {
        private const val RING_COUNT = 3
        private const val DURATION = 2400L
    }
}
