/*
 * Shows one gift notice: a row with the sender's nickname, the gift name and the gift icon, plus a
 * separate row of digit images showing a running combo count, which is attached to an outer
 * RelativeLayout. runAnimation prepares the views, positions and timing, then hands off after 200
 * ms to one of two paths driven by the main-thread handler. Grade 0 items slide in and loop
 * scaleAnimator → onAnimEnd → delayRunnable, pulling further combo amounts from the listener's
 * small queue until about 800 ms pass without one. Higher grades sweep a mask in with a
 * ValueAnimator and step bigStreamLightRunnable through its states before delayRunnable hides
 * them. Hiding goes through fadeOutLayout, which resets the counters, frees this view's slot in
 * the shared areaStateArray and reports endAnimation(index); stopInShow and deInit tear the same
 * state down from outside.
 */
package com.yy.live.module.gift.streamlight

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.yy.base.env.RuntimeContext
import com.yy.base.image.RecycleImageView
import com.yy.base.imageloader.ImageConfig
import com.yy.base.imageloader.ImageUtil
import com.yy.base.logger.MLog
import com.yy.base.utils.ResolutionUtils
import com.yy.base.utils.SafeDispatchHandler
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.lite.api.ApiHolder
import com.yy.lite.plugin.live.R
import com.yy.live.PluginServiceManager

/**
 * Extends View but draws nothing itself. Everything visible lives in streamLightRootView, which is
 * inflated here without a parent, and in numberLayout and starIv, which this class adds to
 * numberLayoutParent. numberLayoutParent is dereferenced with !! in runAnimation, so it must be
 * non-null before any animation runs. exMarginBottom is added, in dp, to every bottom margin.
 */
class StreamLightView(context: Context, private val numberLayoutParent: RelativeLayout?, exMarginBottom: Int) : View(context) {
    /**
     * Slot id of this view, set by setIndex. It is written into areaStateArray while the view is
     * showing and passed to endAnimation when it hides.
     */
    private var index: Int = 0
    /**
     * Cap for the combo count. Five digits matches the five digit views in numberImageViews, so
     * the count never needs a sixth view.
     */
    private val maxGeneralGiftCount = 99999
    /**
     * Idle budget in ms for grade 0: delayRunnable hides the banner once delayTimeCount reaches
     * this value without a new combo arriving.
     */
    private val generalStreamLightDelayTime = 800
    /**
     * Handler step in ms: runAnimation sets 200 for grade 0 and 1100 otherwise. For grade 0 it is
     * both the polling interval and the amount added to delayTimeCount. With 200, the runs reach
     * 200, 400 and 600 while polling, and the fourth run reaches 800 and hides.
     */
    protected var delayTime = 1000
    /**
     * Number of combo pulses shown for the current item, starting at 1 for the first. It is
     * compared with the queue entry's shouldShowNum and used as the key into numList. Every
     * teardown resets it to 1.
     */
    private var animationTimes = 1//动画执行的第几次
    /**
     * State of bigStreamLightRunnable. The values 100, 300 and 500 name its three steps rather
     * than times, and the state cycles back to 100 after the last step.
     */
    private var timeCount = 100
    /** 区分手机分辨率 1 中低分辨率*/
    private val mPhoneType = RuntimeContext.sPhoneType
    /**
     * Supplies the per-sender combo queues and receives running and end notifications. It becomes
     * null after deInit, and every use is guarded, so the calls then do nothing.
     */
    private var streamLightListener: StreamLightListener? = null
    /** 当前正在处理的BEAN */
    var giftItem: GiftItem? = null


    /**
     * Horizontal row holding the plus image and five digit images. It is built once in
     * runAnimation and added to numberLayoutParent, not to streamLightRootView, so numberLp's
     * margins set its position.
     */
    private val numberLayout = LinearLayout(context)
    /**
     * Banner width in px (240dp), used as the slide distance for both the root view and the mask.
     */
    internal var maskWidth = 0

    internal var maskHeight = 0
    /**
     * Every delayed step runs on this main-looper handler. Teardown removes callbacks by runnable
     * identity, so each step must be posted as the same object later passed to removeCallbacks.
     */
    private var mhandler: Handler = SafeDispatchHandler(Looper.getMainLooper())
    var giftNumber = 0
    /**
     * Spark image shown briefly for higher grades. It is added once to numberLayoutParent and
     * positioned by starLp.
     */
    private var starIv: RecycleImageView = RecycleImageView(context)
    /**
     * One view per digit position, left to right. They are created in runAnimation when
     * numberLayout is first attached, so they are null before that and setCombo_number skips them.
     */
    private val numberImageViews = arrayOfNulls<RecycleImageView>(5)

