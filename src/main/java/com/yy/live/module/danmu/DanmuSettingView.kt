/*
 * Provides the danmu settings panel, which offers three exclusive positions, three speeds, three
 * text sizes and an alpha slider. The constructor inflates the layout, and init must then be
 * called with the controller. Init looks up the controls, marks the choices saved in the
 * LiveDanMuUtilV2 singleton and pushes them to the controller. Every later tap or slider move
 * follows the same path: update the selected state, tell the controller, then save the value back
 * to the singleton so the next panel starts from it.
 */
package com.yy.live.module.danmu

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import com.yy.lite.plugin.live.R
import com.yy.live.module.danmu.utils.LiveDanMuUtilV2

const val TAG = "DanmuSettingPanel"

class DanmuSettingView : FrameLayout, View.OnClickListener {

    private var mPositionTop: View? = null
    private var mPositionBottom: View? = null
    private var mPositionFullScreen: View? = null
    private var mSpeedFast: TextView? = null
    private var mSpeedMiddle: TextView? = null
    private var mSpeedLow: TextView? = null
    private var mSizeSmall: TextView? = null
    private var mSizeMiddle: TextView? = null
    private var mSizeBig: TextView? = null
    /**
     * All controller calls use ?., so when no controller is set the panel still updates its
     * selection and the saved settings.
     */
    var mDanmuController: IDanmuController? = null
    private var mAlphaSeekbar: SeekBar? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)
    constructor(context: Context, attr: AttributeSet?, defStyle: Int) : super(context, attr, defStyle) {
        View.inflate(context, R.layout.live_room_danmu_setting_panel, this)
    }

    /**
     * Must run once after inflation; until then all control fields are null and every selection
     * update does nothing. The saved speed, size and model are both shown and re-sent, so the
     * panel and the controller start from the same stored values.
     */
    fun init(danmuController: IDanmuController?) {
        mDanmuController = danmuController
        // This one is searched from rootView, the top of the whole hierarchy, while the other
        // controls are searched under this panel.
        mAlphaSeekbar = rootView.findViewById<View>(R.id.live_room_danmu_alpha_seek_bar) as SeekBar
        // speed
        mSpeedFast = getViewAndSetClickedListener(this, R.id.danmu_speed_fast)
        mSpeedMiddle = getViewAndSetClickedListener(this, R.id.danmu_speed_middle)
        mSpeedLow = getViewAndSetClickedListener(this, R.id.danmu_speed_low)
        // size
        mSizeSmall = getViewAndSetClickedListener(this, R.id.danmu_size_small)
        mSizeMiddle = getViewAndSetClickedListener(this, R.id.danmu_size_middle)
        mSizeBig = getViewAndSetClickedListener(this, R.id.danmu_size_big)
        // position
        mPositionTop = getViewAndSetClickedListener(this, R.id.danmu_position_top)
        mPositionBottom = getViewAndSetClickedListener(this, R.id.danmu_position_bottom)
        mPositionFullScreen = getViewAndSetClickedListener(this, R.id.danmu_position_fullscreen)

        setSpeedTvSelect(LiveDanMuUtilV2.getInstance().speed)
        setSizeTvSelect(LiveDanMuUtilV2.getInstance().danmuTextSize)
        switchDanmuModel(LiveDanMuUtilV2.getInstance().danmuModel)
        mDanmuController?.setSpeed(LiveDanMuUtilV2.getInstance().speed)
        mDanmuController?.setSize(LiveDanMuUtilV2.getInstance().danmuTextSize)
        mDanmuController?.setDanmuModel(LiveDanMuUtilV2.getInstance().danmuModel)

        initSeekBar()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> getViewAndSetClickedListener(rootView: View, id: Int): T {
        val viewT = rootView.findViewById<View>(id) as T
        viewT.setOnClickListener(this)
        return viewT
    }

    private fun initSeekBar() {
        // The saved progress is set before the listener is attached, so restoring it does not call
        // onAlphaChange and write the value back.
        mAlphaSeekbar?.progress = alpha2Progress(LiveDanMuUtilV2.getInstance().alpha)
        mAlphaSeekbar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                onAlphaChange(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            // Repeats the final progress once the drag ends; onProgressChanged has already
            // reported each step.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                onAlphaChange(seekBar.progress)
            }
        })
    }

    /**
     * 0 ~ 255
     */
    private fun onAlphaChange(progress: Int) {
        val alpha = progress2Alpha(progress)
        mDanmuController?.setAlpha(alpha)
        LiveDanMuUtilV2.getInstance().alpha = alpha
    }

    /**
     * 20 ~ 100
     */
    private fun progress2Alpha(progress: Int): Int {
        // Maps progress 0..255 linearly onto 20..100 and truncates. For example, 128 gives
        // 128/255*80+20 = 60.16, which becomes 60.
        return ((progress / 255.0) * 80 + 20).toInt()
    }

    override fun onClick(v: View) {
        // Branches match by equality against the nullable fields, so a click on any other view
        // falls through unchanged. Each branch updates the selection, the controller and the
        // stored setting, in that order.
        when(v) {
            mPositionTop -> {
                switchDanmuModel(DanmuModel.TOP)
                mDanmuController?.setDanmuModel(DanmuModel.TOP)
                LiveDanMuUtilV2.getInstance().danmuModel = DanmuModel.TOP
            }
            mPositionBottom -> {
                switchDanmuModel(DanmuModel.BOTTOM)
                mDanmuController?.setDanmuModel(DanmuModel.BOTTOM)
                LiveDanMuUtilV2.getInstance().danmuModel = DanmuModel.BOTTOM
            }
            mPositionFullScreen -> {
                switchDanmuModel(DanmuModel.FULL)
                mDanmuController?.setDanmuModel(DanmuModel.FULL)
                LiveDanMuUtilV2.getInstance().danmuModel = DanmuModel.FULL
            }
            mSpeedFast -> {
                // The values 5, 8 and 15 must stay identical to the cases in setSpeedTvSelect, or
                // the tapped option will not show as selected.
                setSpeedTvSelect(5)
                mDanmuController?.setSpeed(5)
                LiveDanMuUtilV2.getInstance().speed = 5
            }
            mSpeedMiddle -> {
                setSpeedTvSelect(8)
                mDanmuController?.setSpeed(8)
                LiveDanMuUtilV2.getInstance().speed = 8
            }
            mSpeedLow -> {
                setSpeedTvSelect(15)
                mDanmuController?.setSpeed(15)
                LiveDanMuUtilV2.getInstance().speed = 15
            }
            mSizeSmall -> {
                // Likewise, 16, 18 and 20 must match the cases in setSizeTvSelect.
                setSizeTvSelect(16)
                mDanmuController?.setSize(16)
                LiveDanMuUtilV2.getInstance().danmuTextSize = 16
            }
            mSizeMiddle -> {
                setSizeTvSelect(18)
                mDanmuController?.setSize(18)
                LiveDanMuUtilV2.getInstance().danmuTextSize = 18
            }
            mSizeBig -> {
                setSizeTvSelect(20)
                mDanmuController?.setSize(20)
                LiveDanMuUtilV2.getInstance().danmuTextSize = 20
            }
        }
    }

    private fun switchDanmuModel(model: DanmuModel) {
        // Marks exactly one of the three position views as selected and clears the other two.
        when(model) {
            DanmuModel.TOP -> {
                mPositionTop?.isSelected = true
                mPositionBottom?.isSelected = false
                mPositionFullScreen?.isSelected = false
            }
            DanmuModel.BOTTOM -> {
                mPositionTop?.isSelected = false
                mPositionBottom?.isSelected = true
                mPositionFullScreen?.isSelected = false
            }
            DanmuModel.FULL -> {
                mPositionTop?.isSelected = false
                mPositionBottom?.isSelected = false
                mPositionFullScreen?.isSelected = true
            }
        }
    }

    private fun setSpeedTvSelect(speed: Int) {
        // A stored speed other than 5, 8 or 15 matches no branch and leaves the selection
        // unchanged; on first init that means no speed is selected.
        when(speed) {
            5 -> {
                mSpeedFast?.isSelected = true
                mSpeedMiddle?.setSelected(false)
                mSpeedLow?.isSelected = false
            }
            8 -> {
                mSpeedFast?.isSelected = false
                mSpeedMiddle?.setSelected(true)
                mSpeedLow?.isSelected = false
            }
            15 -> {
                mSpeedFast?.isSelected = false
                mSpeedMiddle?.setSelected(false)
                mSpeedLow?.isSelected = true
            }
        }
    }

    private fun setSizeTvSelect(size: Int) {
        // As with speed, a size outside 16, 18 and 20 changes nothing.
        when(size) {
            16 -> {
                mSizeSmall?.isSelected = true
                mSizeMiddle?.isSelected = false
                mSizeBig?.isSelected = false
            }
            18 -> {
                mSizeSmall?.isSelected = false
                mSizeMiddle?.isSelected = true
                mSizeBig?.isSelected = false
            }
            20 -> {
                mSizeSmall?.isSelected = false
                mSizeMiddle?.isSelected = false
                mSizeBig?.isSelected = true
            }
        }
    }

    /**
     * 20 ~ 100
     */
    private fun alpha2Progress(alpha: Int): Int {
        // Inverse of progress2Alpha: 60 gives (40/80)*255 = 127.5, truncated to 127. So a saved
        // alpha can come back one step below the progress that produced it.
        return (((alpha - 20).toFloat() / 80) * 255).toInt()
    }
}
