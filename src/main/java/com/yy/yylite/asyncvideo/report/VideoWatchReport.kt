/*
 * Builds the statistics event for one watched video and checks whether it may be sent. Fields are
 * filled through chained setters or by direct assignment. isReportable checks the fields against
 * rules that depend on playState, enterType and type, and logs every problem it finds. getEvent
 * turns the same fields into a HiidoEvent with event id 55201 and label 0032, keyed key1 to key21.
 */
package com.yy.yylite.asyncvideo.report

import android.graphics.Rect

import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.lite.bizapiwrapper.yylite.asyncvideo.msg.AsyncVideoInfo
import com.yy.router.RouterServiceManager
import com.yy.yylite.asyncvideo.VideoPageStatistics
import com.yy.yylite.asyncvideo.VideoPageStatistics.PlayState
import com.yy.yylite.baseapi.util.toStatisticsString
import com.yy.yylite.commonbase.hiido.HiidoEvent

import tv.athena.util.StringUtils

private const val TAG = "VideoWatchReport"

class VideoWatchReport : Reportable {

    var pid: String = ""

    /**
     * Raw enter type of the page. getEvent turns it into key2 through
     * VideoPageStatistics.enterTypeOf, while isReportable checks it only after mapEnterType.
     */
    var enterType: Int = 0

    var startTime: Int = 0

    var cacheTime: Int = 0

    /**
     * Picks which timing fields isReportable requires to be zero or non-zero. The default None
     * falls to the final else branch and is rejected.
     */
    var playState: PlayState = PlayState.None

    var playerTime: Int = 0

    var shareCount: Long = 0

    var watchTime: Long = 0

    /**
     * Starts at 1 and must stay within 0..100 to pass validation.
     */
    var playTime: Int = 1

    var sourcePage: String = ""

    var playMode: String = ""

    var type: Int = 0

    /**
     * The default Rect() is empty, so a report with type 1 fails validation until a real position
     * is set.
     */
    var showPosition: Rect = Rect()

    var visible: Boolean = false

    var dispatchId: String = ""
    var strategyId: String = ""
    var strategyScore: String = ""

    var serverTime: String = ""

    /**
     * Must be non-null when type is 2. When present, it supplies the video source that key10
     * prefers.
     */
    var asyncVideoInfo: AsyncVideoInfo? = null

    /**
     * Required when type is 1. Also the fallback for key10 when no video source can be derived.
     */
    var fromHomePageExt: String = ""

    var fullScreen: Boolean = false

    var reserved: String = ""

    /**
     * Has no chained setter, so it is assigned directly. It is sent as key20 and never validated.
     */
    var extraInfo: String = ""

    /**
     * Every setter below only assigns its field and returns this, so the calls can be chained in
     * any order.
     */
    fun pid(pid: String): VideoWatchReport {
        this.pid = pid
        return this
    }

    fun enterType(enterType: Int): VideoWatchReport {
        this.enterType = enterType
        return this
    }

    fun startTime(startTime: Int): VideoWatchReport {
        this.startTime = startTime
        return this
    }

    fun cacheTime(cacheTime: Int): VideoWatchReport {
        this.cacheTime = cacheTime
        return this
    }

    fun playState(state: PlayState): VideoWatchReport {
        this.playState = state
        return this
    }

    fun playerTime(playerTime: Int): VideoWatchReport {
        this.playerTime = playerTime
        return this
    }

    fun shareCount(shareCount: Long): VideoWatchReport {
        this.shareCount = shareCount
        return this
    }

    fun watchTime(watchTime: Long): VideoWatchReport {
        this.watchTime = watchTime
        return this
    }

    fun playTime(playTime: Int): VideoWatchReport {
        this.playTime = playTime
        return this
    }

    fun playMode(playMode: String): VideoWatchReport {
        this.playMode = playMode
        return this
    }


    fun type(type: Int): VideoWatchReport {
        this.type = type
        return this
    }

    fun showPosition(showPosition: Rect): VideoWatchReport {
        this.showPosition = showPosition
        return this
    }

    fun visible(visible: Boolean): VideoWatchReport {
        this.visible = visible
        return this
    }

    fun dispatchId(dispatchId: String): VideoWatchReport {
        this.dispatchId = dispatchId
        return this
    }

    fun strategyId(strategyId: String): VideoWatchReport {
        this.strategyId = strategyId
        return this
    }