    private val hideMask = object : Runnable {
        override fun run() {
            maskArea?.visibility = View.INVISIBLE
        }
    }
    /**
     * Hides the spark again; posted 400 ms after the spark is shown.
     */
    private val hideStartIv = object : Runnable {
        override fun run() {
            starIv.visibility = View.INVISIBLE
        }
    }
    private val task = object : Runnable {
        override fun run() {
            onAnimEnd()
        }
    }
    /**
     * Posted 200 ms after runAnimation has prepared the views; picks the path by grade. Grade 0
     * slides the root view in, shows the texts and background, and shows the starting count with
     * one scale pulse, which starts the onAnimEnd loop. Other grades go to streamLightFadeIn.
     * giftItem is non-null here because runAnimation sets it before posting this.
     */
    private val delayShowStreamLightTast = object : Runnable {
        override fun run() {
            if (giftItem!!.grade == 0) {
                playSLTranslation()
                tvNickName?.visibility = View.VISIBLE
                tvGiftName?.visibility = View.VISIBLE
                imgGiftIcon?.visibility = View.VISIBLE
                streamlightBg?.visibility = View.VISIBLE
                // Clamp so the count fits the five digit views: a starting num of 120000 is shown
                // as 99999.
                if (giftNumber > maxGeneralGiftCount) {
                    giftNumber = maxGeneralGiftCount
                }
                setCombo_number(giftNumber, numberLayout, false)
                scaleAnimator()
            } else {
                streamLightFadeIn()
            }
        }
    }
    private var maskArea: RecycleImageView? = null
    /**
     * The single mask-sweep animator. anim cancels any previous animator before replacing it, and
     * streamLightFadeIn refuses to start a second sweep while this one is running.
     */
    private var animator: ValueAnimator? = null
    /**
     * Last sweep offset applied, in px, so repeated animated values do not set translationX again.
     * anim resets it to 0.
     */
    private var oldEvalutorValue = 0
    /**
     * The pos passed to runAnimation; this is the areaStateArray slot cleared on teardown.
     */
    private var tagIdx = 0
    /**
     * Set to 10 or 24 for each sweep. For example, with 24 and a maskWidth of 720 px, each unit of
     * the animated value moves the mask 30 px.
     */
    internal var evalutorTimes = 0F// 动画缩小的倍数，蒙版宽度的evalutorTimes分之一

    /**
     * Idle watcher that runs after the last pulse. For grade 0 it adds delayTime to delayTimeCount
     * on each run. While the total is under 800 ms it looks up the sender's small queue entry. If
     * shouldShowNum now exceeds animationTimes, a new combo has arrived, so it resets the idle
     * count, advances animationTimes, adds the next amount and pulses again. Otherwise it polls
     * and reposts itself. At 800 ms, for any other grade, or with no item, it hides the banner.
     */
    private val delayRunnable = object : Runnable {
        override fun run() {
            if (giftItem != null) {
                if (giftItem!!.grade == 0) {
                    delayTimeCount += delayTime
                    if (delayTimeCount < generalStreamLightDelayTime) {
                        val key = giftItem!!.cachedKey
                        var smallStreamLightBean: GiftItem? = null
                        if (streamLightListener != null) {
                            // The boolean passed to the listener is whether the sender is the
                            // current user; it selects one of the listener's two queues. The same
                            // test appears wherever the queue is looked up.
                            if (giftItem!!.fromUid == PluginServiceManager.getUid()) {
                                smallStreamLightBean = streamLightListener!!.getSmallSLQueue(key, true)
                            } else {
                                smallStreamLightBean = streamLightListener!!.getSmallSLQueue(key, false)
                            }
                        }
                        if (smallStreamLightBean != null) {
                            if (smallStreamLightBean!!.shouldShowNum > animationTimes) {
                                // Reset the idle budget so the wait after this pulse starts again
                                // from zero.
                                delayTimeCount = 0
                                mhandler.removeCallbacks(this)
                                animationTimes++
                                var currentNum: Int? = smallStreamLightBean!!.firstNum
                                // The default amount is the entry's firstNum. numList overrides it
                                // only when its first key equals the new pulse number. For
                                // example, if animationTimes becomes 3 and numList starts with
                                // 3=10, currentNum is 10, firstNum becomes 10 and key 3 is
                                // removed.
                                if (giftItem!!.numList.size > 0) {
                                    val firstKey = giftItem!!.numList.keys.iterator().next()
                                    if (null != firstKey && firstKey == animationTimes) {
                                        currentNum = giftItem!!.numList[animationTimes]
                                        if (streamLightListener != null) {
                                            if (giftItem!!.fromUid == PluginServiceManager.getUid()) {
                                                // Writing the amount back to firstNum makes later
                                                // pulses with no numList entry reuse it.
                                                streamLightListener!!.getSmallSLQueue(key, true).firstNum = currentNum!!
                                            } else {
                                                streamLightListener!!.getSmallSLQueue(key, false).firstNum = currentNum!!
                                            }
                                        }
                                        giftItem!!.numList.remove(firstKey)
                                    }
                                }

                                // Add with saturation at 99999: giftNumber 99990 plus 20 gives
                                // 99999 rather than 100010.
                                if (giftNumber + currentNum!! > maxGeneralGiftCount) {
                                    giftNumber = maxGeneralGiftCount
                                } else
                                    giftNumber += currentNum
                                scaleAnimator()
                            } else {
                                // No new combo yet: poll the listener's stream queue anyway and
                                // check again after delayTime.
                                if (streamLightListener != null) {
                                    streamLightListener!!.pollStreamLight()
                                }
                                mhandler.postDelayed(this, delayTime.toLong())
                            }
                        } else {
                            mhandler.postDelayed(this, delayTime.toLong())
                        }
                    } else {
                        // Idle budget spent: clear the counter and hide. fadeOutLayout also
                        // removes this runnable.
                        delayTimeCount = 0
                        hideGiftStream()
                        mhandler.removeCallbacks(this)
                    }
                    return
                }
            }
            // Items above grade 0 always end here on their first run, once the sweep delay has
            // passed.
            hideGiftStream()
            mhandler.removeCallbacks(this)
        }
    }

    /**
     * Inflated without a parent. The !! uses in init and elsewhere assume that inflate returned a
     * view.
     */
    val streamLightRootView: View? = LayoutInflater.from(context).inflate(R.layout.live_streamlight_corelink_layout,
            null)
    private var streamlightBg: RecycleImageView? = null
    private var isNeedNobleIcon: Boolean = false

    private var tvNickName: TextView? = null
    private var tvGiftName: TextView? = null
    private var imgGiftIcon: RecycleImageView? = null
    private var mBigStreamLightTipView: View? = null

    /**
     * Shows "x" followed by the item's num for higher grades. bigStreamLightRunnable rewrites it
     * only when num changes.
     */
    private val bigStreamLightNumber: TextView
    private val vNumberlayoutReference: View// reference view whose screen position places the number layout

