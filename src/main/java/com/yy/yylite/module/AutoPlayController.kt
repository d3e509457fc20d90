/*
 * Holds the home list's auto-play state as one process-wide singleton that other code reads and
 * writes directly. Every setter except the mobile-network flag's logs the new value before storing
 * it. Setting the current request also moves the old value into the last-operate index. The
 * mobile-network flag has no storage here and reads and writes through the async video service.
 */
package com.yy.yylite.module

import com.yy.base.logger.KLog
import com.yy.lite.bizapiwrapper.yylite.asyncvideo.msg.AsyncContinuePlayEventArgs
import com.yy.router.RouterServiceManager

object AutoPlayController {

    const val NONE = -1

    /**
     * Computed once on first read and then cached, so a later change to the AB test switch is not
     * seen; a missing service gives false.
     */
    val isAutoPlayOpen: Boolean by lazy {
        val abTestService = RouterServiceManager.abTestService
        abTestService != null && abTestService.getAutoPlaySwitch()
    }

    var mMobileNetWorkPlaying = false

    var mContinuePlayEventArgs: AsyncContinuePlayEventArgs? = null

    var mLastOperateIndex = -1
        private set

    // 更新前先记下上一次请求的位置
    var mCurrentRequest = -1
        set(value) {
            KLog.i("HomePlayList") { "set currentIndex: $value" }
            // The old field is copied before it is overwritten, so setting 3 and then 5 leaves
            // mLastOperateIndex at 3 and mCurrentRequest at 5.
            mLastOperateIndex = field
            field = value
        }

    var mErrorIndex = -1
        set(value) {
            KLog.i("HomePlayList") { "set mErrorIndex: $value" }
            field = value
        }

    /** What the list's auto play holds now, for the logs. */
    fun getPlayInfo() = "mode=$mPlayMode, tab=$mCurrentTab, jump=$mCurrentJump, jumpPid=$mCurrentJumpPid, errorIndex=$mErrorIndex"

    fun clearErrorIndex() {
        this.mErrorIndex = -1
    }

    var mCurrentTab: String? = null
        set(value) {
            KLog.i("HomePlayList") { "set mCurrentTab: $value" }
            field = value
        }

    var mCurrentJump = -1
        set(value) {
            KLog.i("LitePlayer_list") { "set mCurrentJump: $value" }
            field = value
        }

    var mCurrentJumpPid = ""
        set(value) {
            KLog.i("LitePlayer_list") { "set mCurrentJumpPid: $value" }
            field = value
        }

    var mPlayMode = PlayMode.Manual
        set(value) {
            KLog.i("HomePlayList") { "set mPlayMode: $value" }
            field = value
        }

    /**
     * When the service is absent, the getter returns false and the setter does nothing.
     */
    var mMobileNetWorkTipShow: Boolean
        get() = RouterServiceManager.asyncVideoService?.isAllowUseMobileNetwork() ?: false
        set(value) {
            RouterServiceManager.asyncVideoService?.setAllowUseMobileNetwork(value)
        }


    /**
     * The stored numbers are 0 and 2, not consecutive ordinals, so convert through value rather
     * than ordinal.
     */
    enum class PlayMode(val value: Int) {
        Manual(0),
        AutoContinuousPlay(2)
    }
}