    fun strategyScore(strategyScore: String): VideoWatchReport {
        this.strategyScore = strategyScore
        return this
    }

    fun serverTime(serverTime: String): VideoWatchReport {
        this.serverTime = serverTime
        return this
    }

    fun asyncVideoInfo(asyncVideoInfo: AsyncVideoInfo): VideoWatchReport {
        this.asyncVideoInfo = asyncVideoInfo
        return this
    }

    fun fromHomePageExt(fromHomePageExt: String): VideoWatchReport {
        this.fromHomePageExt = fromHomePageExt
        return this
    }

    fun fullScreen(fullScreen: Boolean): VideoWatchReport {
        this.fullScreen = fullScreen
        return this
    }

    override fun getEvent(): HiidoEvent {
        val from = VideoPageStatistics.enterTypeOf(enterType)
        // A null asyncVideoInfo gives "", and so does a null result from convertSourceInfo.
        val videoFrom = asyncVideoInfo?.let {
            with(VideoPageStatistics) { it.convertSourceInfo(it.sourceType, from) }
        } ?: ""
        // For example, with no asyncVideoInfo videoFrom is "", so key10 carries fromHomePageExt.
        val recordFrom = if (StringUtils.isEmpty(videoFrom)) fromHomePageExt else videoFrom
        // Comparing with true treats a LiveData value that is not yet set (null) as not in
        // teenager mode, which is reported as "0".
        val isInChildrenMode = RouterServiceManager.teenagerModeService.isTeenagerModeLiveData.value == true
        val isTeenagerMode = if (isInChildrenMode) "1" else "0"
        // Each key is a fixed slot in the event. Moving a value to another key changes what the
        // statistics side reads.
        return HiidoEvent.obtain()
                .eventId("55201")
                .label("0032")
                .put("key1", pid)
                .put("key2", from)
                .put("key3", startTime.toString())
                .put("key4", cacheTime.toString())
                .put("key5", playState.value.toString())
                .put("key6", playerTime.toString())
                .put("key7", shareCount.toString())
                .put("key8", watchTime.toString())
                .put("key9", playTime.toString())
                .put("key10", recordFrom)
                .put("key11", playMode)
                .put("key12", type.toString())
                .put("key13", showPosition.toStatisticsString())
                .put("key14", visible.toStatisticsString())
                .put("key15", dispatchId)
                .put("key16", strategyId)
                .put("key17", strategyScore)
                .put("key18", serverTime)
                .put("key19", fullScreen.toStatisticsString())
                .put("key20", extraInfo)
                .put("key21", isTeenagerMode)
    }