    /**
     * Shared layout params for numberLayout inside the RelativeLayout. The bottom margin is set
     * synchronously; the left margin is set in a posted runnable once the reference view has a
     * screen position.
     */
    private val numberLp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    private val starLp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    /**
     * Reused for the plus image and every digit view, which keeps them bottom-aligned within the
     * row.
     */
    private val plusLp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    private var plusXImageView: RecycleImageView? = null

    /**
     * Last num written to bigStreamLightNumber; 0 means none has been written. Every teardown
     * resets it to 0.
     */
    private var bigSLComboSendNumber = 0
    /**
     * Idle time accumulated by delayRunnable since the last pulse, in ms.
     */
    private var delayTimeCount = 0
    private var isLandscape = false

    /**
     * Three-step sequence for higher grades. It is first posted 400 ms after streamLightFadeIn
     * starts, then steps 300 ms apart. Step one shows the text views, tip and background. Step two
     * updates the x-count label and pulses the combo digits. Step three flashes the star for 400
     * ms on phones whose type is not 1. Each step changes timeCount before reposting, so removing
     * the callback midway leaves timeCount at the next step until streamLightFadeIn resets it to
     * 100.
     */
    private val bigStreamLightRunnable = object : Runnable {
        override fun run() {
            if (timeCount == 100) {
                isBigStreamLight(giftItem!!.grade, true)
                timeCount = 300
                mhandler.postDelayed(this, 300)
            } else if (timeCount == 300) {
                if (giftItem!!.num != bigSLComboSendNumber) {
                    bigSLComboSendNumber = giftItem!!.num
                    bigStreamLightNumber.text = "x" + giftItem?.num
                    bigStreamLightNumber.visibility = View.VISIBLE
                }
                if (giftNumber > maxGeneralGiftCount) {
                    giftNumber = maxGeneralGiftCount
                }
                setCombo_number(giftNumber, numberLayout, false)
                // When this pulse ends it runs onAnimEnd, which does nothing above grade 0, so the
                // grade 0 combo loop is not started here.
                scaleAnimator()
                timeCount = 500
                mhandler.postDelayed(this, 300)
            } else if (timeCount == 500) {
                if (RuntimeContext.getPhoneType() != 1) {
                    starIv.visibility = View.VISIBLE
                    mhandler.postDelayed(hideStartIv, 400)
                }
                timeCount = 100
                mhandler.removeCallbacks(this)
            }
        }
    }

    /**
     * Extra bottom offset in dp, added to every bottom margin computed here.
     */
    private var extendMarginBottom = exMarginBottom


    /**
     * Converts the mask size from dp, looks up the children of the inflated layout and configures
     * numberLayout and starIv. The digit views themselves are created later, in runAnimation.
     * numberLp and starLp are both anchored to the parent's bottom, so their bottomMargin values
     * decide the height.
     */
    init {
        maskWidth = ResolutionUtils.convertDpToPixel(240f, context).toInt()
        maskHeight = ResolutionUtils.convertDpToPixel(35f, context).toInt()
        streamlightBg = streamLightRootView!!.findViewById<View>(R.id.streamlight_bg) as RecycleImageView
        maskArea = streamLightRootView.findViewById<View>(R.id.mask_area) as RecycleImageView

        tvNickName = streamLightRootView.findViewById<View>(R.id.general_nickName_item) as TextView
        tvGiftName = streamLightRootView.findViewById<View>(R.id.general_giftName_item) as TextView
        imgGiftIcon = streamLightRootView.findViewById<View>(R.id.general_gift_icon) as RecycleImageView
        mBigStreamLightTipView = streamLightRootView.findViewById(R.id.bigStreamLight_tip_text)
        bigStreamLightNumber = streamLightRootView.findViewById<View>(R.id.bigStreamLight_number) as TextView
        vNumberlayoutReference = streamLightRootView.findViewById(R.id.v_numberlayout_reference)
        starIv.setId(R.id.streamlight_star_view_id)
        setUpSparkStar(0)
        numberLayout.setId(R.id.streamlight_number_layout_id)
        numberLayout.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        numberLayout.orientation = LinearLayout.HORIZONTAL
        numberLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        starLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
    }

    /**
     * Must be called before runAnimation, which writes to the array with no initialisation check.
     * A slot holds this view's index while showing and 0 after teardown.
     */
    fun setAreaStateArray(areaStateArray: IntArray) {
        this.areaStateArray = areaStateArray
    }


