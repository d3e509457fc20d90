/*
 * Turns touches on the video area into double-tap and drag gestures, keeping all gesture state on
 * the VideoPanel through its static accessors. A down records the start point and a start seek
 * position, or toggles play/pause when it follows the previous down within 500 ms. Moves past a
 * pixel threshold pick a direction, then update a horizontal seek-time tip or a vertical preview.
 * The up applies a horizontal seek or just hides the tips, then resets the state.
 */
package com.yy.yylite.asyncvideo.videopanel

import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import com.yy.base.logger.Logger
import com.yy.base.memoryrecycle.views.YYImageView
import com.yy.base.memoryrecycle.views.YYLinearLayout
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.taskexecutor.TaskExecutor
import com.yy.base.utils.ScreenUtils
import com.yy.base.utils.TimeUtils
import com.yy.yylite.asyncvideo.R

internal class TouchSeekListener(private val panel: VideoPanel) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean = with(panel) {
        Logger.instance.log {
            "mVideoViewLayout:event.action=${event.action}"
        }

        // Lock mode consumes every event before any gesture handling, so no seek or toggle
        // happens.
        if (isLockSelected()) {
            setPlayButtonVisible(true)
            showBars(true)
            return true
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> return onActionDown(event)//计算触摸的事件类型和起始位置
            MotionEvent.ACTION_MOVE -> return onActionMove(event)//处理拖动手势
            MotionEvent.ACTION_UP -> return onActionUp(event)
        }
        // Any other action, such as ACTION_CANCEL, returns false and leaves the stored gesture
        // state unchanged.
        return false
    }

    private fun onActionUp(event: MotionEvent): Boolean = with(panel) {
        if (VideoPanel.getLastTouchX(panel) > 0 && VideoPanel.getLastTouchY(panel) > 0) {//只有触发过拖动手势，才消费事件
            // Pointer id 1 only hides the tip text; id 0 turns the horizontal offset from the
            // start x into a progress pair and applies it.
            if (VideoPanel.getActivePointerId(panel) == 1) {
                TaskExecutor.post { findViewById<YYTextView>(R.id.mVideoTips).visibility = View.GONE }
            } else if (VideoPanel.getActivePointerId(panel) == 0) {
                val pair = VideoPanel.computeSeekProgress(panel, (event.x - VideoPanel.getTouchStartX(panel)).toInt())
                VideoPanel.applySeekProgress(panel, pair.first, pair.second)
                TaskExecutor.post { findViewById<YYLinearLayout>(R.id.mTouchSeekTips).visibility = View.GONE }
            }
            VideoPanel.resetGestureState(panel)
            return true
        }
        // Without a drag the event is not consumed, and both tips are hidden through posted tasks.
        VideoPanel.resetGestureState(panel)
        TaskExecutor.post { findViewById<YYTextView>(R.id.mVideoTips).visibility = View.GONE }
        TaskExecutor.post { findViewById<YYLinearLayout>(R.id.mTouchSeekTips).visibility = View.GONE }
        return false
    }

    private fun onActionDown(event: MotionEvent): Boolean = with(panel) {
        // Because the stored time is refreshed on every quick down, a third tap within 500 ms of
        // the second toggles again.
        if (System.currentTimeMillis() - VideoPanel.getTouchDownTime(panel) < 500) {
            //进入两次点击模式,必须放在最上面
            VideoPanel.setTouchDownTime(panel, System.currentTimeMillis())
            findViewById<YYImageView>(R.id.mBtnPlayPause).apply {
                isSelected = !isSelected
            }
            if (findViewById<YYImageView>(R.id.mBtnPlayPause).isSelected) {
                mVideoPlayerPresenter.resumePlayer()
            } else {
                mVideoPlayerPresenter.pausePlayer()
            }
            // The double tap returns before the reset, so the earlier start point and state stay.
            return true
        }
        VideoPanel.setTouchDownTime(panel, System.currentTimeMillis())//双击间隔时间控制，事件间隔小于500毫秒，不进行参数初始化操作
        VideoPanel.resetGestureState(panel)//初始化手势相关参数
        VideoPanel.setTouchStartX(panel, event.x)//记录起始触摸的x
        VideoPanel.setTouchStartY(panel, event.y)//记录起始触摸的y
        // Example: seek bar progress 40 with duration 60000 stores 24000.
        VideoPanel.setSeekPosition(
            panel,
            (findViewById<SeekBar>(R.id.mTimeSeekBar).progress / 100f * mVideoPlayerPresenter.getDuration()).toInt()
        )//获得视频开始播放位置
        return false
    }

    private fun onActionMove(event: MotionEvent): Boolean = with(panel) {
        // Both offsets are first measured from the touch start; past the threshold they may be
        // replaced by offsets from the last touch.
        VideoPanel.setBrightnessStart(panel, event.x - VideoPanel.getTouchStartX(panel))
        VideoPanel.setVolumeStart(panel, event.y - VideoPanel.getTouchStartY(panel))
        VideoPanel.setProgressStartX(panel, Math.abs(VideoPanel.getBrightnessStart(panel)))
        VideoPanel.setProgressStartY(panel, Math.abs(VideoPanel.getVolumeStart(panel)))
        if (VideoPanel.getProgressStartX(panel) > VideoPanel.getSeekStepPx(panel)
            || VideoPanel.getProgressStartY(panel) > VideoPanel.getSeekStepPx(panel)
        ) {//如果x或y偏移量大于阈值就触发拖动手势
            // A negative last touch means no drag yet, so this event picks the direction: 0 when
            // the horizontal offset is larger, 1 otherwise.
            if (VideoPanel.getLastTouchX(panel) < 0 || VideoPanel.getLastTouchY(panel) < 0) {
                VideoPanel.setSeekDirection(
                    panel,
                    if (VideoPanel.getProgressStartX(panel) > VideoPanel.getProgressStartY(panel)) 0 else 1
                )
            } else {
                // Once dragging, these hold the step since the previous move rather than the total
                // offset.
                VideoPanel.setBrightnessStart(panel, event.x - VideoPanel.getLastTouchX(panel))
                VideoPanel.setVolumeStart(panel, event.y - VideoPanel.getLastTouchY(panel))
            }
            // These branches need a positive last touch, so the move that first crosses the
            // threshold only picks a direction; the tips update from the next move.
            if (VideoPanel.getLastTouchX(panel) > 0 && VideoPanel.getLastTouchY(panel) > 0 && VideoPanel.getActivePointerId(panel) == 0) {//横向手势才设置时间
                val duration = (event.x - VideoPanel.getTouchStartX(panel)).toInt()

                findViewById<YYTextView>(R.id.mTouchSeekTime).setCompoundDrawablesWithIntrinsicBounds(
                    if (duration < 0) R.drawable.play_status_btn_left else R.drawable.play_status_btn_right,
                    0,
                    0,
                    0
                )

                findViewById<YYLinearLayout>(R.id.mTouchSeekTips).visibility = View.VISIBLE
                val screenWidth = ScreenUtils.getInstance().getScreenWidth()
                val totalDuration = mVideoPlayerPresenter.getDuration().toFloat()
                // A full screen-width drag moves by a fifth of the duration: start 20000, offset
                // 540 on a 1080 px screen and duration 100000 give 30000.
                val seekTime =
                    startPosition + duration.toFloat() / screenWidth * totalDuration * 0.2F

                val min =
                    (if (seekTime > totalDuration) totalDuration else seekTime).let {
                        if (it < 0) 0F else it
                    }

                findViewById<YYTextView>(R.id.mTouchSeekTime).text =
                    TimeUtils.formatTime(min.toInt())
            }
            if (VideoPanel.getLastTouchX(panel) > 0 && VideoPanel.getLastTouchY(panel) > 0 && VideoPanel.getActivePointerId(panel) == 1) {//纵向手势
                // The preview gets the start x and the vertical step from the previous move, not
                // the total vertical offset.
                mVideoPanelPresenter.updateSeekPreview(VideoPanel.getTouchStartX(panel).toInt(), VideoPanel.getVolumeStart(panel).toInt())
            }
            // Storing the last touch only past the threshold marks the drag as started for later
            // moves and the up.
            VideoPanel.setLastTouchX(panel, event.x)
            VideoPanel.setLastTouchY(panel, event.y)
        }
        return false//不消费事件
    }
}
