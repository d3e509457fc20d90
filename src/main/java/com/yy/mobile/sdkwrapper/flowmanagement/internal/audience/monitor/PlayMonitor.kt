/*
 * Times how long each uid stays between LOADING and either PLAYING or STOP, and logs slow starts.
 * onPlayStatusChanged routes LOADING to addPlayInfo, which records the uid and the current time in
 * a shared set. It routes PLAYING or STOP to removePlayInfo, which looks up the uid, grades the
 * elapsed time with getSlowLevelByDuration and drops the entry. Other statuses are ignored.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.monitor

import com.yy.base.logger.MLog
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo

object PlayMonitor {

    private const val TAG = "PlayMonitor"

    private val mMonitorSet = HashSet<PlayStatObject>()

    /**
     * Millisecond thresholds compared with strict greater-than: exactly 7000 ms grades medium,
     * 7001 ms grades high, and 3000 ms or less gives no level and no log.
     */
    private const val SLOW_HIGH = 7000
    private const val SLOW_MEDIUM = 5000
    private const val SLOW_LOW = 3000

    private var mHasAddListener = false

    fun init() {
        MLog.info(TAG, "init called")
        // The flag flips only on the first call; later calls just log.
        if (!mHasAddListener) {
            mHasAddListener = true
        }
    }

    private fun onPlayStatusChanged(playInfo: VideoPlayInfo, status: VideoPlayStatus) {
        when (status) {
            VideoPlayStatus.LOADING -> addPlayInfo(playInfo, status)
            VideoPlayStatus.PLAYING -> removePlayInfo(playInfo, status)
            VideoPlayStatus.STOP -> removePlayInfo(playInfo, status)
            else -> { }
        }
    }


    private fun removePlayInfo(playInfo: VideoPlayInfo, status: VideoPlayStatus) {
        val playStatObject = mMonitorSet.find {
            it.uid == playInfo.uid
        }
        MLog.info(TAG, "removePlayInfo called, playStatus:$status, playInfo: $playInfo, playStatObject: $playStatObject, monitorSet: $mMonitorSet")
        if (playStatObject != null) {
            val duration = System.currentTimeMillis() - playStatObject.startMillis
            getSlowLevelByDuration(duration)?.let {
                // STOP is reported as play error and PLAYING as play slow; nothing is logged when
                // the level is null.
                MLog.info(TAG, "mt===========${if (status == VideoPlayStatus.PLAYING) "play slow" else "play error"}, level: $it, duration: $duration, info: $playStatObject")
            }
        }
        if(playStatObject != null) {
            mMonitorSet.remove(playStatObject)
        }
    }

    private fun addPlayInfo(playInfo: VideoPlayInfo, status: VideoPlayStatus) {
        val playStatObject = PlayStatObject(playInfo.uid, System.currentTimeMillis())
        // PlayStatObject equality uses only uid, so adding a uid that is already present keeps the
        // earlier startMillis, and time counts from the first LOADING.
        mMonitorSet.add(playStatObject)
        MLog.info(TAG, "addPlayInfo called, playStatus: $status, playInfo: $playInfo, monitorSet: $mMonitorSet")
    }

    private fun getSlowLevelByDuration(duration: Long): String? {
        return when {
            duration > SLOW_HIGH -> "high"
            duration > SLOW_MEDIUM -> "medium"
            duration > SLOW_LOW -> "low"
            else -> null
        }
    }
}
