/*
 * Bottom info bar of a video item: each constructor applies the same background, inflates the info
 * layout into itself and sets 8dp side and 7dp bottom padding. Callers store the duration text
 * with setTotalTime and then render both it and the play count through updatePlayCount.
 * setPlayInfo performs the two in that order, because updatePlayCount only displays whatever
 * duration was stored before it ran.
 */
package com.yy.yylite.module.homepage.ui.viewitem.video

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.yy.lite.bizapiwrapper.appbase.util.useDINFont as setNumberTypeface
import com.yy.base.utils.DensityUtils
import com.yy.yylite.R
import kotlinx.android.synthetic.main.video_item_info_layout.view.*

/**
 * 信息栏
 */
class VideoInfoLayout : ConstraintLayout {


    // 总时长
    private var totalTime = ""

    constructor(context: Context) : super(context) {
        setBackgroundResource(R.drawable.video_bottom_bar_bg)
        LayoutInflater.from(context).inflate(R.layout.video_item_info_layout, this, true)
        setPadding(DensityUtils.dpToPx(8f), 0, DensityUtils.dpToPx(8f), DensityUtils.dpToPx(7f))
        totalTime = ""
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setBackgroundResource(R.drawable.video_bottom_bar_bg)
        LayoutInflater.from(context).inflate(R.layout.video_item_info_layout, this, true)
        setPadding(DensityUtils.dpToPx(8f), 0, DensityUtils.dpToPx(8f), DensityUtils.dpToPx(7f))
        totalTime = ""
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setBackgroundResource(R.drawable.video_bottom_bar_bg)
        LayoutInflater.from(context).inflate(R.layout.video_item_info_layout, this, true)
        setPadding(DensityUtils.dpToPx(8f), 0, DensityUtils.dpToPx(8f), DensityUtils.dpToPx(7f))
        totalTime = ""
    }

    fun updatePlayCount(playCount: Long, extText: String) {

        mPlayCount.setNumberTypeface()
        // Counts above 10000 are shown in units of 万 with one decimal, placed before extText; for
        // example 25300 gives "2.5" and "万" + extText. Exactly 10000 still takes the plain branch
        // and shows "10000".
        if (playCount > 10000) {
            mPlayCount.setText(String.format("%.1f", playCount / (10000f)))
            mPlayCountSuffix.setText("万" + extText)
        } else {
            mPlayCount.setText("" + playCount)
            mPlayCountSuffix.setText(extText)
        }

        mTotalTime.setNumberTypeface()
        // The duration comes from the stored value, so an empty string clears any earlier text.
        if (TextUtils.isEmpty(totalTime)) {
            mTotalTime.setText("")
        } else {
            mTotalTime.setText("" + totalTime)
        }
    }

    fun setTotalTime(time: String) {
        this.totalTime = time
    }

    fun setPlayInfo(
        time: String,
        playCount: Long,
        extText: String
    ) {
        setTotalTime(time)
        updatePlayCount(playCount, extText)
    }
}
