/*
 * Validates playback state changes for one video at a time and reports each accepted change as a
 * statistics event. reportStateChange first checks the new state against currentState with
 * isValidTransition. It then measures the elapsed play time, stamps the segment start and
 * same-video count onto the report, sends the report to HiidoStatis, and forwards any nonzero
 * watch time to the new-user task service. currentState advances only after all of this. Call
 * setPid when the video changes, so that the state machine restarts from None.
 */
package com.yy.yylite.asyncvideo.report

import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.router.RouterServiceManager
import com.yy.yylite.asyncvideo.VideoPageStatistics.PlayState
import com.yy.yylite.commonbase.hiido.HiidoStatis

internal class VideoWatchReporter {

    // 上一次打点时间（纳秒）
    private var lastTickNanos = 0L
    // 本段播放的起始时间（开始/重播时为0，恢复播放时取播放器时间）
    private var sessionIndex = 0
    /**
     * Holds the previously accepted report; a ResumePlay is rejected when this report has the same
     * type as the incoming one.
     */
    private var lastReportEvent: VideoWatchReport? = null
    // 当前pid 连续播放的数量
    private var sameVideoCount = 0
    // 当前状态
    var currentState: PlayState = PlayState.None
        private set
    // 上一次打点pid
    private var currentPid = ""

    /**
     * Switching to a different pid resets the state to None, so the next report must be BeginPlay
     * or ResumePlay. Because currentPid is already updated here, the following BeginPlay for that
     * pid raises sameVideoCount from 0 to 1.
     */
    fun setPid(pid: String) {
        if (currentPid != pid) {
            currentState = PlayState.None
            sameVideoCount = 0
            currentPid = pid
        }
    }


    /**
     *  汇报统计事件
     *
     * @param watchReport 给定的状态事件数据报告
     *
     */
    fun reportStateChange(watchReport: VideoWatchReport?) {
        if (watchReport == null) {
            KLog.e(TAG) { "[reportStateChange] watchReportEvent is null" }
            return
        }
        val newState = watchReport.playState
        KLog.i(TAG) { "reportStateChange newState= $newState  , currentState = $currentState" }
        // 检测状态转换是否有问题
        if (!isValidTransition(newState, watchReport)) {
            logLazy { "error state change from $currentState to $newState player = ${watchReport.reserved}" }
            return
        }
        // Runs before currentState is updated, because the elapsed time depends on the previous
        // state.
        val watchTime = calcElapsedMillis(newState)
        watchReport.startTime = updateSessionIndex(newState, watchReport.playerTime)
        watchReport.playTime = updateSameVideoCount(newState, watchReport.pid)
        watchReport.watchTime = watchTime
        // 设置上报时间和观看时长
        KLog.i(TAG) { "watchTime = $watchTime" }
        if (RuntimeContext.sIsDebuggable) {
            watchReport.isReportable()
        }
        lastReportEvent = watchReport
        val event = watchReport.getEvent()
        KLog.i(TAG) { "event = $event" }
        // 上报
        HiidoStatis.reportEvent(event)
        // Only a pausing state reached from a playing state yields nonzero time. For example,
        // BeginPlay followed by PausePlay 3.5 s later sends 3500 to the task service.
        if (watchTime != 0L) {
            reportNewUserTask(watchReport.pid, newState, watchTime)
        }
        // Updated last, so a rejected transition or an early return leaves the state unchanged.
        currentState = newState
    }

