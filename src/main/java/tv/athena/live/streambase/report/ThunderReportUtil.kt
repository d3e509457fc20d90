/*
 * Measures how long Thunder SDK operations take and reports each duration to HiidoReporter under a
 * per-operation URL. Callers stamp start times through recordFunctionCall and setJoinYlkStatus
 * into three concurrent maps. Each timing is closed exactly once by a calculate* method. Each
 * method takes from=1 when an SDK listener callback signals success, which reports the label "0".
 * It takes from=2 when a stop call, a reset or leaving the room ends the timing first, which
 * reports a duration-bucket label. Remote-play timings also get a 60 s timeout on a background
 * HandlerThread, which reports them as timed out and cancels when the timing closes.
 */
package tv.athena.live.streambase.report

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import java.util.concurrent.ConcurrentHashMap
import tv.athena.live.streambase.LiveSdkContext
import tv.athena.live.streambase.log.StreamLog
import tv.athena.live.streambase.thunder.ThunderEventListener
import tv.athena.live.streambase.thunder.ThunderManager
import tv.athena.live.thunderapi.ThunderApiTypes

/**
 * 记录调用Thunder SDK各个函数的时间
 */
internal object ThunderReportUtil {

    const val SMThunderReportUtil = "SMThunderReportUtil"
    const val REPORT_CODE = 50333
    const val TIMEOUT_EVENT = "live_room_timeout"

    /**
     * Label sent for every from=1 success; stop and leave paths send bucket labels instead.
     */
    private const val ZERO = "0"

    /**
     * Only key ever used in joinYlkTimes, so one YLK join is timed at a time; a second JoinYlkRoom
     * overwrites the first start time.
     */
    const val JOIN_KEY = "hasJoin"

    /**
     * handleMessage ignores messages with any other what value.
     */
    const val TIMEOUT_WHAT = 2

    /**
     * The appId is read once, when the object is first touched, so LiveSdkContext must already
     * hold its app ids by then; later changes are not picked up by these URLs.
     */
    private val joinRoomUrl = "${getAppId()}/android/live/joinroom"

    private val startVideoUrl = "${getAppId()}/android/live/startlive/video"

    private val startAudioUrl = "${getAppId()}/android/live/startlive/audio"

    val thunderPlayUrl = "${getAppId()}/android/live/thunderplay"

    val ylkJoinThunderPlayUrl = "${getAppId()}/android/live/ylk_join_thunderplay"

    // function - time
    val functionCallTimes = ConcurrentHashMap<ThunderFunction, Long>()

    // uid - time
    val uidPlayTimes = ConcurrentHashMap<String, Long>()

    // 子线程
    private val reportThread = HandlerThread(SMThunderReportUtil)

    /**
     * Holds at most the JOIN_KEY entry: when a YLK join started, kept until the first remote video
     * play or a stop.
     */
    val joinYlkTimes = ConcurrentHashMap<String, Long>()

    /**
     * Assigned in init, so it is non-null by the time any public method runs.
     */
    private var reportHandler: Handler? = null

    /**
     * The thread must be started before its looper is handed to the Handler, so timeout handling
     * runs on this background thread rather than the caller's.
     */
    init {
        StreamLog.info(SMThunderReportUtil, "SMThunderReportUtil init()")
        reportThread.start()
        reportHandler = object : Handler(reportThread.looper) {
            override fun handleMessage(msg: Message?) {
                StreamLog.info(SMThunderReportUtil, "handleMessage ${msg?.what} - $msg")
                // Fires 60 s after CallStopRemoteVideoStreamByFalse unless calculateThunderPlay
                // cancelled it; removing the uid here means a later play or stop for it reports
                // nothing. Example: started at t=0 with no play by t=60000 reports timeOut ≈ 60000
                // with live_room_timeout.
                if (msg?.what == TIMEOUT_WHAT) {
                    val uid = msg.obj as? String
                    val startTime = uid?.let { uidPlayTimes.remove(it) }
                    if (startTime != null) {
                        val endTime = System.currentTimeMillis()
                        val timeOut = endTime - startTime

                        StreamLog.info(
                            SMThunderReportUtil,
                            "handleMessage [uid = $uid ], [timeOut: $timeOut ]"
                        )
                        HiidoReporter.reportReturnCode(REPORT_CODE, thunderPlayUrl, timeOut, TIMEOUT_EVENT)
                    }
                    // Any uid's timeout also closes a pending YLK join timing, even though the
                    // join is not tied to that uid.
                    val joinTime = joinYlkTimes.remove(JOIN_KEY)
                    if (joinTime != null) {
                        val endTime = System.currentTimeMillis()
                        val timeOut = endTime - joinTime

                        StreamLog.info(SMThunderReportUtil, "handleMessage anchor_thunder_play_timeout [ spendTime - $timeOut ]")
                        HiidoReporter.reportReturnCode(REPORT_CODE, ylkJoinThunderPlayUrl, timeOut, TIMEOUT_EVENT)
                    }
                }
            }
        }
    }