    /**
     * Starts showing info in slot pos; info must be non-null. Order matters here: background,
     * number-row margins and nickname are all compared against the previous giftItem. giftItem is
     * replaced only just before the 200 ms delayed start.
     */
    fun runAnimation(pos: Int, info: GiftItem?, isLandSpace: Boolean) {
        isLandscape = isLandSpace
        // In landscape, the stored preference (default true) can hide the banner. Only visibility
        // changes, so the timers and listener callbacks still run.
        if (isLandscape && !SharedPreferencesUtils.defaultPrf.getBoolean(GIFT_STREAM_STATUS_KEY, true)) {
            streamLightRootView!!.visibility = View.INVISIBLE
            numberLayoutParent!!.visibility = View.INVISIBLE
        } else {
            streamLightRootView!!.visibility = View.VISIBLE
            numberLayoutParent!!.visibility = View.VISIBLE
        }

        // The digits stay hidden until setCombo_number shows them.
        this.numberLayout.visibility = View.INVISIBLE
        areaStateArray!![pos] = index
        tagIdx = pos
        // Clamp grade to MaxGiftLevel - 1: a grade of 9 is treated as 6, so later lookups see at
        // most 6.
        info!!.grade = Math.min(info.grade, MaxGiftLevel - 1)
        setUpAnimBg(info)
        updateInfo(info)
        // Hide the big-light texts and background. delayShowStreamLightTast or
        // bigStreamLightRunnable shows them again.
        isBigStreamLight(info.grade, false)

        // Grade 0 registers its key with the listener as running and uses a 200 ms step; higher
        // grades use 1100 ms.
        if (info.grade == 0) {
            val key = info.cachedKey
            if (streamLightListener != null) {
                if (info.fromUid == PluginServiceManager.getUid()) {
                    streamLightListener!!.runingStateChange(key, true, true)
                } else {
                    streamLightListener!!.runingStateChange(key, false, true)
                }
            }
            delayTime = 200
        } else {
            delayTime = 1100
        }
        // Starting count: num for grade 0, combo for higher grades.
        if (info.grade == 0) {
            this.giftNumber = info.num
        } else {
            this.giftNumber = info.combo
        }

        // If numberLayout is not found under numberLayoutParent, it was never attached. In that
        // case the plus image and five digit views are built once and attached; later calls reuse
        // them.
        if (numberLayoutParent!!.findViewById<View>(numberLayout.getId()) == null) {
            if (info.grade == 0) {
                // Bottom margin in px converted from dp. With parentBottom 50 and
                // extendMarginBottom 0, this gives dip2Px(59) for grade 0 and dip2Px(56) for
                // higher grades.
                numberLp.bottomMargin = ResolutionUtils.dip2Px((parentBottom + General_Left_Move + extendMarginBottom).toFloat())
            } else {
                numberLp.bottomMargin = ResolutionUtils.dip2Px((parentBottom + BigStreamLight_Move + extendMarginBottom).toFloat())
            }

            plusXImageView = RecycleImageView(context)
            ImageUtil.loadImageBackgroundResource(
                    if (info.grade == 0) R.drawable.live_streamlight_normal_plus
                    else R.drawable.live_streamlight_vip_plus, plusXImageView, ImageConfig.fullImageConfig())
            plusLp.gravity = Gravity.BOTTOM
            numberLayout.addView(plusXImageView, plusLp)
            plusXImageView!!.visibility = View.INVISIBLE
            for (i in 0..4) {
                numberImageViews[i] = RecycleImageView(context)
                ImageUtil.loadImageBackgroundResource(R.drawable.live_streamlight_vip_0,
                        numberImageViews[i], ImageConfig.fullImageConfig())
                numberLayout.addView(numberImageViews[i], plusLp)
                numberImageViews[i]?.visibility = View.INVISIBLE
            }

            val grade = info.grade
            // Posted so it runs on a later main-thread pass, once the reference view can report
            // its screen position. leftMargin is the reference view's screen x plus 12 for grade 0
            // or 10 otherwise, added as raw pixels without dp conversion.
            vNumberlayoutReference.post(object : Runnable {
                override fun run() {
                    val location = IntArray(2)
                    var marginLeft = if (grade == 0) General_Margin_Left else BigStreamLight_Margin_left
                    vNumberlayoutReference.getLocationOnScreen(location)
                    marginLeft += location[0]
                    numberLp.leftMargin = marginLeft
                    numberLayout.layoutParams = numberLp
                }
            })

            numberLayoutParent.addView(numberLayout, numberLp)
        } else {
            numberLayout.setVisibility(View.VISIBLE)
            // Recompute the bottom margin only when there is no previous item or the grade
            // changed. A move from one higher grade to another keeps the current margin.
            if (giftItem == null || giftItem!!.grade != info.grade || this.giftItem == null) {
                if (info.grade == 0) {
                    numberLp.bottomMargin = ResolutionUtils.dip2Px((parentBottom + General_Left_Move + extendMarginBottom).toFloat())
                } else {
                    if (giftItem != null && giftItem!!.grade == 0 || this.giftItem == null) {
                        numberLp.bottomMargin = ResolutionUtils.dip2Px((parentBottom + BigStreamLight_Move + extendMarginBottom).toFloat())
                    }
                }
            }
            val grade = info.grade
            vNumberlayoutReference.post(object : Runnable {
                override fun run() {
                    val location = IntArray(2)
                    var marginLeft = if (grade == 0) General_Margin_Left else BigStreamLight_Margin_left
                    vNumberlayoutReference.getLocationOnScreen(location)
                    marginLeft += location[0]
                    numberLp.leftMargin = marginLeft
                    numberLayout.layoutParams = numberLp
                }
            })
        }

        // The star is attached only for higher grades, and only once. Its left edge sits 50 px
        // right of the reference view's screen x.
        if (numberLayoutParent!!.findViewById<View>(starIv.getId()) == null && info.grade > 0) {
            starLp.bottomMargin = ResolutionUtils.dip2Px((parentBottom + StarMargin_Offset + extendMarginBottom).toFloat())
            vNumberlayoutReference.post(object : Runnable {
                override fun run() {
                    val location = IntArray(2)
                    vNumberlayoutReference.getLocationOnScreen(location)
                    starLp.leftMargin = location[0] + 50
                    starIv.layoutParams = starLp
                }
            })
            numberLayoutParent.addView(starIv, starLp)
        }
        // Hidden until step three of bigStreamLightRunnable shows it.
        starIv.visibility = View.INVISIBLE
        setUpMask(info)

        giftItem = info
        // giftItem must be set before this post, because the runnable dereferences it.
        mhandler.postDelayed(delayShowStreamLightTast, 200)
    }

