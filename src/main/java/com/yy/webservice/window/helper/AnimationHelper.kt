/*
 * Builds the slide-in and slide-out animations for a view entering or leaving from the bottom or
 * right edge. Each factory wraps one 300 ms TranslateAnimation in an AnimationSet whose offsets
 * are fractions of the view's own size. Show variants use an exponential ease-out curve and hide
 * variants use DecelerateInterpolator. fillAfter keeps the view at its end offset, so a hidden
 * view stays off its slot until another animation moves it.
 */
package com.yy.webservice.window.helper

import android.view.animation.Animation
import android.view.animation.Animation.RELATIVE_TO_SELF
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.TranslateAnimation
import kotlin.math.pow

/**
 * @Description 动画工具类
 */
object AnimationHelper {

    /**
     * Slides the view up from one full own height below its slot (Y fraction 1) to its resting
     * place (Y fraction 0).
     */
    fun createBottomShowAnimation(): Animation {
        // false lets the child keep its own interpolator instead of sharing the set's.
        val animationSet = AnimationSet(false)
        val translateAnimation = TranslateAnimation(
            RELATIVE_TO_SELF,
            0f,
            RELATIVE_TO_SELF,
            0f,
            RELATIVE_TO_SELF,
            1f,
            RELATIVE_TO_SELF,
            0f
        )

        translateAnimation.duration = 300
        // Exponential ease-out: 1 - 2^(-10t), scaled. At t=0 this gives 0, and at t=0.5 it gives
        // about 0.97, so most of the travel happens early.
        translateAnimation.interpolator = object : Interpolator {
            override fun getInterpolation(t: Float): Float {
                // t == 1 returns exactly 1 so the view ends precisely on its final offset.
                return if (t == 1.0f) 1.0f else ((-2.0.pow((-10 * t).toDouble()) + 1) * 1.001)
                    .toFloat()
            }
        }
        animationSet.addAnimation(translateAnimation)
        // Without fillAfter the view would snap back to its start offset once the animation ends.
        animationSet.fillAfter = true
        return animationSet
    }

    /**
     * Slides the view down from its slot to one full own height below it, slowing toward the end.
     */
    fun createBottomHideAnimation(): Animation {

        val animationSet = AnimationSet(false)
        val translateAnimation = TranslateAnimation(
            RELATIVE_TO_SELF,
            0f,
            RELATIVE_TO_SELF,
            0f,
            RELATIVE_TO_SELF,
            0f,
            RELATIVE_TO_SELF,
            1f
        )
        translateAnimation.duration = 300
        translateAnimation.interpolator = DecelerateInterpolator()

        animationSet.addAnimation(translateAnimation)
        animationSet.fillAfter = true
        return animationSet
    }

    /**
     * Slides in horizontally from one own width to the right, using the same ease-out curve as the
     * bottom show animation.
     */
    fun createRightShowAnimation(): Animation {

        val animationSet = AnimationSet(false)
        val translateAnimation = TranslateAnimation(
            RELATIVE_TO_SELF,
            1f,
            RELATIVE_TO_SELF,
            0f,
            RELATIVE_TO_SELF,
            0f,
            RELATIVE_TO_SELF,
            0f
        )

        translateAnimation.duration = 300

        translateAnimation.interpolator = object : Interpolator {
            override fun getInterpolation(t: Float): Float {
                return if (t == 1.0f) 1.0f else ((-2.0.pow((-10 * t).toDouble()) + 1) * 1.001)
                    .toFloat()
            }
        }

        animationSet.addAnimation(translateAnimation)
        animationSet.fillAfter = true
        return animationSet
    }

    /**
     * Slides out to one own width to the right; with fillAfter the view stays off its slot.
     */
    fun createRightHideAnimation(): Animation {

        val animationSet = AnimationSet(false)
        val translateAnimation = TranslateAnimation(
            RELATIVE_TO_SELF,
            0f,
            RELATIVE_TO_SELF,
            1f,
            RELATIVE_TO_SELF,
            0f,
            RELATIVE_TO_SELF,
            0f
        )
        translateAnimation.duration = 300
        translateAnimation.interpolator = DecelerateInterpolator()
        animationSet.addAnimation(translateAnimation)
        animationSet.fillAfter = true
        return animationSet
    }
}