    /**
     * Registered only when JoinThunderRoom is recorded; maps SDK success callbacks to from=1 and
     * room exit to from=2.
     */
    private val thunderListener = object : ThunderEventListener() {
        override fun onJoinRoomSuccess(oldRole: String?, newRole: String?, elapseSinceLastState: Int) {
            super.onJoinRoomSuccess(oldRole, newRole, elapseSinceLastState)
            calculateJoinRoomTime(1)
        }

        override fun onLeaveRoom(mediaInfo: ThunderApiTypes.MediaInfo?) {
            super.onLeaveRoom(mediaInfo)
            // Every pending timing is reported as ended with its bucket, then all maps are
            // cleared. The "-1" play lookup only matches an entry stored under that string.
            calculateJoinRoomTime(2)
            calculateStartLocalVideoTime(2)
            calculateStartLocalAudioTime(2)
            calculateThunderPlay("-1", 2)
            calculateJoinYlkToThunderPlay(2)
            uidPlayTimes.clear()
            functionCallTimes.clear()
            joinYlkTimes.clear()
        }

        override fun onLocalAudioStarted(audioBitrate: Int) {
            super.onLocalAudioStarted(audioBitrate)
            calculateStartLocalAudioTime(1)
        }

        override fun onLocalVideoStarted(videoBitrate: Int) {
            super.onLocalVideoStarted(videoBitrate)
            calculateStartLocalVideoTime(1)
        }

        override fun onRemoteVideoPlay(streamId: String?, uid: Int, width: Int, height: Int) {
            super.onRemoteVideoPlay(streamId, uid, width, height)
            // Looked up by streamId, or "-1" when it is null, so this only closes a timing whose
            // uidPlayTimes key equals that string.
            calculateThunderPlay(streamId ?: "-1", 1)
            calculateJoinYlkToThunderPlay(1)
        }
    }

    private fun getAppId():String{
        return LiveSdkContext.getInstance().getAppIds().appId.toString()
    }

    /**
     * JoinYlkRoom stamps the join time. ResetYlk ends the other pending timings with from=2 but
     * drops the YLK join without reporting it. Any other value is only logged.
     */
    fun setJoinYlkStatus(function: ThunderFunction){
        StreamLog.info(SMThunderReportUtil,"thunder setJoinYLKStatus($function)")
        if (function == ThunderFunction.JoinYlkRoom){
            joinYlkTimes[JOIN_KEY] = System.currentTimeMillis()
        }else if (function == ThunderFunction.ResetYlk){
            calculateJoinRoomTime(2)
            calculateStartLocalVideoTime(2)
            calculateStartLocalAudioTime(2)
            calculateThunderPlay("-1", 2)
            // Clearing the map does not dequeue timeout messages; when they fire they find no
            // start time for their uid.
            uidPlayTimes.clear()
            functionCallTimes.clear()
            joinYlkTimes.clear()
        }
    }

