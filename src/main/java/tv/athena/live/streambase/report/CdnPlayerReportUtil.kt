/*
 * Measures how long a CDN player takes to reach first video, stop, destroy or error, and reports
 * each result through HiidoReporter.sendReturnCode. handleCdnPlayerFunction is the entry point. A
 * start event stores a start time per player id and queues a 60-second timeout on a private
 * HandlerThread. The later events go to reportCdnPlayerCost, which reports, drops the start time
 * and cancels the timeout, and to reportJoinYlkCost, which reports against a join time set by
 * setJoinYlkStatus. The maps are concurrent because the timeout handler reads them on its own
 * thread.
 */
package tv.athena.live.streambase.report

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.log.StreamLog
import tv.athena.live.streambase.report.PlayerEvent.CallDestroyCdnPlayer as CallDestroyCdnPlayerEvent
import tv.athena.live.streambase.report.PlayerEvent.CallPlayerOnErrorEvent as CallPlayerErrorEvent
import tv.athena.live.streambase.report.PlayerEvent.CallStartPlay as CallStartPlayEvent
import tv.athena.live.streambase.report.PlayerEvent.CdnPlayerOnFirstVideo as CdnFirstVideoEvent
import tv.athena.live.streambase.report.PlayerEvent.CdnPlayerStopPlay as CdnStopPlayEvent
import java.util.concurrent.ConcurrentHashMap

object CdnPlayerReportUtil {

    /**
     * Message what used both to post and to cancel the per-player timeout.
     */
    const val TIMEOUT_WHAT = 2
    const val TIMEOUT_CODE = "live_room_timeout"
    const val LOG_TAG = "SMCdnPlayerReportUtil"
    private const val successCode = "0"

    const val JOIN_YLK_KEY = "hasJoinYLK"
    /**
     * Holds at most one entry, under JOIN_YLK_KEY: the time in ms at which setJoinYlkStatus saw
     * UnitEventOne. Its presence is what makes the join-to-play reports and the join timeout fire.
     */
    val joinYlkRecords = ConcurrentHashMap<String, Long>()
    /**
     * Built once when the object is first used, from the app id in Env, so a later change of app
     * id does not reach these URIs.
     */
    val cdnPlayUri = getUid() + "/android/live/cdnplay"
    val ylkJoinCdnPlayUri = getUid() + "/android/live/ylk_join_cdnplay"
    /**
     * Player id to start time in ms, set on CallStartPlay; an entry means a result for that player
     * is still owed.
     */
    val cdnPlayStartTimes = ConcurrentHashMap<Int, Long>()
    /**
     * One boxed player id per player, reused for every timeout message: Handler.removeMessages
     * matches obj by reference, so a freshly boxed Int of the same value would not cancel the
     * message.
     */
    private val timeoutTokens = ConcurrentHashMap<Int, Any>()
    private val timeoutThread = HandlerThread(LOG_TAG)
    private var timeoutHandler: Handler? = null


    /**
     * Runs when the object is first used, so the thread and handler exist before any event is
     * handled.
     */
    init {
        timeoutThread.run {
            start()
            timeoutHandler = object : Handler(looper) {
                override fun handleMessage(msg: Message?) {
                    if (msg?.what == TIMEOUT_WHAT) {
                        // A message whose obj is not an Int falls back to -1, which only matches a
                        // player stored under that id.
                        val uuid = (msg.obj as? Int) ?: -1


                       // remove rather than get, so a result arriving after the timeout finds no
                       // start time and reports nothing more for this player.
                       val startTime = cdnPlayStartTimes.remove(uuid)
                        if (startTime != null) {
                            val spendTime = System.currentTimeMillis() - startTime
                            // The reported time is measured, normally about 60000 ms because the
                            // message was delayed by 60 s.
                            HiidoReporter.sendReturnCode(50333, cdnPlayUri, spendTime, TIMEOUT_CODE)
                            StreamLog.info(LOG_TAG, "handleMessage cdnPlayTimeOut [uriCode : $cdnPlayUri] [spendTime: $spendTime]")
                        }
                        // The join timeout reports the fixed value 60 rather than a measured time,
                        // and clears the join record so it is reported once.
                        if (joinYlkRecords.containsKey(JOIN_YLK_KEY)) {
                            HiidoReporter.sendReturnCode(50333, ylkJoinCdnPlayUri, 60, TIMEOUT_CODE)
                            joinYlkRecords.remove(JOIN_YLK_KEY)
                            StreamLog.info(LOG_TAG, "handleMessage joinYLK to cdnPlayTimeOut [uriCode: $ylkJoinCdnPlayUri] [spendTime: 60]")
                        }
                    }
                }
            }
        }
    }

