/*
 * Shows the shared player's position, duration and buffer on a seek bar and two time labels, lets
 * the user seek by dragging, and reports when playback is close to its end. Each constructor
 * inflates the layout and wires the seek bar. bind then stores the listeners, item position, video
 * info and lifecycle owner, and subscribes to the duration, progress and buffer LiveData of
 * PlayerHolder's time view model. Updates apply only while active is true. Seek bar progress is
 * treated as a percentage of duration, and the seeking flag keeps player updates from moving the
 * thumb while the user drags it.
 */
package com.yy.yylite.module.homepage.ui.viewitem.video

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.yy.appbase.homepage.ShortVideoConfig
import com.yy.lite.bizapiwrapper.appbase.util.useDINFont as applyTypeface
import com.yy.appbase.util.observeWithView
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.AppLogger
import com.yy.base.utils.DimenUtils
import com.yy.base.utils.TimeFormatUtils
import com.yy.yylite.R
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.yylite.module.homepage.ui.viewholder.IViewHolderCallback
import com.yy.yylite.module.homepage.utils.onSeekBarTouch
import com.yy.yylite.player.PlayerHolder
import com.yy.yylite.player.PlayerLog

class VideoBottomBar : ConstraintLayout {

    /**
     * Set directly only by the non-animated show and hide paths below; the animated paths do not
     * assign it here.
     */
    var show = false
    private val barHeight: Float = DimenUtils.getDimension(R.dimen.video_bottom_bar_height)
    private val mTvCurrentProgressTime: TextView by lazy {
        findViewById<TextView>(R.id.mTvCurrentProgressTime).applyTypeface()
    }
    private val mTvMaxProgressTime: TextView by lazy {
        findViewById<TextView>(R.id.mTvMaxProgressTime).applyTypeface()
    }
    private val barAnimator = BarAnimator()

    /**
     * Last duration received while active. It starts at 0, and 0 disables every ratio computation
     * below, which also avoids dividing by zero.
     */
    private var duration = 0
    private var currentProgress = 0
    private var secondaryProgress = 0

    val mHeight get() = barHeight

    private var actionListener: BarActionListener? = null
    private var viewHolderCallback: IViewHolderCallback? = null
    private var seekListener: SeekListener? = null
    /**
     * Every observer checks this first, so a bar that is not active ignores updates from the
     * shared player.
     */
    var active = false
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * An optional second bar that mirrors the seek bar's progress and buffer ratios when the user
     * is not seeking.
     */
    private var progressBar: ProgressBar? = null

    interface SeekListener {
        fun onSeekStart(time: Long)
        fun onSeekProgress(time: Long)
        fun onSeekEnd(time: Long)
    }

    constructor(context: Context) : super(context) {
        setBackgroundResource(R.drawable.video_bottom_bar_bg)
        LayoutInflater.from(context).inflate(R.layout.video_item_bottom_bar, this, true)
        initSeekBar()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setBackgroundResource(R.drawable.video_bottom_bar_bg)
        LayoutInflater.from(context).inflate(R.layout.video_item_bottom_bar, this, true)
        initSeekBar()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setBackgroundResource(R.drawable.video_bottom_bar_bg)
        LayoutInflater.from(context).inflate(R.layout.video_item_bottom_bar, this, true)
        initSeekBar()
    }

    /**
     * Must be given a non-null lifecycleOwner for any subscription to happen, because initObserver
     * reads the stored owner.
     */
    fun bind(
        actionListener: BarActionListener?,
        viewHolderCallback: IViewHolderCallback?,
        seekListener: SeekListener?,
        shortVideoInfo: ShortVideoInfo?,
        position: Int,
        lifecycleOwner: LifecycleOwner?
    ) {
        this.actionListener = actionListener
        this.viewHolderCallback = viewHolderCallback
        this.seekListener = seekListener
        this.position = position
        this.mShortVideoInfo = shortVideoInfo
        this.lifecycleOwner = lifecycleOwner
        initObserver()
    }

    private var position = -1
    var mShortVideoInfo: ShortVideoInfo? = null

