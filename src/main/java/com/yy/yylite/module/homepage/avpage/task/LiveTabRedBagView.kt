/*
 * Shows a floating red-packet entrance that plays a frame animation. It slides sideways out of the
 * way while the current live page scrolls, and slides back 3 seconds after scrolling stops.
 * onLivingPageSelectedChange must be called for each newly selected page: it moves both scroll
 * listeners to that page and arms the delayed show. leaveAnim and showAnim share the isInitStatus
 * flag, which is true only while the view rests fully shown. A click opens the entrance target
 * when the view is fully shown or pulls it back when hidden, and in both cases reports a click
 * statistic.
 */
package com.yy.yylite.module.homepage.avpage.task

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.yy.appbase.hiido.RecyclerScrollListenerWrapper
import com.yy.appbase.ui.widget.DirectionListView
import com.yy.base.logger.KLog
import com.yy.base.utils.ResolutionUtils
import com.yy.router.RouterServiceManager
import com.yy.yylite.module.homepage.avpage.ILivingPager

import kotlin.random.Random

import satellite.yy.com.Satellite

class LiveTabRedBagView : FrameLayout {
    private val TAG = "LiveTabRedBagView"

    /**
     * Keeps leaveAnim from starting a second slide while one is running; cleared when the slide
     * ends.
     */
    private var isLeaving = false
    private var isShowing = false
    /**
     * Page whose channel list feeds the random join and whose scroll events drive the slides;
     * replaced in onLivingPageSelectedChange.
     */
    private var mCurPage: ILivingPager? = null
    var skipLink: String? = null   // 启用服务端的点击链接
    var animationDrawable: AnimationDrawable? = null
    private var leaveAnim: ObjectAnimator? = null

    /**
     * Slide distance in pixels: 40dp, so 120px on a density-3 screen; leaveAnim moves translationX
     * from 0 to this value and showAnim moves it back.
     */
    private var transOffset = ResolutionUtils.dip2Px(40f).toFloat()
    /**
     * Cleared at once by leaveAnim but set again only when the show slide finishes, so a click
     * during the show slide still counts as hidden.
     */
    private var isInitStatus = true

    constructor(context: Context?) : super(context) {
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    fun init(context: Context?) {
        if (context != null) {
            val gif = ImageView(context)
            gif.setImageResource(com.yy.yylite.R.drawable.live_tab_red_bag_anim)
            addView(gif)
            // The cast requires the resource to be an animation-list drawable and throws
            // otherwise.
            animationDrawable = gif.drawable as AnimationDrawable
            animationDrawable?.start()
        }
        this.setOnClickListener(object : OnClickListener {
            private var _mStart_: Long = 0
            override 
            fun onClick(v: View?) {

Satellite.trackView(v, null)
                Log.d("ViewPlugin","onclick sate!")

                // Clicks within 250 ms of the previous one are dropped; the timestamp is updated
                // on every click, dropped ones included, so taps kept under 250 ms apart never get
                // through.
                if (System.currentTimeMillis() - _mStart_ < 250) {
                    Log.d("ViewPlugin","click abort!")
                } else {
                    onViewClick()
                }

_mStart_ = System.currentTimeMillis()
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animationDrawable?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Together with the start on attach, this keeps the frame animation running only while the
        // view is in a window.
        animationDrawable?.stop()
    }

    private fun onViewClick() {
        KLog.i(TAG) {
            "[onViewClick] skipLink: $skipLink"
        }
        // When fully shown the click opens a target; when slid aside it only brings the view back.
        if (isInitStatus) {
            if (!skipLink.isNullOrEmpty()) {
                // 优先使用服务配置的跳转链接
                RouterServiceManager.getYYUriService()?.handleUri(Uri.parse(skipLink))
            } else {
                // 默认里面进入一个随机频道
                val channelDatas = mCurPage?.channelData
                if (!channelDatas.isNullOrEmpty()) {
                    // Index in 0 until size, e.g. 0..4 for five channels; the empty check above
                    // keeps nextInt from getting a zero bound, which throws.
                    val randomIndex = Random.nextInt(channelDatas.size)
                    RouterServiceManager.liveProxyService?.getLiveService()?.joinChannel(channelDatas[randomIndex])
                }
            }
        } else {
            // A running leave slide is cancelled first so two animators don't drive translationX
            // at once.
            if (leaveAnim is ObjectAnimator && leaveAnim?.isRunning == true) {
                leaveAnim?.cancel()
            }
            showAnim()
        }
        // Sent after the action; showAnim leaves isInitStatus unchanged until its slide ends, so
        // key1 reflects the state at the moment of the click.
        LiveTabTaskStatis.liveTabNewerFloatClick(isInitStatus)
    }

    fun leaveAnim() {
        KLog.d(TAG) {
            "[leaveAnim] isLeaving: $isLeaving, isInitStatus: $isInitStatus"
        }
        // Starts only from the fully shown state, so the many onScroll calls of one scroll start a
        // single slide.
        if (!isLeaving && isInitStatus) {
            isLeaving = true
            isInitStatus = false
            leaveAnim = ObjectAnimator.ofFloat(this, "translationX", 0f, transOffset)
            leaveAnim?.duration = 300
            leaveAnim?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    isLeaving = false
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
            leaveAnim?.start()
        }
    }

    fun showAnim() {
        KLog.d(TAG) {
            "[showAnim] isShowing: $isShowing, isInitStatus: $isInitStatus"
        }
        // Runs only when hidden and not already showing, so the delayed runnable and a click
        // landing together don't stack two slides.
        if (!isShowing && !isInitStatus) {
            isShowing = true
            val animator = ObjectAnimator.ofFloat(this, "translationX", transOffset, 0f)
            animator.duration = 300
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    isShowing = false
                    isInitStatus = true
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
            animator.start()
        }
    }

    fun onLivingPageSelectedChange(curPage: ILivingPager?) {
        // Selecting the same page again is ignored, so listeners are not registered twice; the old
        // page gets null and true, the new page the listeners and false.
        if (mCurPage != curPage) {
            startEntranceShowTask()
            mCurPage?.setOnScrollDirectionListener(null)
            curPage?.setOnScrollDirectionListener(onScrollDirectionListener)

            mCurPage?.addOrRemoveScrollListener(onScrollDirectionListenerV2, true)
            curPage?.addOrRemoveScrollListener(onScrollDirectionListenerV2, false)
            mCurPage = curPage
        }
    }

    private var onScrollDirectionListener = object : DirectionListView.OnScrollDirectionListener {
        override fun onScrollUp() {
        }

        override fun onScrollDown() {
        }

        // Any scroll movement hides the entrance and drops a pending show, so it does not slide
        // back mid-scroll.
        override fun onScroll() {
            leaveAnim()
            removeCallbacks(showTaskEntranceDelayRunnable)
        }

        override fun onStopScroll() {
            startEntranceShowTask()
        }
    }

    /**
     * Declared after onScrollDirectionListener because property initializers run in order; placed
     * earlier it would wrap a listener not yet set.
     */
    private var onScrollDirectionListenerV2 = RecyclerScrollListenerWrapper(onScrollDirectionListener)

    internal val showTaskEntranceDelayRunnable: Runnable = Runnable {
        showAnim()
    }

    fun startEntranceShowTask() {
        // Removing first leaves at most one pending show, so each stop of scrolling restarts the
        // full 3-second wait.
        removeCallbacks(showTaskEntranceDelayRunnable)
        postDelayed(showTaskEntranceDelayRunnable,
        3000L)
    }

}