    private fun getUid() = Env.instance().appIds.appId.toString()

    /**
     * UnitEventOne starts the join timer, overwriting any earlier one. UnitEventTwo drops every
     * pending start time, so queued timeout messages then find nothing to report for their
     * players, though the join part of the handler still runs. Other events are ignored.
     */
    fun setJoinYlkStatus(function: PlayerEvent) {
        StreamLog.info("SMThunderReportUtil", "cdn setJoinYLKStatus($function)")
        if (function == PlayerEvent.UnitEventOne) {
            joinYlkRecords[JOIN_YLK_KEY] = System.currentTimeMillis()
        }else if (function == PlayerEvent.UnitEventTwo){
           cdnPlayStartTimes.clear()
        }
    }

    /**
     * The four result events all go through both reporters; any other event type is ignored.
     */
    fun handleCdnPlayerFunction(cdnPlayerFunction: PlayerEvent) {
        when (cdnPlayerFunction) {
            is CallStartPlayEvent -> {
                // A second start for the same player overwrites the start time and queues another
                // timeout message.
                cdnPlayStartTimes[cdnPlayerFunction.playerUuid] = System.currentTimeMillis()
                // report a timeout if the player gives no result within 60 seconds
                timeoutHandler?.run {
                    val message = Message.obtain()
                    message.what = TIMEOUT_WHAT
                    message.obj = timeoutTokens.getOrPut(cdnPlayerFunction.playerUuid) { cdnPlayerFunction.playerUuid as Any }
                    // 60 * 1000L = 60000 ms; reportCdnPlayerCost cancels this message if a result
                    // comes first.
                    sendMessageDelayed(message, 60 * 1000L)
                }
            }
            is CallDestroyCdnPlayerEvent -> {
                reportCdnPlayerCost(cdnPlayerFunction.playerUuid, cdnPlayerFunction)
                reportJoinYlkCost(cdnPlayerFunction.playerUuid, cdnPlayerFunction)
            }
            is CdnStopPlayEvent -> {
                reportCdnPlayerCost(cdnPlayerFunction.playerUuid, cdnPlayerFunction)
                reportJoinYlkCost(cdnPlayerFunction.playerUuid, cdnPlayerFunction)

            }
            is CdnFirstVideoEvent -> {
                reportCdnPlayerCost(cdnPlayerFunction.playerUuid, cdnPlayerFunction)
                reportJoinYlkCost(cdnPlayerFunction.playerUuid, cdnPlayerFunction)
            }
            is CallPlayerErrorEvent -> {
                reportCdnPlayerCost(cdnPlayerFunction.playerUuid, cdnPlayerFunction)
                reportJoinYlkCost(cdnPlayerFunction.playerUuid, cdnPlayerFunction)
            }
            else -> {}
        }
    }