    /**
     * Start cases stamp the time, while the stop cases close the matching timing with from=2.
     * JoinYlkRoom and ResetYlk fall into the empty else here.
     */
    fun recordFunctionCall(function: ThunderFunction){
        when (function) {
            ThunderFunction.JoinThunderRoom -> {
                StreamLog.info(SMThunderReportUtil, "init ThunderReport")
                // The listener is registered again on every JoinThunderRoom record, and it must be
                // registered before the success callbacks can close any timing.
                ThunderManager.getInstance().registerListener(thunderListener)
                val now = System.currentTimeMillis()
                StreamLog.info(SMThunderReportUtil, "recordCallThunderFunction function : $function - $now")
                functionCallTimes[function] = now
            }
            ThunderFunction.StartLocalVideo -> {
                val now = System.currentTimeMillis()
                StreamLog.info(SMThunderReportUtil, "recordCallThunderFunction function : $function - $now")
                functionCallTimes[function] = now
            }
            ThunderFunction.StopVideoCall -> {
                calculateStartLocalVideoTime(2)
            }
            ThunderFunction.StartLocalAudio -> {
                val now = System.currentTimeMillis()
                StreamLog.info(SMThunderReportUtil, "recordCallThunderFunction function : $function - $now")
                functionCallTimes[function] = now
            }
            ThunderFunction.StopLocalAudio -> {
                StreamLog.info(SMThunderReportUtil, "recordCallThunderFunction function : $function ")
                calculateStartLocalAudioTime(2)
            }
            is ThunderFunction.CallStopRemoteVideoStreamByFalse -> {
                val now = System.currentTimeMillis()
                StreamLog.info(SMThunderReportUtil, "recordCallThunderFunction [function : $function] [uid : ${function.uid} ] + [ time - $now ] ")
                // Repeating this for the same uid overwrites its start time and queues one more
                // timeout message.
                uidPlayTimes[function.uid] = now
                reportHandler?.apply {
                    // 60 * 1000 = 60000 ms delay.
                    sendMessageDelayed(reportHandler!!.obtainMessage().apply {
                        // Interned so the object is the same instance that calculateThunderPlay
                        // passes to removeMessages, which matches the object by reference.
                        obj = function.uid.intern()
                        what = TIMEOUT_WHAT
                    }, 60 * 1000)
                }
            }
            is ThunderFunction.CallStopRemoteVideoStreamByTrue -> {
                calculateThunderPlay(function.uid, 2)
                calculateJoinYlkToThunderPlay(2)
            }
            else -> {}
        }
    }

    /**
     * 1. 成功  2. 退出房间
     */
    fun calculateJoinRoomTime(from: Int) {
        // from=1 and from=2 both report and remove the entry; any other from value only logs and
        // leaves the start time in place.
        if (functionCallTimes.containsKey(ThunderFunction.JoinThunderRoom)) {
            val now = System.currentTimeMillis()
            val spendTime = now - functionCallTimes[ThunderFunction.JoinThunderRoom]!!
            StreamLog.info(SMThunderReportUtil, "calculateJoinThunderRoomTime [from : $from ] [spendTime - $spendTime")

            if (from == 1){
                HiidoReporter.reportReturnCode(REPORT_CODE, joinRoomUrl, spendTime, ZERO)
                functionCallTimes.remove(ThunderFunction.JoinThunderRoom)
            }else if (from == 2){
                // Integer seconds, truncated, and the first matching branch wins. Examples: 3999
                // ms gives 3, so leave_room_0_3; 4500 gives 4, so 3_6; 10999 gives 10, so 6_10;
                // 11000 gives 11, so 10_. A negative spendTime also lands in 10_.
                val time = spendTime/1000
                val borad = if (0 <= time && 3 >= time){
                    "leave_room_0_3"
                }else if(3 <= time && 6 >= time){
                    "leave_room_3_6"
                }else if (6 <= time && 10 >= time){
                    "leave_room_6_10"
                }else{
                    "leave_room_10_"
                }
                HiidoReporter.reportReturnCode(REPORT_CODE, joinRoomUrl, spendTime, borad)
                functionCallTimes.remove(ThunderFunction.JoinThunderRoom)
            }
        }
    }

    /**
     * Same shape as the join-room timing. Closed with from=1 by onLocalVideoStarted and with
     * from=2 by StopVideoCall, ResetYlk or leaving the room.
     */
    fun calculateStartLocalVideoTime(from: Int) {
        if (functionCallTimes.containsKey(ThunderFunction.StartLocalVideo)) {
            val now = System.currentTimeMillis()
            val spendTime = now - functionCallTimes[ThunderFunction.StartLocalVideo]!!
            StreamLog.info(SMThunderReportUtil, "calculateStartLocalVideoTime [from : $from] [spendTime - $spendTime]")
            if (from == 1){
                HiidoReporter.reportReturnCode(REPORT_CODE, startVideoUrl, spendTime, ZERO)
                functionCallTimes.remove(ThunderFunction.StartLocalVideo)
            }else if (from == 2){
                val time = spendTime/1000
                val borad = if (0 <= time && 3 >= time){
                    "stop_live_video_0_3"
                }else if(3 <= time && 6 >= time){
                    "stop_live_video_3_6"
                }else if (6 <= time && 10 >= time){
                    "stop_live_video_6_10"
                }else{
                    "stop_live_video_10_"
                }
                HiidoReporter.reportReturnCode(REPORT_CODE, startVideoUrl, spendTime, borad)
                functionCallTimes.remove(ThunderFunction.StartLocalVideo)
            }
        }
    }

