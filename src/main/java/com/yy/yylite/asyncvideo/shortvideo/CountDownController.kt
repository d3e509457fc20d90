/*
 * Counts down once per second on a View's message queue and reports ticks, completion or
 * cancellation to a callback. startCountDown cancels any current run, stores the position and
 * callback, primes the single reusable runnable and posts it. Each run reports a tick and reposts
 * itself one second later until the count reaches zero. stopCountDown, which also runs when the
 * view detaches, reports onCountStopped only while the shared isCounting flag is set, then removes
 * pending posts.
 */
package com.yy.yylite.asyncvideo.shortvideo

import android.graphics.Rect
import android.view.View
import com.yy.base.logger.KLog
import com.yy.yylite.baseapi.util.isAbsoluteInVisibility

/**
 * 短视频自动连播倒计时控制器
 */
class CountDownController(
    private val mAssociationView: View
) {
    private var callBack: CountDownCallback? = null

    private var countDownPosition = 0

    private var isCounting = false

    init {
        //页面销毁的时候，停止倒计时
        mAssociationView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View?) {
            }

            override fun onViewDetachedFromWindow(v: View?) {
                stopCountDown()
            }

        })
    }

    /**
     * One instance is reused by every start, so removeCallbacks in stopCountDown can find it by
     * identity.
     */
    private val mCountRunnable by lazy {
        CountDownRunnable()
    }

    /**
     * 开始倒计时
     * ps：请注意在销毁页面的时候移除
     */
    fun startCountDown(position: Int, countDownSecond: Int, callBack: CountDownCallback) {
        // Stopping first reports onCountStopped for the old position and drops its pending post
        // before the runnable is re-primed.
        stopCountDown()
        isCounting = true
        this.callBack = callBack
        this.countDownPosition = position
        mCountRunnable.prepare(position, countDownSecond, callBack)
        mAssociationView.post(mCountRunnable)
        KLog.i("ContinuePlayCountDown") { "[startCountDown] startCountDown position = $position second = $countDownSecond mAssociationView = $mAssociationView " }
    }

    fun stopCountDown() {
        KLog.i("ContinuePlayCountDown") { "removeCountRunnable" }
        //正在倒计时则通知position调用onCountStopped，并且移除本身的countRunnable
        if (isCounting) {
            callBack?.onCountStopped(countDownPosition)
        }
        isCounting = false
        mAssociationView.removeCallbacks(mCountRunnable)
    }

    inner class CountDownRunnable : Runnable {

        private var position: Int = -1

        private var countDownSecond: Int = 0

        private var startCount: Int = 0

        private var callBack: CountDownCallback? = null

        fun prepare(position: Int, countDownSecond: Int, callBack: CountDownCallback) {
            this.position = position
            this.countDownSecond = countDownSecond
            this.startCount = countDownSecond
            this.callBack = callBack
        }

        override fun run() {
            KLog.i("ContinuePlayCountDown") {
                "CountDownRunnable running $isCounting countdown startCount=$startCount , second = $countDownSecond  mAssociationView is : $mAssociationView"
            }
            // startCount equals countDownSecond only before the first decrement, so the first run
            // skips this check. A later run for which isAbsoluteInVisibility reports true returns
            // without reposting and without any callback, and isCounting stays set.
            if (startCount != countDownSecond && mAssociationView.isAbsoluteInVisibility()) {
                //非首次执行且View不可见时，停止倒计时
                val rect = Rect()
                mAssociationView.getLocalVisibleRect(rect)
                KLog.i("ContinuePlayCountDown") {
                    "CountDownRunnable view became to be inVisibility rect = $rect} this.visibility = ${mAssociationView.visibility}"
                }
                return
            }
            if (isCounting) {
                // With 3 seconds, ticks report 3, 2 and 1 at 0, 1 and 2 s, and onCountFinished
                // fires at 3 s; a count of 0 or less finishes on the first run.
                if (countDownSecond > 0) {
                    callBack?.onCountTick(countDownSecond)
                    countDownSecond--
                    mAssociationView.postDelayed(this, 1000)
                } else {
                    callBack?.onCountFinished(position)
                }
            }
        }
    }

    interface CountDownCallback {
        fun onCountTick(countDownSecond: Int)
        fun onCountFinished(position: Int)
        fun onCountStopped(position: Int)
    }
}