    /**
     * Reloads the background only when the new grade differs from the current item's. Phone type 1
     * with a grade above 0 uses the low table; everything else uses the high one. On the low path,
     * a grade past the table's end takes the last entry. A resulting id of 0 is skipped and the
     * old image stays.
     */
    private fun setUpAnimBg(info: GiftItem?) {
        if (info?.grade != giftItem?.grade && info != null) {
            var id = 0
            if (mPhoneType == 1 && info.grade > 0) {
                if (info.grade >= STREAM_LIGHT_LOW_BG.size) {
                    id = STREAM_LIGHT_LOW_BG[STREAM_LIGHT_LOW_BG.size - 1]
                } else if (info.grade >= 0) {
                    id = STREAM_LIGHT_LOW_BG[info.grade]
                }
            } else {
                if (info.grade >= STREAM_LIGHT_HIGH_BG.size) {
                    id = STREAM_LIGHT_HIGH_BG[STREAM_LIGHT_LOW_BG.size - 1]
                } else if (info.grade >= 0) {
                    id = STREAM_LIGHT_HIGH_BG[info.grade]
                } else {
                    id = STREAM_LIGHT_HIGH_BG[0]
                }
            }
            if (id > 0) {
                ImageUtil.loadImageResource(id, streamlightBg, ImageConfig.defaultImageConfig())
            }
        }
    }

    /**
     * Picks the mask image by grade, clamped to 0 .. STREAM_LIGHT_LOW_BG.size - 1, so grade -1
     * uses index 0. The mask starts hidden; streamLightFadeIn shows it for the sweep.
     */
    private fun setUpMask(info: GiftItem?) {
        if (info != null) {
            val id: Int
            if (info.grade >= STREAM_LIGHT_LOW_BG.size) {
                id = STREAM_LIGHT_LOW_BG.size - 1
            } else if (info.grade < 0) {
                id = 0
            } else {
                id = info.grade
            }

            ImageUtil.loadImageResource(STREAM_LIGHT_MASK[id], maskArea, ImageConfig.defaultImageConfig())
            maskArea?.visibility = View.INVISIBLE
        }
    }

    private fun setUpSparkStar(id: Int) {
        ImageUtil.loadImageResource(R.drawable.live_stream_effect_spark_01, starIv, ImageConfig.defaultImageConfig())

    }

    fun setRootViewPaddingLeft(paddingLeft: Int) {
        streamLightRootView?.setPadding(paddingLeft, 0, 0, 0)
    }

    private fun fadeInLayout(duration: Int, listener1: Animation.AnimationListener, view: View) {
        val anim = AlphaAnimation(0.0f, 1.0f)
        anim.duration = duration.toLong()
        anim.setAnimationListener(listener1)
        anim.fillAfter = true
        view.startAnimation(anim)
    }