    /**
     * Closed with from=1 by onLocalAudioStarted and with from=2 by StopLocalAudio, ResetYlk or
     * leaving the room.
     */
    fun calculateStartLocalAudioTime(from: Int) {
        if (functionCallTimes.containsKey(ThunderFunction.StartLocalAudio)) {
            val now = System.currentTimeMillis()
            val spendTime = now - functionCallTimes[ThunderFunction.StartLocalAudio]!!
            StreamLog.info(SMThunderReportUtil, "calculateStartLocalAudioTime [from : $from] [spendTime - $spendTime]")

            if (from == 1){
                HiidoReporter.reportReturnCode(REPORT_CODE, startAudioUrl, spendTime, ZERO)
                functionCallTimes.remove(ThunderFunction.StartLocalAudio)
            }else if (from == 2){
                val time = spendTime/1000
                val borad = if (0 <= time && 3 >= time){
                    "stop_live_audio_0_3"
                }else if(3 <= time && 6 >= time){
                    "stop_live_audio_3_6"
                }else if (6 <= time && 10 >= time){
                    "stop_live_audio_6_10"
                }else{
                    "stop_live_audio_10_"
                }
                HiidoReporter.reportReturnCode(REPORT_CODE, startAudioUrl, spendTime, borad)
                functionCallTimes.remove(ThunderFunction.StartLocalAudio)
            }
        }
    }

    /**
     * Unlike the three methods above, this removes the entry before checking from, so any from
     * value consumes the timing.
     */
    fun calculateThunderPlay(uid: String, from: Int) {
        if (uidPlayTimes.containsKey(uid)) {
            val now = System.currentTimeMillis()
            // The `?: return` covers the timeout thread removing the uid between containsKey and
            // remove, so one timing is never reported twice.
            val spendTime = now - (uidPlayTimes.remove(uid) ?: return)

            StreamLog.info(
                SMThunderReportUtil,
                "calculateThunderPlay [from : $from] [uid = $uid ] [spendTime - $spendTime ]"
            )

            if (from == 1){
                HiidoReporter.reportReturnCode(REPORT_CODE, thunderPlayUrl, spendTime, ZERO)
            }else if (from == 2){
                val time = spendTime/1000
                val borad = if (0 <= time && 3 >= time){
                    "stop_thunder_player_0_3"
                }else if(3 <= time && 6 >= time){
                    "stop_thunder_player_3_6"
                }else if (6 <= time && 10 >= time){
                    "stop_thunder_player_6_10"
                }else{
                    "stop_thunder_player_10_"
                }
                HiidoReporter.reportReturnCode(REPORT_CODE, thunderPlayUrl, spendTime, borad)
            }
            // This removes only this uid's pending timeout message, so other uids still waiting
            // keep their 60 s timeout report.
            reportHandler?.removeMessages(TIMEOUT_WHAT, uid.intern())
        }
    }

    /**
     * Closed with from=1 by the first remote video play of any stream, and with from=2 by a
     * remote-video stop or leaving the room. It reuses the thunder-play bucket labels but reports
     * under the YLK URL.
     */
    fun calculateJoinYlkToThunderPlay(from:Int){
        if(joinYlkTimes.containsKey(JOIN_KEY)){
            val now = System.currentTimeMillis()
            val spendTime = now - (joinYlkTimes.remove(JOIN_KEY) ?: return)
            StreamLog.info(SMThunderReportUtil, "calculateJoinYLKToThunderPlay [from : $from] [spendTime - $spendTime]")

            if (from == 1){
                HiidoReporter.reportReturnCode(REPORT_CODE, ylkJoinThunderPlayUrl, spendTime, ZERO)
            }else if (from == 2){
                val time = spendTime/1000
                val borad = if (0 <= time && 3 >= time){
                    "stop_thunder_player_0_3"
                }else if(3 <= time && 6 >= time){
                    "stop_thunder_player_3_6"
                }else if (6 <= time && 10 >= time){
                    "stop_thunder_player_6_10"
                }else{
                    "stop_thunder_player_10_"
                }
                HiidoReporter.reportReturnCode(REPORT_CODE, ylkJoinThunderPlayUrl, spendTime, borad)
            }
        }
    }
}
