/*
 * A right-hand dialog panel for live-room danmu settings: position, speed, text size, alpha and
 * brightness. On creation it reads the stored speed, size and model from LiveDanMuUtilV2,
 * highlights the matching option views and pushes the same values to the DanmuController. After
 * that, option clicks go through onClick, which highlights the chosen option and applies it to the
 * controller. The seek bars map progress to alpha and brightness; only alpha is written back to
 * LiveDanMuUtilV2 here. A per-instance view cache backs findCachedViewById and is cleared when the
 * view is destroyed.
 */
package com.yy.live.module.danmu

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.SeekBar
import android.widget.TextView
import com.yy.base.utils.DimenUtils
import com.yy.framework.core.ui.dialog.base.BaseDialog
import com.yy.live.R
import com.yy.live.module.danmu.utils.LiveDanMuUtilV2
import java.util.HashMap
import satellite.yy.com.Satellite

/**
 * Every option view is registered with this instance as its click listener, so the `when` in
 * onClick is the only place option clicks are handled.
 */
class DanmuSettingPanel(private val danmuController: DanmuController) : BaseDialog(), View.OnClickListener {

    private var alphaSeekBar: SeekBar? = null
    private var alphaValueText: TextView? = null

    private var positionTopText: TextView? = null
    private var positionBottomText: TextView? = null
    private var positionFullText: TextView? = null
    private var brightnessSeekBar: SeekBar? = null
    private var sizeSmallText: TextView? = null
    private var sizeMiddleText: TextView? = null
    private var sizeBigText: TextView? = null
    private var speedFastText: TextView? = null
    private var speedMiddleText: TextView? = null
    private var speedLowText: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.live_room_danmu_setting_panel, null, false)
    }

    /**
     * Highlighting and applying the stored values here keeps the selected options and the
     * controller in step with saved settings before the user touches anything.
     */
    override fun initViews(view: View?) {
        view?.let {
            alphaValueText = it.findViewById<View>(R.id.live_room_danmu_alpha_tv) as TextView
            // The two seek bars are looked up from the root of the hierarchy the inflated view
            // belongs to, not from the view itself.
            alphaSeekBar  = view.rootView.findViewById<View>(R.id.live_room_danmu_alpha_seek_bar) as SeekBar
            brightnessSeekBar = view.rootView.findViewById<View>(R.id.live_room_brightness_seek_bar) as SeekBar
            speedFastText = it.findClickableView(R.id.danmu_speed_fast)
            speedMiddleText = it.findClickableView(R.id.danmu_speed_middle)
            speedLowText = it.findClickableView(R.id.danmu_speed_low)
            sizeSmallText = it.findClickableView(R.id.danmu_size_small)
            sizeMiddleText = it.findClickableView(R.id.danmu_size_middle)
            sizeBigText = it.findClickableView(R.id.danmu_size_big)
            positionTopText = it.findClickableView(R.id.danmu_position_top)
            positionBottomText = it.findClickableView(R.id.danmu_position_bottom)
            positionFullText = it.findClickableView(R.id.danmu_position_fullscreen)

            highlightSpeed(LiveDanMuUtilV2.getInstance().speed)
            highlightSize(LiveDanMuUtilV2.getInstance().danmuTextSize)
            highlightPosition(LiveDanMuUtilV2.getInstance().danmuModel)

            danmuController.applySpeed(LiveDanMuUtilV2.getInstance().speed)
            danmuController.applySize(LiveDanMuUtilV2.getInstance().danmuTextSize)
            danmuController.applyModel(LiveDanMuUtilV2.getInstance().danmuModel)

            setupSeekBars()

            // Clicks on the panel background go to a shared singleton, not to this dialog's
            // onClick.
            view.setOnClickListener(ThrottledClickListener)
        }
    }

    /**
     * Being an object, its lastClickTime is shared by every panel instance. Each click is reported
     * to Satellite and logged, a second log line marks clicks within 250 ms of the previous one,
     * and the time is then recorded.
     */
    private object ThrottledClickListener : View.OnClickListener {

        private var lastClickTime = 0L

        override fun onClick(view: View?) {
            Satellite.trackView(view, null)
            Log.d("ViewPlugin", "onclick sate!")
            if (System.currentTimeMillis() - lastClickTime < 250) {
                Log.d("ViewPlugin", "click abort!")
            }
            lastClickTime = System.currentTimeMillis()
        }

    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> View.findClickableView(id: Int): T {
        val view = findViewById<View>(id) as T
        view.setOnClickListener(this@DanmuSettingPanel)
        return view
    }

    private fun setupSeekBars() {
        // Progress is set before the listener is attached, so this initial value does not call
        // setAlpha or rewrite the stored alpha. For example, a stored alpha of 60 gives (60 - 20)
        // / 80 * 255 = 127.5, truncated to 127.
        alphaSeekBar?.progress = percentToProgress(LiveDanMuUtilV2.getInstance().alpha)
        alphaValueText?.text = "${LiveDanMuUtilV2.getInstance().alpha}%"
        alphaSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            // This repeats setAlpha with the final progress when the drag ends. onProgressChanged
            // has usually applied that value already.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                setAlpha(seekBar.progress)
            }

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                setAlpha(progress)
            }

        })

        // The brightness bar holds the controller's value unchanged, with no percentage mapping.
        brightnessSeekBar?.progress = danmuController.currentBrightness()
        brightnessSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                setBrightness(seekBar.progress)
            }

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                setBrightness(progress)
            }

        })
    }

    private fun setBrightness(value: Int) {
        danmuController.applyBrightness(value)
    }

    override fun onResume() {
        super.onResume()
        // The listener is attached by now, so if the value differs, SeekBar calls
        // onProgressChanged and applyBrightness receives the value just read.
        brightnessSeekBar?.progress = danmuController.currentBrightness()
    }

    /**
     * Each call applies the alpha to the controller, updates the label and stores the percentage.
     * Storing it is what lets setupSeekBars restore the bar the next time the panel opens.
     */
    private fun setAlpha(value: Int) {

        // Seek bar progress is 0..255, the stored alpha is a percentage in 20..100
        val alphaValue = progressToPercent(value)

        danmuController.applyAlpha(alphaValue)

        alphaValueText?.text = "$alphaValue%"

        LiveDanMuUtilV2.getInstance().alpha = alphaValue
    }

    private fun progressToPercent(progress: Int): Int {
        // For example, 0 maps to 20, 255 to 100, and 128 to 128 / 255 * 80 + 20 = 60.16, truncated
        // to 60.
        return (progress / 255.0 * (100 - 20) + 20).toInt()
    }

    private fun percentToProgress(percent: Int) =
            ((percent.toFloat() - 20) / (100 - 20) * 255).toInt()

    /**
     * Time of the last option click seen by this instance, accepted or ignored. It is separate
     * from ThrottledClickListener's timestamp.
     */
    private var lastClickTime = 0L

    /**
     * A click within 250 ms of the previous one is ignored. The timestamp is updated either way,
     * so clicks at 0, 200 and 400 ms apply only the first, because 400 - 200 is still under 250.
     */
    override fun onClick(v: View) {
        Satellite.trackView(v, null)
        Log.d("ViewPlugin", "onclick sate!")
        if (System.currentTimeMillis() - lastClickTime < 250) {
            Log.d("ViewPlugin", "click abort!")
        } else {
            when (v) {
                positionTopText -> {
                    highlightPosition(DanmuModel.TOP)
                    danmuController.applyModel(DanmuModel.TOP)
                }
                positionBottomText -> {
                    highlightPosition(DanmuModel.BOTTOM)
                    danmuController.applyModel(DanmuModel.BOTTOM)
                }
                positionFullText -> {
                    highlightPosition(DanmuModel.FULL)
                    danmuController.applyModel(DanmuModel.FULL)
                }
                // Speeds 5, 8 and 15 belong to fast, middle and low, matching the values
                // highlightSpeed checks.
                speedFastText -> {
                    highlightSpeed(5)
                    danmuController.applySpeed(5)
                }
                speedMiddleText -> {
                    highlightSpeed(8)
                    danmuController.applySpeed(8)
                }
                speedLowText -> {
                    highlightSpeed(15)
                    danmuController.applySpeed(15)
                }
                // Sizes 16, 18 and 20 must match the values highlightSize checks, or no size
                // option will show as selected.
                sizeSmallText -> {
                    highlightSize(16)
                    danmuController.applySize(16)
                }
                sizeMiddleText -> {
                    highlightSize(18)
                    danmuController.applySize(18)
                }
                sizeBigText -> {
                    highlightSize(20)
                    danmuController.applySize(20)
                }
            }
        }

        lastClickTime = System.currentTimeMillis()

    }

    /**
     * Exactly one position view ends up selected. For any other model value, the current selection
     * is left as it is.
     */
    private fun highlightPosition(pos: DanmuModel) {
        if (pos == DanmuModel.TOP) {
            positionTopText?.isSelected = true
            positionBottomText?.isSelected = false
            positionFullText?.isSelected = false
        } else if (pos == DanmuModel.BOTTOM) {
            positionTopText?.isSelected = false
            positionBottomText?.isSelected = true
            positionFullText?.isSelected = false
        } else if (pos == DanmuModel.FULL) {
            positionTopText?.isSelected = false
            positionBottomText?.isSelected = false
            positionFullText?.isSelected = true
        }
    }

    /**
     * A stored speed other than 5, 8 or 15 leaves all three speed views as they were.
     */
    private fun highlightSpeed(speed: Int) {
        if (speed == 15) {
            speedLowText?.isSelected = true
            speedMiddleText?.isSelected = false
            speedFastText?.isSelected = false
        } else if (speed == 8) {
            speedLowText?.isSelected = false
            speedMiddleText?.isSelected = true
            speedFastText?.isSelected = false
        } else if (speed == 5) {
            speedLowText?.isSelected = false
            speedMiddleText?.isSelected = false
            speedFastText?.isSelected = true
        }
    }

    /**
     * A stored size other than 16, 18 or 20 leaves all three size views as they were.
     */
    private fun highlightSize(size: Int) {
        if (size == 16) {
            sizeBigText?.isSelected = false
            sizeMiddleText?.isSelected = false
            sizeSmallText?.isSelected = true
        } else if (size == 18) {
            sizeBigText?.isSelected = false
            sizeMiddleText?.isSelected = true
            sizeSmallText?.isSelected = false
        } else if (size == 20) {
            sizeBigText?.isSelected = true
            sizeMiddleText?.isSelected = false
            sizeSmallText?.isSelected = false
        }
    }

    override fun windowAnimationStyle(): Int {
        return R.style.DialogRightToMiddle
    }

    /**
     * The panel is a fixed-width, full-height strip anchored to the right edge, shown with the
     * DialogRightToMiddle animation style.
     */
    override fun windowWidth(): Int? {
        return DimenUtils.getDimensionPixelSize(R.dimen.live_danmu_panel_width)
    }

    override fun windowHeight(): Int? {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun windowGravity(): Int {
        return Gravity.RIGHT
    }

    private var viewCache: HashMap<Int, View>? = null

    /**
     * The map is created on first use. On a miss, the id is looked up in the dialog's current
     * view. If there is no view, or the id is not found, null is returned and nothing is cached,
     * so a later call tries again.
     */
    override fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var v = viewCache!![id]
        if (v == null) {
            v = view?.findViewById<View>(id) ?: return null
            viewCache!![id] = v
        }

        return v
    }

    override fun clearFindViewByIdCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after the view is destroyed stops the cache from returning views of a destroyed
        // hierarchy once the dialog's view is recreated.
        clearFindViewByIdCache()
    }
}