    /**
     * 判断视频阶段的转换是否有效
     *
     * @param newState 新的状态
     * @return 如果阶段转换存在问题，返回false，否则返回true
     */
    private fun isValidTransition(newState: PlayState, watchReport: VideoWatchReport): Boolean {
        // Replay is allowed only after EndPlay or QuitInMiddle. None accepts only BeginPlay or
        // ResumePlay, and any unlisted pair returns false.
        if (currentState == PlayState.None) {
            return newState == PlayState.BeginPlay || newState == PlayState.ResumePlay
        } else if (currentState == PlayState.BeginPlay) {
            if (newState == PlayState.PausePlay || newState == PlayState.QuitInMiddle || newState == PlayState.EndPlay) {
                return true
            } else if (newState == PlayState.ResumePlay) {
                if (lastReportEvent != null  && lastReportEvent?.type == watchReport.type) {
                    return false
                }
                return true
            }
            return false
        } else if (currentState == PlayState.PausePlay) {
            return newState == PlayState.QuitInMiddle || newState == PlayState.ResumePlay || newState == PlayState.EndPlay
        } else if (currentState == PlayState.ResumePlay) {
            if (newState == PlayState.PausePlay || newState == PlayState.EndPlay || newState == PlayState.QuitInMiddle) {
                return true
            } else if (newState == PlayState.ResumePlay) {
                if (lastReportEvent != null  && lastReportEvent?.type == watchReport.type) {
                    return false
                }
                return true
            }
            return false
        } else if (currentState == PlayState.EndPlay) {
            return newState == PlayState.Replay || newState == PlayState.BeginPlay
        } else if (currentState == PlayState.Replay) {
            return newState == PlayState.PausePlay || newState == PlayState.QuitInMiddle || newState == PlayState.EndPlay
        } else if (currentState == PlayState.QuitInMiddle) {
            return newState == PlayState.BeginPlay || newState == PlayState.Replay || newState == PlayState.ResumePlay
        }
        return false
    }

    // 调试包以 error 级别输出，其余以 info 级别输出
    private fun logLazy(message: () -> Any?) {
        if (RuntimeContext.sIsDebuggable) {
            KLog.e(TAG) { message() }
        } else {
            KLog.i(TAG) { message() }
        }
    }

    /**
     * 统计观看时长
     *
     * @param newState 新的状态
     * @return 本段时长
     */
    private fun calcElapsedMillis(newState: PlayState): Long {
        var duration = 0L
        if (isPausedState(newState)) {
            if (isPlayingState(currentState)) {
                val now = System.nanoTime()
                // Converts nanoseconds to milliseconds with integer division, so 2,500,000,000 ns
                // becomes 2500 ms.
                duration = (now - lastTickNanos) / (1000 * 1000)
            }
        }
        // The tick is reset on every accepted change, so each pause measures only the time since
        // the last reported state.
        lastTickNanos = System.nanoTime()
        return duration
    }

    /**
     * 更新本段播放的起始时间
     *
     * @param playState 播放状态
     */
    private fun updateSessionIndex(playState: PlayState, playerTime: Int): Int {
        // Pausing and ending states keep the previous value. For example, ResumePlay at playerTime
        // 42000 followed by PausePlay reports startTime 42000 both times.
        if (playState == PlayState.BeginPlay || playState == PlayState.Replay) {
            sessionIndex = 0
        } else if (playState == PlayState.ResumePlay) {
            sessionIndex = playerTime
        }
        return sessionIndex
    }

    /**
     * 更新当前pid 连续播放的数量
     *
     * @param playState 播放状态
     */
    private fun updateSameVideoCount(playState: PlayState, pid: String): Int {
        // Only BeginPlay and Replay increment the count. BeginPlay, EndPlay, Replay on the same
        // pid report 1, 1, 2.
        if (playState == PlayState.BeginPlay || playState == PlayState.Replay) {
            if (currentPid == pid) {
                sameVideoCount++
            } else {
                currentPid = pid
                sameVideoCount = 1
            }
        }
        return sameVideoCount
    }

    private fun isPlayingState(state: PlayState): Boolean {
        return (state == PlayState.None || state == PlayState.BeginPlay || state == PlayState.ResumePlay || state == PlayState.Replay)
    }
    private fun isPausedState(state: PlayState): Boolean {
        return state == PlayState.PausePlay || state == PlayState.EndPlay || state == PlayState.QuitInMiddle
    }

    private fun reportNewUserTask(pid: String, state: PlayState, time: Long) {
        KLog.i(TAG) { "[upLoadNewUserTask] video = $pid , videoState = $state, watchTime = $time" }
        val newUserTaskService = RouterServiceManager.getNewerTaskService()
        val map = HashMap<String, String>()
        map["videoId"] = pid
        map["video_status"] =  state.toString()
        map["duration"] = time.toString()
        // When the router returns no service, nothing is reported; the 60 is passed through
        // unchanged.
        newUserTaskService?.reportVideoTask(60, map)
    }

    companion object {
        private const val TAG = "VideoWatchReport"
    }

}
