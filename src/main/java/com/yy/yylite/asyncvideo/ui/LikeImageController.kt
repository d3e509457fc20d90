/*
 * Keeps an ImageView's like icon in step with its selected flag, which is the only record of
 * whether the item is liked. The constructor picks the icon from the view's current selection.
 * setLiked changes both icon and selection, and isLiked reads the selection back. enableAnimation
 * arms a one-shot flag, so only the next setLiked call plays a scale pulse, and only if that call
 * turns an unliked view into a liked one.
 */
package com.yy.yylite.asyncvideo.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.widget.ImageView

import com.yy.yylite.asyncvideo.R

/**
 * Overview: 图片点赞显示控制
 */
class LikeImageController(private val mLikeImageView: ImageView) {

    /**
     * Created on first use, so a controller that never animates never builds an AnimatorSet; later
     * pulses reuse the same set.
     */
    private val mAnimatorSet: Lazy<AnimatorSet> = lazy { AnimatorSet() }

    private var animate = false

    init {
        if (mLikeImageView.isSelected) {
            setPressedIcon(mLikeImageView)
        } else {
            setNormalIcon(mLikeImageView)
        }
    }

    private fun setNormalIcon(view: ImageView) {
        view.setImageResource(R.drawable.ic_like_normal)
    }

    private fun setPressedIcon(view: ImageView) {
        view.setImageResource(R.drawable.ic_like_press)
    }

    /**
     * 更新显示
     */
    fun setLiked(hasLiked: Boolean) {
        if (hasLiked) {
            // Only a change from unliked to liked swaps the icon and may animate, so repeated true
            // calls change nothing visible.
            if (!mLikeImageView.isSelected) {
                setPressedIcon(mLikeImageView)
                if (animate) {
                    val scaleX = ObjectAnimator.ofPropertyValuesHolder(mLikeImageView, PropertyValuesHolder.ofFloat(View.SCALE_X, 0.9f, 0.95f, 1.1f, 0.95f, 1.0f))
                    scaleX.repeatCount = 1
                    val scaleY: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(mLikeImageView, PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.9f, 0.95f, 1.1f, 0.95f, 1.0f))
                    scaleY.repeatCount = 1
                    mAnimatorSet.value.playTogether(scaleX, scaleY)
                    // AnimatorSet's duration is applied to each child, so with repeatCount 1 each
                    // axis runs its 0.9 to 1.1 keyframes twice, about 600 ms in all.
                    mAnimatorSet.value.duration = 300
                    mAnimatorSet.value.start()
                }
            }
            mLikeImageView.isSelected = true
        } else {
            if (mLikeImageView.isSelected) {
                mLikeImageView.isSelected = false
                setNormalIcon(mLikeImageView)
            }
        }
        // Cleared on every call, so enableAnimation followed by setLiked(false) leaves no pending
        // pulse for a later like.
        animate = false
    }

    fun isLiked(): Boolean {
        return mLikeImageView.isSelected
    }

    /**
     * 开启动画
     */
    fun enableAnimation() {
        animate = true
    }
}