    // Validates the collected fields; anything inconsistent is logged and blocks the report.
    override fun isReportable(): Boolean {
        // All problems are collected rather than returning at the first one, so a single log line
        // lists every failing rule.
        val wrongSb = StringBuilder()
        if (StringUtils.isEmpty(pid)) {
            wrongSb.append("[pid = null],")
        }
        // The local shadows the field, so every check below that uses enterType sees the mapped
        // code. For example, field 2 becomes 101 and passes, while an unknown value becomes 0 and
        // is recorded as wrong.
        val enterType = mapEnterType(enterType)
        if (enterType < 101 || enterType > 106) {
            wrongSb.append("[enterType wrong value = $enterType, not in 101..106],")
        }
        // BeginPlay needs all four timings at zero. Replay needs startTime, playerTime and
        // watchTime at zero but leaves cacheTime free. PausePlay and QuitInMiddle need non-zero
        // cacheTime and playerTime. ResumePlay needs non-zero startTime and playerTime with zero
        // watchTime. EndPlay needs all three of cacheTime, playerTime and watchTime non-zero.
        if (playState == PlayState.BeginPlay) {
            if (startTime != 0) {
                wrongSb.append("[startTime is not zero when beginPlay startTime = $startTime],")
            }
            if (cacheTime != 0) {
                wrongSb.append("[cacheTime is not zero when beginPlay cacheTime = $cacheTime],")
            }
            if (playerTime != 0) {
                wrongSb.append("[playerTime is not zero when beginPlay playerTime = $playerTime],")
            }
            if (watchTime != 0L) {
                wrongSb.append("[watchTime is not zero when beginPlay watchTime = $watchTime],")
            }
        } else if (playState == PlayState.PausePlay) {
            if (cacheTime == 0) {
                wrongSb.append("[cacheTime is zero when PausePlay cacheTime = $cacheTime],")
            }
            if (playerTime == 0) {
                wrongSb.append("[playerTime is zero when PausePlay playerTime = $playerTime],")
            }
        } else if (playState == PlayState.ResumePlay) {
            if (startTime == 0) {
                wrongSb.append("[startTime is zero when ResumePlay startTime = $startTime],")
            }
            if (playerTime == 0) {
                wrongSb.append("[playerTime is zero when ResumePlay playerTime = $playerTime],")
            }
            if (watchTime != 0L) {
                wrongSb.append("[watchTime is not zero when ResumePlay watchTime = $watchTime],")
            }
        } else if (playState == PlayState.EndPlay) {
            if (cacheTime == 0) {
                wrongSb.append("[cacheTime is zero when EndPlay cacheTime = $cacheTime],")
            }
            if (playerTime == 0) {
                wrongSb.append("[playerTime is zero when EndPlay playerTime = $playerTime],")
            }
            if (watchTime == 0L) {
                wrongSb.append("[watchTime is zero when EndPlay watchTime = $watchTime],")
            }
        } else if (playState == PlayState.QuitInMiddle) {
            if (cacheTime == 0) {
                wrongSb.append("[cacheTime is zero when QuitInMiddle cacheTime = $cacheTime],")
            }
            if (playerTime == 0) {
                wrongSb.append("[playerTime is zero when QuitInMiddle playerTime = $playerTime],")
            }
        } else if (playState == PlayState.Replay) {
            if (startTime != 0) {
                wrongSb.append("[startTime is not zero when Replay startTime = $startTime],")
            }
            if (playerTime != 0) {
                wrongSb.append("[playerTime is not zero when Replay playerTime = $playerTime],")
            }
            if (watchTime != 0L) {
                wrongSb.append("[watchTime is not zero when Replay watchTime = $watchTime],")
            }
        } else {
            wrongSb.append("[state wrong value = $playState],")
        }
        // enterType here is the mapped local above, not the unmapped field.
        if (shareCount <= 0L && enterType == 101) {
            wrongSb.append("[shareCount = 0 when enter from auto play],")
        }
        // Uses the same bounds as the field's contract, so both 0 and 100 are accepted.
        if (playTime < 0 || playTime > 100) {
            wrongSb.append("[playTime error value = $playTime],")
        }
        if (type == 1 && StringUtils.isEmpty(fromHomePageExt)) {
            wrongSb.append("[fromHomePageExt is empty when from homepage],")
        }
        if (type == 2 && asyncVideoInfo == null) {
            wrongSb.append("[asyncVideoInfo is null when into asyncVideoWindow],")
        }
        // These are exact string comparisons, so a value such as "01" or " 1" is rejected.
        if (playMode != "0" && playMode != "1" && playMode != "2") {
            wrongSb.append("[playMode wrong value = $playMode],")
        }
        // Any type other than 1 or 2 fails here, and it also skips the source checks above, which
        // only apply to those two types.
        if (type != 1 && type != 2) {
            wrongSb.append("[type wrong value = $type],")
        }
        if (type == 1) {
            // Rect.isEmpty is true when width or height is zero or negative, including the default
            // Rect().
            if (showPosition.isEmpty) {
                wrongSb.append("[showPosition rect is empty,")
            }
        }
        // Any entry at all blocks the report. The whole list goes out in one log call before
        // returning false.
        if (wrongSb.isNotEmpty()) {
            logInfo {
                "find something wrong info = $wrongSb"
            }
            return false
        }
        return true
    }

    private fun logInfo(message: () -> Any) {
        // Debuggable builds log validation failures at error level so they stand out. Other builds
        // log them at info.
        if (RuntimeContext.sIsDebuggable) {
            KLog.e(TAG) {
                message.invoke()
            }
        } else {
            KLog.i(TAG) {
                message.invoke()
            }
        }
    }

    // Maps the page's enter type to the reported enter type code; unknown types map to 0.
    fun mapEnterType(enterType: Int): Int {
        // Page types 4 and 5 both map to 102. Values with no case, including 0 and negatives, map
        // to 0, which the 101..106 check in isReportable rejects.
        return when (enterType) {
            1 -> 103
            2 -> 101
            3 -> 104
            4, 5 -> 102
            6 -> 105
            7 -> 107
            8 -> 106
            else -> 0
        }
    }
}