    /**
     * The non-animated branch cancels any running animation first, so a pending animation cannot
     * undo the visibility set here.
     */
    fun showWithAnimation(withAnimation: Boolean) {
        AppLogger.info(TAG) { "[show] withAnimation = $withAnimation" }
        if (withAnimation) {
            barAnimator.animateShow(this, barHeight)
        } else {
            barAnimator.cancel()
            visibility = View.VISIBLE
            show = true
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the bar keeps its layout space while hidden.
     */
    fun hideWithAnimation(withAnimation: Boolean) {
        AppLogger.info(TAG) { "[hide] withAnimation = $withAnimation" }
        if (withAnimation) {
            barAnimator.animateHide(this, barHeight)
        } else {
            barAnimator.cancel()
            visibility = View.INVISIBLE
            show = false
        }
    }

    fun getFullscreenView(): View = findViewById<ImageView>(R.id.mBtnFullscreen)

    private var seeking = false

    /**
     * Times passed to SeekListener are duration * progress / 100; for example, duration 60000 at
     * progress 25 gives 15000.
     */
    private fun initSeekBar() {
        findViewById<SeekBar>(R.id.mTimeSeekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                seeking = true
                actionListener?.onSeekBarTouchStart()
                seekBar?.let {
                    seekListener?.onSeekStart(duration.toLong() * it.progress / 100)
                    it.setThumb(DimenUtils.getDrawable(R.drawable.base_bg_basic_fun_seekbar_finger_touch))
                }
            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    seekListener?.onSeekProgress(duration.toLong() * progress / 100)
                }
            }

            // Order matters: the player seeks first, then the label shows the new time at once
            // without waiting for the next progress update, and only then are listeners told the
            // drag ended.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seeking = false
                actionListener?.onSeekBarTouchEnd()
                seekBar?.let {
                    seek(it.progress)
                    updateCurrentPlayTime(it.progress * duration / 100)
                    seekListener?.onSeekEnd(duration.toLong() * it.progress / 100)
                    it.setThumb(DimenUtils.getDrawable(R.drawable.base_bg_basic_fun_seekbar_finger))
                }
                mShortVideoInfo?.let {
                    it.onSeekBarTouch()
                }
            }
        })
    }

    /**
     * Clamps the percentage, so values above 100 seek to the full duration and negative values
     * seek to 0.
     */
    private fun seek(percentage: Int) {
        AppLogger.info(PlayerLog.TAG) { "seek percentage: $percentage" }
        val playerController = PlayerHolder
        when {
            percentage > 100 -> playerController.seekTo(duration.toLong())
            percentage < 0 -> playerController.seekTo(0L)
            else -> playerController.seekTo(duration.toLong() * percentage / 100)
        }
    }

    fun setProgressBar(progressBar: ProgressBar?) {
        this.progressBar = progressBar
    }

    /**
     * The three observers share the duration field. Progress and buffer ratios stay unchanged
     * until a positive duration has arrived.
     */
    private fun initObserver() {
        val playerController = PlayerHolder
        val playerModel = playerController.getTimeViewModel()
        observe(playerModel.getDurationLiveData(), this) {
            if (active) {
                duration = it!!
                if (duration > 0) {
                    mTvMaxProgressTime.text = TimeFormatUtils.formatDuration(duration.toLong())
                }
            }
        }
        // For example, progress 45000 with duration 90000 gives ratio 50. During a drag only the
        // time label changes. The thumb is left alone.
        observe(playerModel.getProgressLiveData(), this) {
            if (active) {
                currentProgress = it!!
                if (duration > 0) {
                    val ratio = currentProgress * 100 / duration
                    if (!seeking) {
                        val seekBar = findViewById<SeekBar>(R.id.mTimeSeekBar)
                        seekBar.progress = ratio
                        progressBar?.progress = ratio
                    }
                    updateCurrentPlayTime(currentProgress)
                }
                // A null video info or an interactive video skips the near-end check.
                if (mShortVideoInfo?.isInteractVideo_2 == false) {
                    checkDuration()
                }
            }
        }
        // The buffered amount is shown as secondary progress, using the same percentage conversion
        // as playback progress.
        observe(playerModel.getBufferLiveData(), this) {
            if (active) {
                secondaryProgress = it!!
                if (duration > 0) {
                    val ratio = secondaryProgress * 100 / duration
                    val seekBar = findViewById<SeekBar>(R.id.mTimeSeekBar)
                    seekBar?.secondaryProgress = ratio
                    progressBar?.secondaryProgress = ratio
                }
            }
        }
    }

    /**
     * Called both from the progress observer and right after a user seek.
     */
    private fun updateCurrentPlayTime(time: Int) {
        val str = TimeFormatUtils.formatPlayTime(time.toLong())
        if (RuntimeContext.sIsDebuggable) {
            AppLogger.info(TAG) { "updateCurrentPlayTime = $str , desc=${mShortVideoInfo?.desc}" }
        }
        mTvCurrentProgressTime.text = str
    }

    /**
     * A remaining time of 1 to 2000 counts as near the end. Zero, negative or larger values report
     * onNotNearEnd instead.
     */
    private fun checkDuration() {
        val currentProgress = this.currentProgress
        val duration = PlayerHolder.getTimeViewModel().getRemainingTime()
        if (duration !in 1..2000) {
            actionListener?.onNotNearEnd()
        } else {
            notifyIfEligible()
        }
    }

    /**
     * Reports onNearEnd only when there is a callback, a next item after this position (index is
     * not -1), and continuous play is turned on. In any other case nothing is reported, not even
     * onNotNearEnd.
     */
    private fun notifyIfEligible() {
        val viewHolderCallback = this.viewHolderCallback ?: return
        val index = viewHolderCallback.getNextPlayPosition(position)
        if (index == -1) return
        if (ShortVideoConfig.mContinuousPlayIsOpen) {
            actionListener?.onNearEnd()
        }
    }

    /**
     * When no lifecycle owner is set, the subscription is skipped without any error.
     */
    private fun <T> observe(data: LiveData<T>, bar: VideoBottomBar, listener: (T) -> Unit) {
        lifecycleOwner?.let {
            data.observeWithView(it, bar, listener)
        }
    }

    companion object {
        private const val TAG = "VideoBottomBar"
    }
}