    /**
     * Slides the root view in from maskWidth px to the left over 150 ms. Above Jelly Bean it
     * animates the translationX property. Otherwise it uses a view animation that starts one
     * own-width to the left.
     */
    private fun playSLTranslation() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            streamLightRootView!!.translationX = (-maskWidth).toFloat()
            translateAnimator(streamLightRootView, 150, object : GiftStreamLightAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {
                }
            }, -maskWidth, 0)
        } else {
            val as_10 = AnimationSet(true)
            val translateAnimation_10 = TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f)
            translateAnimation_10.duration = 150
            as_10.addAnimation(translateAnimation_10)
            streamLightRootView!!.startAnimation(as_10)
        }
    }

    private fun playMaskTranslation() {
        this.maskArea!!.translationX = (-maskWidth).toFloat()
        translateAnimator(this.maskArea!!, 300, object : GiftStreamLightAnimatorListener() {
            override fun onAnimationStart(animation: Animator) {
                maskArea?.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                mhandler.postDelayed(hideMask, 200)
                mhandler.postDelayed(delayRunnable, (delayTime + 200).toLong())
            }
        }, -maskWidth, 0)
    }

    /**
     * Entry point for grades above 0. On phone type 1 there is no sweep: the idle watcher is
     * simply scheduled delayTime + 900 ms later (2000 ms with 1100). Otherwise the mask sweeps in
     * over 300 ms, the background shows, the mask hides 100 ms later, and the idle watcher runs
     * delayTime + 200 ms after the sweep ends. Both paths restart bigStreamLightRunnable 400 ms
     * in.
     */
    private fun streamLightFadeIn() {
        if (mPhoneType == 1) {
            mhandler.postDelayed(delayRunnable, (delayTime + 900).toLong())
        } else {
            // A call made while a sweep is running only logs. The big-light steps below are still
            // posted.
            if (animator != null && animator?.isRunning!!) {
                if (!MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "xyz streamLightFadeIn is two callbacks！")
                }
            } else {
                // Phone type 2 uses 10 coarser steps; other types use 24.
                evalutorTimes = if (RuntimeContext.getPhoneType() == 2) {
                    MIDEVALUTORTIMES
                } else {
                    HIGHTEVALUTORTIMES
                }

                maskArea?.translationX = (-maskWidth).toFloat()
                maskArea?.visibility = View.VISIBLE
                anim(300, object : ValueAnimator.AnimatorUpdateListener {
                    override fun onAnimationUpdate(animation: ValueAnimator) {
                        val value = animation.getAnimatedValue() as Int
                        // The offset for animated value v is maskWidth * v / evalutorTimes,
                        // truncated. With maskWidth 720 and 24 steps, v = 12 gives 360, so
                        // translationX is -360; v = 24 brings it to 0.
                        val evalutor = (maskWidth * value / evalutorTimes).toInt()
                        // oldEvalutorValue is 0 after anim, so the first frame at v = 0 is skipped
                        // while translationX is already -maskWidth.
                        if (evalutor != oldEvalutorValue) {
                            oldEvalutorValue = evalutor
                            maskArea?.translationX = (-maskWidth + evalutor).toFloat()
                        }
                    }
                }, object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        tvNickName?.visibility = View.VISIBLE
                        tvGiftName?.visibility = View.VISIBLE
                        imgGiftIcon?.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        streamlightBg?.visibility = View.VISIBLE
                        mhandler.postDelayed(hideMask, 100)
                        mhandler.postDelayed(delayRunnable, (delayTime + 200).toLong())
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }
                }, 0, evalutorTimes.toInt())
            }
        }
        // Restart the big-light sequence from its first step.
        timeCount = 100
        if (null != bigStreamLightRunnable) {
            mhandler.postDelayed(bigStreamLightRunnable, 400)
        }
    }

    private fun starAnimation() {
        val set = AnimatorSet()
        set.playTogether(ObjectAnimator.ofFloat(starIv, "scaleX", 0f, 1f),
                ObjectAnimator.ofFloat(starIv, "scaleY", 0f, 1f))
        set.duration = 200
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                starIv.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                mhandler.postDelayed(hideStartIv, 400)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        set.start()
    }

    /**
     * Shared hide path. It cancels the pending watcher and big-light steps, hides every view
     * including numberLayoutParent, frees slot tagIdx and resets the counters. It then ends the
     * key's queue state through changeGeneralStreamLightState and finally reports
     * endAnimation(index), so the listener sees the slot already free. giftItem is kept, so the
     * next runAnimation compares against it.
     */
    private fun fadeOutLayout() {
        bigSLComboSendNumber = 0
        mhandler.removeCallbacks(delayRunnable)
        mhandler.removeCallbacks(bigStreamLightRunnable)
        setNumberImageVisibility(View.INVISIBLE)
        areaStateArray!![tagIdx] = 0
        animationTimes = 1

        if (streamLightRootView != null) {
            if (streamLightRootView.parent != null) {
                (streamLightRootView.getParent() as ViewGroup).clearAnimation()
            }
            streamLightRootView.setVisibility(View.INVISIBLE)
        }
        delayTimeCount = 0
        numberLayout.setVisibility(View.INVISIBLE)
        maskArea?.visibility = View.INVISIBLE
        starIv.visibility = View.INVISIBLE
        numberLayoutParent?.clearAnimation()
        numberLayoutParent?.visibility = View.INVISIBLE
        changeGeneralStreamLightState()
        streamLightListener?.endAnimation(index)
    }


    /**
     * Runs after each number pulse; only grade 0 continues. If the queue entry's shouldShowNum has
     * been reached, or there is no entry, the idle watcher is scheduled after delayTime. Otherwise
     * the next amount is added at once and scaleAnimator pulses again, so queued combos play back
     * to back. For example, shouldShowNum 3 after the first pulse gives pulses 2 and 3, then the
     * watcher.
     */
    fun onAnimEnd() {
        if (giftItem != null) {
            if (giftItem!!.grade == 0) {
                val key = giftItem!!.cachedKey
                var smallStreamLightBean: GiftItem? = null
                if (streamLightListener != null) {
                    if (giftItem!!.fromUid == PluginServiceManager.getUid()) {
                        smallStreamLightBean = streamLightListener!!.getSmallSLQueue(key, true)
                    } else {
                        smallStreamLightBean = streamLightListener!!.getSmallSLQueue(key, false)
                    }
                }
                if (smallStreamLightBean != null) {
                    if (animationTimes >= smallStreamLightBean!!.shouldShowNum) {
                        mhandler.postDelayed(delayRunnable, delayTime.toLong())
                    } else {
                        animationTimes++
                        var currentNum: Int? = smallStreamLightBean!!.firstNum
                        if (giftItem!!.numList.size > 0) {
                            val firstKey = giftItem!!.numList.keys.iterator().next()
                            if (null != firstKey && firstKey == animationTimes) {
                                currentNum = giftItem!!.numList[animationTimes]
                                if (streamLightListener != null) {
                                    if (giftItem!!.fromUid == PluginServiceManager.getUid()) {
                                        streamLightListener!!.getSmallSLQueue(key, true).firstNum = currentNum!!
                                    } else {
                                        streamLightListener!!.getSmallSLQueue(key, false).firstNum = currentNum!!
                                    }
                                }
                                giftItem!!.numList.remove(firstKey)
                            }
                        }
                        if (giftNumber + currentNum!! > maxGeneralGiftCount) {
                            giftNumber = maxGeneralGiftCount
                        } else
                            giftNumber += currentNum
                        scaleAnimator()
                    }
                } else {
                    mhandler.postDelayed(delayRunnable, delayTime.toLong())
                }
            }
        }
    }

    /**
     * One 300 ms pulse of the number row, scaling from 1.4x to 1x. It polls the listener first.
     * From the second pulse on, it re-renders the digits at pulse start; the caller renders the
     * first. Cancel is routed to the same handler as end.
     */
    private fun scaleAnimator() {
        if (streamLightListener != null) {
            streamLightListener!!.pollStreamLight()
        }
        numberLayout.clearAnimation()
        val listener1 = object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                if (animationTimes > 1) {
                    setCombo_number(giftNumber, numberLayout, false)
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                onAnimEnd()
            }

            override fun onAnimationCancel(animation: Animator) {
                onAnimationEnd(animation)
            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        }
        val set = AnimatorSet()
        set.addListener(listener1)
        set.playTogether(ObjectAnimator.ofFloat(numberLayout, "scaleX", 1.4f, 1f),
                ObjectAnimator.ofFloat(numberLayout, "scaleY", 1.4f, 1f))
        set.duration = 300
        set.start()
    }


    /**
     * Shows the plus sign and one digit image per decimal digit of number, picking the image table
     * by grade. For example, 1314 loads entries 1, 3, 1 and 4 into views 0 to 3. Views past the
     * digit count are not touched here; teardown hides them through setNumberImageVisibility. With
     * no current item, it tears down through stopInShow instead.
     */
    protected fun setCombo_number(number: Int, layout: LinearLayout?, unusual: Boolean) {
        if (layout == null) {
            return
        }
        layout.visibility = View.VISIBLE
        if (giftItem == null) {
            stopInShow()
            return
        }
        ImageUtil.loadImageBackgroundResource(
                if (giftItem!!.grade == 0) R.drawable.live_streamlight_normal_plus
                else R.drawable.live_streamlight_vip_plus, plusXImageView, ImageConfig.fullImageConfig())
        plusXImageView?.visibility = View.VISIBLE

        val nums = number.toString().toCharArray()
        val numbers = if (giftItem!!.grade == 0) STREAM_LIGHT_LOW_NUM else STREAM_LIGHT_HIGH_NUM
        for (i in nums.indices) {
            if (numberImageViews[i] != null) {
                ImageUtil.loadImageBackgroundResource(numbers[nums[i].toString().toInt()],
                        numberImageViews[i], ImageConfig.fullImageConfig())
                numberImageViews[i]?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Applies one visibility to the plus image and all five digit views.
     */
    private fun setNumberImageVisibility(visibility: Int) {
        plusXImageView?.visibility = visibility
        for (i in 0..4) {
            numberImageViews[i]?.visibility = visibility
        }
    }


    /**
     * Any previous animator is cancelled and dropped before the new one starts, so only one sweep
     * animator is referenced at a time. oldEvalutorValue is reset so the new sweep's offsets are
     * compared from 0.
     */
    private fun anim(duration: Long, listener: ValueAnimator.AnimatorUpdateListener?, listener1: Animator.AnimatorListener?, vararg values: Int) {
        if (animator != null) {
            animator?.cancel()
            animator = null
        }
        animator = ValueAnimator.ofInt(*values).setDuration(duration)
        animator?.addUpdateListener(listener)
        animator?.addListener(listener1)
        oldEvalutorValue = 0
        animator?.start()
    }

    /**
     * Builds and starts a translationX animation on view, from start to end px, with the given
     * listener.
     */
    private fun translateAnimator(view: View?, duraction: Int, listener1: GiftStreamLightAnimatorListener, start: Int, end: Int) {
        val objectAnimtor = ObjectAnimator.ofFloat(view, "translationX", start.toFloat(), end.toFloat())
        objectAnimtor.addListener(listener1)
        if (objectAnimtor.isRunning) {
            objectAnimtor.end()
        }
        objectAnimtor.duration = duraction.toLong()
        objectAnimtor.start()
    }

    /**
     * Does not register the listener on this View. It goes to the nickname and gift-name views
     * instead, each tagged with this StreamLightView so the handler can get it back from the
     * clicked view's tag.
     */
    override fun setOnClickListener(onClickListener: View.OnClickListener?) {
        if (tvNickName != null) {
            tvNickName!!.setOnClickListener(onClickListener)
            tvNickName?.setTag(this)
        }
        this.tvGiftName?.setOnClickListener(onClickListener)
        tvGiftName?.setTag(this)
    }

    /**
     * 在需要隐藏的时候调用
     */
    fun stopAnimator() {
        hideGiftStream()
    }

    /**
     * Immediate teardown while showing. It removes every pending step, hides the digits and
     * numberLayoutParent, and frees the slot and counters as fadeOutLayout does. The root view is
     * hidden only when it has a parent. It does not hide the mask or the star directly and does
     * not call endAnimation.
     */
    fun stopInShow() {
        mhandler.removeCallbacks(delayRunnable)
        mhandler.removeCallbacks(task)
        mhandler.removeCallbacks(hideMask)
        mhandler.removeCallbacks(delayShowStreamLightTast)
        mhandler.removeCallbacks(bigStreamLightRunnable)
        setNumberImageVisibility(View.INVISIBLE)
        if (streamLightRootView!!.parent != null) {
            (streamLightRootView.getParent() as ViewGroup).clearAnimation()
            streamLightRootView.setVisibility(View.INVISIBLE)
        }

        numberLayoutParent?.clearAnimation()
        numberLayoutParent?.visibility = View.INVISIBLE
        bigSLComboSendNumber = 0
        changeGeneralStreamLightState()
        areaStateArray!![tagIdx] = 0
        animationTimes = 1
        delayTimeCount = 0
    }

    /**
     * Final release. It clears every pending message, asks the listener to clear its small-queue
     * map and then drops it, and forgets the current item. Listeners are stripped from the sweep
     * animator before it is cancelled, so its end callback cannot schedule further steps.
     */
    fun deInit() {
        bigSLComboSendNumber = 0
        mhandler.removeCallbacksAndMessages(null)
        if (streamLightListener != null) {
            streamLightListener?.clearSmallSLHashMap()
            streamLightListener = null
        }
        giftItem = null
        setNumberImageVisibility(View.INVISIBLE)
        if (streamLightRootView!!.parent != null) {
            (streamLightRootView.getParent() as ViewGroup).clearAnimation()
            streamLightRootView.setVisibility(View.INVISIBLE)
        }

        if (null != animator) {
            animator?.removeAllListeners()
            animator?.cancel()
        }

        numberLayoutParent?.clearAnimation()
        numberLayoutParent?.visibility = View.INVISIBLE
    }

    /**
     * Base bottom offset in dp, added to the per-grade offset and extendMarginBottom for both the
     * number row and the star.
     */
    private var parentBottom = 0
    /**
     * Takes effect at once through resetPos.
     */
    fun setParentBottom(parentBottom: Int) {
        this.parentBottom = parentBottom
        resetPos()
    }

    /**
     * Sets the nickname only when the sender's name differs from the previous item's. The gift
     * icon is always reloaded from imageUri, passing the default gift drawable, and the gift-name
     * text is always updated.
     */
    private fun updateInfo(info: GiftItem?) {
        if (info != null) {
            if (this.giftItem == null || this.giftItem!!.fromName != info.fromName) {
                if (this.giftItem == null) {
                    this.isNeedNobleIcon = false

                }

                this.isNeedNobleIcon = false
                if (this.giftItem?.fromName != info.fromName) {
                    this.tvNickName?.setText(info.fromName)
                }
            }

            var imgUrl = info!!.imageUri
            ApiHolder.instance.imageLoader.loadImage(imgGiftIcon,
                    imgUrl,
                    R.drawable.live_ic_default_gift)
        }
        setupGiftNumAndName(info)

    }


    private fun setupGiftNumAndName(info: GiftItem?) {
        tvGiftName?.text = "送 " + info?.giftName
    }

    /**
     * 是否大火箭模式
     */
    private fun isBigStreamLight(grade: Int, isShow: Boolean) {
        // Hiding also hides bigStreamLightNumber. Showing leaves that label to
        // bigStreamLightRunnable's next step, which writes it when num changes.
        if (!isShow) {
            bigStreamLightNumber.visibility = View.INVISIBLE
            mBigStreamLightTipView?.visibility = View.INVISIBLE
            tvNickName!!.visibility = View.INVISIBLE
            tvGiftName!!.visibility = View.INVISIBLE
            imgGiftIcon?.visibility = View.INVISIBLE
            streamlightBg?.visibility = View.INVISIBLE
        } else {
            tvNickName!!.visibility = View.VISIBLE
            tvGiftName!!.visibility = View.VISIBLE
            imgGiftIcon?.visibility = View.VISIBLE
            mBigStreamLightTipView?.visibility = View.VISIBLE
            streamlightBg?.visibility = View.VISIBLE
        }
    }

    fun setIndex(index: Int) {
        this.index = index
    }

    /**
     * 切换小火箭在队列中的状态
     */
    private fun changeGeneralStreamLightState() {
        // Tells the listener the current key's stream has ended, for any grade, choosing the self
        // or other queue by sender uid. animationTimes returns to 1 either way.
        animationTimes = 1
        if (this.giftItem != null) {
            val key = this.giftItem!!.cachedKey
            if (streamLightListener != null) {
                if (this.giftItem!!.fromUid == PluginServiceManager.getUid()) {
                    streamLightListener!!.endStreamLight(key, true)
                } else {
                    streamLightListener!!.endStreamLight(key, false)
                }
            }
        }
    }

    private fun hideGiftStream() {
        fadeOutLayout()
    }

    fun setStreamLightListener(streamLightListener: StreamLightListener) {
        this.streamLightListener = streamLightListener
    }


    private fun freeBitmap(bitmap: Bitmap?) {
        if (bitmap != null && !bitmap.isRecycled) {
            bitmap.recycle()
        }
    }

    /**
     * Recomputes the bottom margins from parentBottom now and the left margins on the next post.
     * The number row moves only when an item exists; the star always moves.
     */
    fun resetPos() {
        if (giftItem != null) {
            if (giftItem!!.grade == 0) {
                numberLp.bottomMargin = ResolutionUtils.dip2Px((parentBottom + General_Left_Move + extendMarginBottom).toFloat())
            } else {
                numberLp.bottomMargin = ResolutionUtils.dip2Px((parentBottom + BigStreamLight_Move + extendMarginBottom).toFloat())
            }

            val grade = giftItem!!.grade
            vNumberlayoutReference.post(object : Runnable {
                override fun run() {
                    val location = IntArray(2)
                    var marginLeft = if (grade == 0) General_Margin_Left else BigStreamLight_Margin_left
                    vNumberlayoutReference.getLocationOnScreen(location)
                    marginLeft += location[0]
                    numberLp.leftMargin = marginLeft
                    numberLayout.layoutParams = numberLp
                }
            })
        }
        // The star's bottom margin is parentBottom - 10 + extendMarginBottom dp, so parentBottom
        // 50 gives dip2Px(40).
        starLp.bottomMargin = ResolutionUtils.dip2Px((parentBottom + StarMargin_Offset + extendMarginBottom).toFloat())
        vNumberlayoutReference.post(object : Runnable {
            override fun run() {
                val location = IntArray(2)
                vNumberlayoutReference.getLocationOnScreen(location)
                starLp.leftMargin = location[0] + 50
                starIv.layoutParams = starLp
            }
        })
    }

    /**
     * Only changes visibility. Pending handler steps, the slot and the counters are left as they
     * are.
     */
    fun setLayoutVisiableFalse() {
        if (streamLightRootView != null) {
            streamLightRootView.visibility = View.INVISIBLE
        }
        numberLayout.setVisibility(View.INVISIBLE)
        maskArea?.visibility = View.INVISIBLE
        starIv.visibility = View.INVISIBLE
        numberLayoutParent?.visibility = View.INVISIBLE
    }

    /**
     * Offsets used in dp for bottom margins and as raw pixels for left margins, the two sweep step
     * counts, and the preference key read in runAnimation.
     */
    companion object {
        private var TAG = "StreamLightView"

        /**
         * runAnimation clamps grades to one less than this, i.e. at most 6.
         */
        private var MaxGiftLevel = 7
        private var General_Margin_Left = 12
        private var BigStreamLight_Margin_left = 10
        private var General_Left_Move = 9
        private var BigStreamLight_Move = 6
        private var StarMargin_Offset = -10
        private var MIDEVALUTORTIMES = 10F// 动画缩小的倍数，蒙版宽度的evalutorTimes分之一
        private var HIGHTEVALUTORTIMES = 24F// 动画缩小的倍数，蒙版宽度的evalutorTimes分之一
        /**
         * Preference key: when it is false, the banner is hidden in landscape.
         */
        var GIFT_STREAM_STATUS_KEY = "gift_stream_status_key"

    }

    /**
     * No-op base class, so callers override only the callbacks they need.
     */
    open class GiftStreamLightAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}

        override fun onAnimationStart(animation: Animator) {}
    }

    /**
     * Must be set through setAreaStateArray before runAnimation. As a lateinit property, reading
     * it earlier throws.
     */
    private lateinit var areaStateArray: IntArray
}
