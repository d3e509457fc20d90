/*
 * Turns raw touches on the video panel into panel actions. The GestureDetector sorts each event:
 * taps go out through the click listener as ClickedType values, and a sideways scroll becomes a
 * touch seek. onTouch must get every event of a gesture, because the seek state set while
 * scrolling is settled only when onTouch sees the finger lift or the gesture cancel.
 */
package com.yy.yylite.asyncvideo.videopanel

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import com.yy.base.utils.ScreenUtils
import com.yy.yylite.module.homepage.utils.ClickedType
import com.yy.yylite.player.PlayerHolder

/**
 * Touches on the video panel: a tap shows or hides the bars, a double tap plays or pauses, and a
 * sideways drag seeks (a drag across the whole screen moves a fifth of the video).
 */
class VideoLayoutEvents(
    private val view: VideoPanelView,
    private val playPause: View,
    private val seekBar: SeekBar,
    private val topBar: View,
    private val videoTips: View,
    private val touchSeekTips: View,
    private val clickListener: VideoLayoutClickEvent.VideoLayoutClickListener
) : View.OnTouchListener {

    /**
     * seekBase is the play time when the drag began, seekDx the drag's whole x offset in pixels so
     * far; seeking marks a drag under way until the finger lifts.
     */
    private var seekBase = 0
    private var seekDx = 0
    private var seeking = false

    private val detector = GestureDetector(view.context, object : GestureDetector.SimpleOnGestureListener() {
        // Claiming the down event makes onTouch report it handled, so the view keeps receiving the
        // rest of the gesture.
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            clickListener.onVideoLayoutClicked(
                    if (topBar.visibility == View.VISIBLE) ClickedType.HideVideoBar else ClickedType.ShowVideoBar)
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            clickListener.onVideoLayoutClicked(ClickedType.Play)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            val start = e1 ?: return false
            // No seek while the total time is 0 or less or the panel is locked; this also keeps
            // the division by total in onTouch away from zero.
            if (view.mVideoTotalTime <= 0 || view.isLocked()) return false
            if (!seeking) {
                seeking = true
                seekBase = PlayerHolder.progressInfo().currentTime().value ?: 0
                videoTips.visibility = View.GONE
            }
            // Measured from the gesture's first event rather than summed from distanceX, so it is
            // always the whole drag.
            seekDx = (e2.x - start.x).toInt()
            view.updateTouchSeek(seekDx, seekBase)
            return true
        }
    })

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val handled = detector.onTouchEvent(event)
        if (seeking && (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL)) {
            seeking = false
            val total = view.mVideoTotalTime
            val width = ScreenUtils.getInstance().getWidthPixels().coerceAtLeast(1)
            // For example, seekBase 30000, a 540 px drag on a 1080 px screen and total 200000 give
            // 30000 + 0.5 × 200000 × 0.2 = 50000; the result is clamped to 0..total.
            val newTime = (seekBase + seekDx.toFloat() / width * total * 0.2f).toInt().coerceIn(0, total)
            // The first argument is the percent played: 50000 × 100 / 200000 gives 25.
            view.updateProgress(newTime * 100 / total, newTime)
            view.hideTouchSeekTips()
        }
        return handled
    }
}