    /**
     * Does nothing unless a start time is pending for this player, so only the first result after
     * a start is reported.
     */
    private fun reportCdnPlayerCost(playerUuid: Int, event: PlayerEvent) {
        val startTime = cdnPlayStartTimes[playerUuid]
        if (startTime != null) {
            val spendTime = System.currentTimeMillis() - startTime
            when (event) {
                is CdnFirstVideoEvent -> {
                    HiidoReporter.sendReturnCode(50333, cdnPlayUri, spendTime, successCode)
                    StreamLog.info(LOG_TAG, "calculateCdnPlayerCost CdnPlayerOnFirstVideo [uriCode : $cdnPlayUri] [playerUuid = $playerUuid] [code : $successCode] [spendTime : $spendTime]")
                    cdnPlayStartTimes.remove(event.playerUuid)
                }
                is CallDestroyCdnPlayerEvent, is CdnStopPlayEvent -> {
                    // bucket the spend time in seconds into a report code
                    val code = when (spendTime / 1000) {
                        in 0..1 -> "stop_cdn_player_0_1"
                        in 1..2 -> "stop_cdn_player_1_2"
                        in 2..3 -> "stop_cdn_player_2_3"
                        in 3..6 -> "stop_cdn_player_3_6"
                        in 6..10 -> "stop_cdn_player_6_10"
                        in 10..20 -> "stop_cdn_player_10_20"
                        in 20..30 -> "stop_cdn_player_20_30"
                        in 30..60 -> "stop_cdn_player_30_60"
                        else -> "stop_cdn_60"
                    }
                    // spendTime / 1000 is whole seconds and the ranges share their ends, so the
                    // first match wins: 1500 ms gives 1 and lands in 0..1, 2999 ms gives 2 and
                    // lands in 1..2, 60000 ms gives 60 and lands in 30..60, and 61000 ms gives
                    // stop_cdn_60.
                    HiidoReporter.sendReturnCode(50333, cdnPlayUri, spendTime, code)
                    cdnPlayStartTimes.remove(playerUuid)
                    StreamLog.info(LOG_TAG, "calculateCdnPlayerCost CallDestroyCdnPlayer [uriCode : $cdnPlayUri] [playerUuid = $playerUuid] [code = $code] [spendTime : $spendTime]")
                }
                is CallPlayerErrorEvent -> {
                    // The code carries the player's error code, so an errorCode of 5 gives
                    // error_cdn_player_5.
                    val code = "error_cdn_player_${event.errorCode}"
                    HiidoReporter.sendReturnCode(50333, cdnPlayUri, spendTime, code)
                    cdnPlayStartTimes.remove(event.playerUuid)
                    StreamLog.info(LOG_TAG, "calculateCdnPlayerCost CallPlayerOnErrorEvent [uriCode : $cdnPlayUri] [playerUuid = $playerUuid] [code = $code] [spendTime : $spendTime]")
                }
                else -> {}
            }
            // Cancels the pending timeout with the same token object that was posted, after the
            // branches above have removed the start time.
            timeoutTokens[playerUuid]?.let { timeoutHandler?.removeMessages(TIMEOUT_WHAT, it) }
            StreamLog.info(LOG_TAG, "calculateCdnPlayerCost handle removeMessage")
        }
    }

    /**
     * Times from the join record rather than the player start. Unlike reportCdnPlayerCost, it
     * clears the record only on first video, so destroy and error reports leave it in place for
     * later events. CdnStopPlay reports nothing here.
     */
    private fun reportJoinYlkCost(playerUuid: Int, event: PlayerEvent) {
        val joinTime = joinYlkRecords[JOIN_YLK_KEY]
        if (joinTime != null) {
            val spendTime = System.currentTimeMillis() - joinTime
            when (event) {
                is CdnFirstVideoEvent -> {
                    HiidoReporter.sendReturnCode(50333, ylkJoinCdnPlayUri, spendTime, successCode)
                    StreamLog.info(LOG_TAG, "calculateJoinYLKToCDNPlay CdnPlayerOnFirstVideo [uriCode : $ylkJoinCdnPlayUri] [code : $successCode] [spendTime : $spendTime]")
                    joinYlkRecords.remove(JOIN_YLK_KEY)
                    // Passes the same join-to-first-frame time on to StreamReportUtil.
                    StreamReportUtil.reportJoinChannelFetchLineFirstFrame(spendTime)
                }
                is CallDestroyCdnPlayerEvent -> {
                    val code = when (spendTime / 1000) {
                        in 0..1 -> "stop_cdn_player_0_1"
                        in 1..2 -> "stop_cdn_player_1_2"
                        in 2..3 -> "stop_cdn_player_2_3"
                        in 3..6 -> "stop_cdn_player_3_6"
                        in 6..10 -> "stop_cdn_player_6_10"
                        in 10..20 -> "stop_cdn_player_10_20"
                        in 20..30 -> "stop_cdn_player_20_30"
                        in 30..60 -> "stop_cdn_player_30_60"
                        else -> "stop_cdn_60"
                    }
                    HiidoReporter.sendReturnCode(50333, ylkJoinCdnPlayUri, spendTime, code)
                    StreamLog.info(LOG_TAG, "calculateJoinYLKToCDNPlay CallDestroyCdnPlayer [uriCode : $ylkJoinCdnPlayUri] [code = $code] [spendTime : $spendTime]")
                }
                is CallPlayerErrorEvent -> {
                    val code = "error_cdn_player_${event.errorCode}"
                    HiidoReporter.sendReturnCode(50333, ylkJoinCdnPlayUri, spendTime, code)
                    StreamLog.info(LOG_TAG, "calculateJoinYLKToCDNPlay CallPlayerOnErrorEvent [uriCode: $ylkJoinCdnPlayUri][code = $code] [spendTime : $spendTime]")
                }
                else -> {}
            }
        }
    }


}
