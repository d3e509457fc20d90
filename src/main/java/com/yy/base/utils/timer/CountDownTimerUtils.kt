/*
 * Runs a countdown that writes the remaining time into a weakly held TextView and tells an
 * ElapsedListener when it ends. onTick caches the latest remaining millis, so a TextView attached
 * later through setCountDownTv is filled at once. The cache goes back to -1 on finish or on
 * doCancel. Text is formatted only for TYPE_TREASURE, but visibility changes for any type.
 */
package com.yy.base.utils.timer

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

import com.yy.base.utils.DateFormatUtils

import java.lang.ref.WeakReference

/**
 * 倒计时工具类
 */
class CountDownTimerUtils(private val mElapsedListener: ElapsedListener, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

    /**
     * A weak reference, so the timer does not keep a destroyed view alive.
     */
    private var mTextView: WeakReference<TextView>? = null

    /**
     * 缓存倒计时的时间
     */
    private var mCacheTickTime = -1L

    /**
     * 倒计时类型
     */
    var mType = TYPE_TREASURE


    fun setCountDownTv(tv: TextView) {
        this.mTextView = WeakReference(tv)
        // -1 means nothing is cached, and zero also skips the refresh.
        if (mCacheTickTime > 0) {
            updateCountDown(mCacheTickTime)
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        // Ticks that arrive with no live view are neither cached nor shown.
        if (mTextView?.get() == null) {
            return
        }
        this.mCacheTickTime = millisUntilFinished
        updateCountDown(millisUntilFinished)
    }

    private fun updateCountDown(millisUntilFinished: Long) {
        this.mTextView?.get()?.run {
            visibility = if (millisUntilFinished == 0L) View.GONE else View.VISIBLE
            if (mType == TYPE_TREASURE) {
                text = DateFormatUtils.formatTimeToTeasure(millisUntilFinished)
            }

        }
    }

    override fun onFinish() {
        // If the view is gone, the timer cancels and clears its cache without notifying the
        // listener.
        this.mTextView?.get() ?: return this.doCancel()
        if (mType == TYPE_TREASURE) {
            this.mTextView?.get()?.run {
                visibility = View.GONE
            }
        }
        mElapsedListener.onElapsedFinished()
        resetCacheTime()
    }


    fun doCancel() {
        cancel()
        resetCacheTime()
    }

    private fun resetCacheTime() {
        mCacheTickTime = -1
    }
}
