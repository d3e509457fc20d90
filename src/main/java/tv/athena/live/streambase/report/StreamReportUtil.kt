/*
 * Reports timing and result codes for stream-related protobuf requests to a return-code reporter,
 * keyed by URI strings that start with the app id. A caller first calls recordRequestStart, which
 * stores a start time per opId and a retry count per request class. It then calls reportSuccess or
 * reportFailed, which send a general per-request report plus extra reports for stream query,
 * stream update and gear line requests. The flags set by updateSameChannel and
 * setUserSelectStreamLine decide which line-address reports are sent. A channel callback
 * registered when the object initialises resets all of this state on onLeave and onDisconnect.
 */
package tv.athena.live.streambase.report

import android.util.SparseArray

import proto.stream.config.ConfigProto.GetStreamConfigRequest
import proto.stream.config.ConfigProto.StartStreamRequest
import proto.stream.config.ConfigProto.StopStreamRequest
import proto.stream.config.ConfigProto.StreamHeartBeatRequest

import com.google.protobuf.nano.MessageNano

import tv.athena.live.streambase.YLKLive
import tv.athena.live.streambase.LiveSdkContext
import tv.athena.live.streambase.log.StreamLog
import tv.athena.live.streambase.protocol.nano.StreamProto.ChannelCdnPlayInfoReportRequest
import tv.athena.live.streambase.protocol.nano.StreamProto.ChannelGearLineInfoQueryRequest
import tv.athena.live.streambase.protocol.nano.StreamProto.ChannelStreamsQueryRequest
import tv.athena.live.streambase.protocol.nano.StreamProto.ChannelStreamsUpdateRequest
import tv.athena.live.streambase.model.Channel2
import tv.athena.live.streambase.model.ChannelCallback
import tv.athena.live.streambase.services.Service

object StreamReportUtil {
    const val LOG_TAG = "SMServerReportUtil"

    /**
     * Module id passed as the first argument of every reportReturnCode call in this object.
     */
    const val reportModuleId = 50436

    /**
     * Result code sent by reportTimeOut in place of a server result.
     */
    const val timeoutRetCode = "7000100"

    /**
     * Map key read from buildReportParams output; it must match the literal "uriCode" written
     * there.
     */
    const val uriCodeKey = "uriCode"

    /**
     * Map key read from buildReportParams output; it must match the literal "report_ret_code"
     * written there.
     */
    const val retCodeKey = "report_ret_code"

    /**
     * Channel stored by the callback; updateSameChannel compares against its topStr and subStr.
     */
    private var channel: Channel2? = null

    private var joined = false

    /**
     * True when the last channel passed to updateSameChannel matched the stored one; it adds the
     * "2" reports in reportFetchLineAddrFailed.
     */
    private var isSameChannel = false

    /**
     * Chooses the user-click URI over the broadcast URI for every gear line report.
     */
    private var isUserSelectStreamLine = false

    /**
     * Lets only the first gear line success or failure per channel report to the join-channel line
     * address URI.
     */
    private var hasReportedLineAddr = false

    /**
     * Start time in milliseconds per opId, written by recordRequestStart and removed by
     * reportSuccess.
     */
    private val recordTime = SparseArray<Long>()

    /**
     * Retry count per request class name. The first start stores 0 and each later start adds 1, so
     * three starts before any report give 0, 1, 2. The class-specific reports only run while a key
     * is present.
     */
    private val retryCounts = HashMap<String, Long>()

    private val listener = object : ChannelCallback {
        // The live kit's join success (its onLeave, see ChannelCallback): stores the joined channel
        // and clears all per-channel report state, including pending start times and retry counts.
        override fun onLeave(channel: Channel2?) {
            StreamLog.info(LOG_TAG, "onJoinSuccess($channel)")
            this@StreamReportUtil.channel = channel
            joined = true
            hasReportedLineAddr = false
            isSameChannel = false
            isUserSelectStreamLine = false
            recordTime.clear()
            retryCounts.clear()
        }

        override fun onJoin(channel: Channel2?) {
        }

        // Clears the same state as onLeave, but also drops the stored channel so updateSameChannel
        // has nothing to compare against.
        override fun onDisconnect() {
            StreamLog.info(LOG_TAG, "onLeave()")
            this@StreamReportUtil.channel = null
            joined = false
            hasReportedLineAddr = false
            isSameChannel = false
            isUserSelectStreamLine = false
            recordTime.clear()
            retryCounts.clear()
        }

        override fun onError(code: Int, msg: String?) {

        }
    }

    /**
     * Runs before the URL properties below are initialised, since Kotlin runs initialisers and
     * init blocks in declaration order; the callback is registered once for the process.
     */
    init {
        val eventHandler = listener
        YLKLive.getInstance().addEventHandler(eventHandler)
    }

    /**
     * Returns the app id as a string; every URI below starts with it.
     */
    private fun getUid(): String {
        return LiveSdkContext.getInstance().appIds.appId.toString()
    }

    /**
     * All URI strings are built once when the object is first used, so a later change of app id
     * does not reach them.
     */
    private val streamConfigUrl = "${getUid()}/android/GetStreamConfig"
    private val startStreamUrl = "${getUid()}/android/StartStream"
    private val stopStreamUrl = "${getUid()}/android/StopStream"
    private val heartBeatUrl = "${getUid()}/android/StreamHeartBeatReq" // 心跳包
    private val channelStreamsQueryUrl = "${getUid()}/android/ChannelStreamsQuery"
    private val channelStreamsUpdateUrl = "${getUid()}/android/ChannelStreamsUpdate"
    private val channelGearLineInfoQueryUrl = "${getUid()}/android/ChannelGearLineInfoQuery" // 获取流线路的信息
    private val channelCdnPlayInfoReportUrl = "${getUid()}/android/ChannelCdnPlayInfoReport"

    fun getStreamConfigUrl() = streamConfigUrl
    fun getStartStreamUrl() = startStreamUrl
    fun getStopStreamUrl() = stopStreamUrl
    fun getHeartBeatUrl() = heartBeatUrl
    fun getChannelStreamsQueryUrl() = channelStreamsQueryUrl
    fun getChannelStreamsUpdateUrl() = channelStreamsUpdateUrl
    fun getChannelGearLineInfoQueryUrl() = channelGearLineInfoQueryUrl
    fun getChannelCdnPlayInfoReportUrl() = channelCdnPlayInfoReportUrl

    private val joinChanFetchStreamsUrl = "${getUid()}/android/JoinChanFetchStreams"
    private val broadcastFetchStreamsUrl = "${getUid()}/android/BroadcastFetchStreams"
    private val joinChanFetchLineaddrUrl = "${getUid()}/android/JoinChanFetchLineaddr"
    private val broadcastFetchLineaddrUrl = "${getUid()}/android/BroadcastFetchLineaddr"
    private val userClickFetchLineaddrUrl = "${getUid()}/android/UserClickFetchLineaddr"
    private val joinChanFetchLineFristFrameUrl = "${getUid()}/android/JoinChanFetchLineFristFrame"

    fun getJoinChanFetchStreamsUrl() = joinChanFetchStreamsUrl
    fun getBroadcastFetchStreamsUrl() = broadcastFetchStreamsUrl
    fun getJoinChanFetchLineaddrUrl() = joinChanFetchLineaddrUrl
    fun getBroadcastFetchLineaddrUrl() = broadcastFetchLineaddrUrl
    fun getUserClickFetchLineaddrUrl() = userClickFetchLineaddrUrl
    fun getJoinChanFetchLineFristFrameUrl() = joinChanFetchLineFristFrameUrl

    /**
     * Works as a guarded section: any exception is logged and swallowed so reporting never breaks
     * the request path.
     */
    fun <T : MessageNano> recordRequestStart(opId: Int, type: Class<T>) {
        try {
            synchronized(this) {
                recordTime.put(opId, System.currentTimeMillis())
                // An existing key means an earlier start of this request class was not yet
                // reported, so this call counts as a retry.
                if (retryCounts.containsKey(type.name)) {
                    // The elvis branch yields 0 only if the stored value is null, which the put
                    // calls here never store.
                    val retryTimes = retryCounts[type.name]?.plus(1) ?: 0L
                    retryCounts[type.name] = retryTimes
                    StreamLog.info(LOG_TAG, "recordTimeByOpId type name : ${type.name} -- $retryTimes")
                } else {
                    retryCounts[type.name] = 0
                    StreamLog.info(LOG_TAG, "recordTimeByOpId type name : ${type.name} -- 0")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            StreamLog.error(LOG_TAG, "recordTimeByOpId exception")
        }
    }

    /**
     * Reports one finished request and clears its tracking state under the same lock as
     * recordRequestStart.
     */
    fun <T : MessageNano> reportSuccess(opId: Int, t: T) {
        try {
            synchronized(this) {
                // The sub-reports must run before the removals below. They read retryCounts and
                // recordTime, and with the key gone their containsKey checks would skip them.
                reportSingleRequest(t, opId)
                reportStreamQueryRequestSuccess(opId, t.javaClass)
                reportStreamUpdateRequestSuccess(opId, t.javaClass)
                reportFetchLineAddrSuccess(opId, t.javaClass)
                retryCounts.remove(t.javaClass.name)
                recordTime.remove(opId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            StreamLog.error(LOG_TAG, "reportSuccess exception")
        }
    }

    /**
     * Timeouts get their own report; the class-specific failure reports then use the retry count
     * before it is cleared. The start time for the opId is left in recordTime.
     */
    fun <T : MessageNano> reportFailed(failure: Service.LaunchFailure, type: Class<T>) {
        try {
            synchronized(this) {
                reportTimeOut(failure, type)
                reportStreamQueryRequestFailed(type)
                reportStreamUpdateRequestFailed(type)
                reportFetchLineAddrFailed(type)
                val retryTimes = retryCounts.remove(type.name)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            StreamLog.error(LOG_TAG, "reportFailed exception")
        }
    }

    /**
     * Builds the URI and result from the response message. A non-zero result is prefixed, so a
     * result of "5" becomes reportCode "90000005"; a result of "0" or none gives "0".
     */
    private fun <T : MessageNano> reportSingleRequest(msg: T, opId: Int) {
        val map: Map<String, String> = buildReportParams(msg, msg.javaClass)

        val uriCode = map[uriCodeKey]
        val reportCode =
            if (map[retCodeKey] != null && map[retCodeKey] != "0") {
                "9000000" + map[retCodeKey]
            } else {
                "0"
            }
        // With no recorded start the cost is 0; otherwise it is the elapsed time, for example
        // started at 1000 ms and reported at 1350 ms gives 350.
        val costTime = if (recordTime[opId] == null) {
            0L
        } else {
            System.currentTimeMillis() - (recordTime[opId] as Long)
        }
        // Classes that buildReportParams does not know yield an empty map, so nothing is reported
        // for them.
        if(uriCode == null){
            return
        }
        StreamLog.info(LOG_TAG, "reportSingeRequest [ uriCode: $uriCode ] [ reportRetCode : $reportCode] [ costTime : $costTime]")
        HiidoReporter.reportReturnCode(reportModuleId, uriCode, costTime, reportCode)
    }

    /**
     * Only the RequestTimeout failure is reported here. No message exists, so buildReportParams
     * returns just the URI, and the cost is sent as 0.
     */
    private fun <T : MessageNano> reportTimeOut(failReason: Service.LaunchFailure, c: Class<T>) {
        if (failReason == Service.LaunchFailure.RequestTimeout) {
            val uriCode = buildReportParams<T>(null, c)[uriCodeKey]
            if(uriCode == null){
                return
            }
            StreamLog.info(LOG_TAG, "reportTimeOut [ uriCode: $uriCode ] [ reportRetCode : $timeoutRetCode] ")
            HiidoReporter.reportReturnCode(reportModuleId, uriCode, 0, timeoutRetCode)
        }
    }

    /**
     * For a channel streams query, sends the join-channel fetch-streams report with the retry
     * count as its code. For example, a success after two retries reports "2".
     */
    private fun <T : MessageNano> reportStreamQueryRequestSuccess(opId: Int, c: Class<T>) {
        if (c == ChannelStreamsQueryRequest::class.java && retryCounts.containsKey(c.name)) {
            val costTime = System.currentTimeMillis() - (recordTime[opId] as Long)
            val retryTimes = retryCounts[c.name] ?: 0L
            val reportCode = retryTimes.toString()
            val uriCode = joinChanFetchStreamsUrl
            StreamLog.info(LOG_TAG, "reportStreamQueryRequestSuccess [ uriCode: $uriCode ] [ reportRetCode : $reportCode] [ costTime : $costTime]")
            HiidoReporter.reportReturnCode(reportModuleId, uriCode, costTime, reportCode)
        }
    }

    /**
     * Sends a fixed "-1" code to the join-channel fetch-streams URI; the retry count is only
     * logged.
     */
    private fun <T : MessageNano> reportStreamQueryRequestFailed(c: Class<T>) {
        if (c == ChannelStreamsQueryRequest::class.java && retryCounts.containsKey(c.name)) {
            val retryTimes = retryCounts[c.name] ?: 0L
            val uriCode = joinChanFetchStreamsUrl
            StreamLog.info(LOG_TAG, "reportStreamQueryRequestFailed [ uriCode: $uriCode ] [ reportRetCode : $retryTimes] ")
            HiidoReporter.reportReturnCode(reportModuleId, uriCode, 0, "-1")
        }
    }

    /**
     * For a channel streams update, sends the broadcast fetch-streams report with code "0" when
     * there was no retry and "1" for any retry count.
     */
    fun <T : MessageNano> reportStreamUpdateRequestSuccess(opId: Int, type: Class<T>) {
        if (type == ChannelStreamsUpdateRequest::class.java && retryCounts.containsKey(type.name)) {
            val costTime = System.currentTimeMillis() - (recordTime[opId] as Long)
            val retryTimes = retryCounts[type.name] ?: 0L
            val reportCode = if(retryTimes.toString() == "0") "0" else "1"
            StreamLog.info(
                LOG_TAG, "reportStreamUpdateRequestSuccess [ uriCode: $broadcastFetchStreamsUrl ] [ reportRetCode : $reportCode] [ costTime : $costTime]")
            HiidoReporter.reportReturnCode(reportModuleId, broadcastFetchStreamsUrl, costTime, reportCode)
        }
    }

    /**
     * Sends a fixed "-1" code with zero cost to the broadcast fetch-streams URI.
     */
    private fun <T : MessageNano> reportStreamUpdateRequestFailed(c: Class<T>) {
        if (c == ChannelStreamsUpdateRequest::class.java && retryCounts.containsKey(c.name)) {
            StreamLog.info(LOG_TAG, "reportStreamUpdateRequestFailed [ uriCode: $joinChanFetchStreamsUrl ] [ reportRetCode : -1 ")
            HiidoReporter.reportReturnCode(reportModuleId, broadcastFetchStreamsUrl, 0, "-1")
        }
    }

    /**
     * For a gear line query, sends the retry count as the code. The first success on a channel
     * also reports to the join-channel URI, so that success produces two reports.
     */
    private fun <T : MessageNano> reportFetchLineAddrSuccess(opId: Int, c: Class<T>) {
        if (c == ChannelGearLineInfoQueryRequest::class.java && retryCounts.containsKey(c.name)) {
            val costTime = System.currentTimeMillis() - (recordTime[opId] as Long)
            val retryTimes = retryCounts[c.name] ?: 0L
            val reportCode = retryTimes.toString()
            if(!hasReportedLineAddr){
                StreamLog.info(LOG_TAG, "reportFetchLineAddrSuccess [ uriCode: $joinChanFetchLineaddrUrl ] [ reportRetCode : $reportCode] [ costTime : $costTime][ isUserSelectStreamLine : $isUserSelectStreamLine]")
                HiidoReporter.reportReturnCode(reportModuleId, joinChanFetchLineaddrUrl, costTime, reportCode)
                hasReportedLineAddr = true
            }
            // Every success also goes to exactly one of the user-click or broadcast URIs, chosen
            // by the flag.
            if(isUserSelectStreamLine){
                StreamLog.info(LOG_TAG, "reportFetchLineAddrSuccess [ uriCode: $userClickFetchLineaddrUrl ] [ reportRetCode : $reportCode] [ costTime : $costTime][ isUserSelectStreamLine : $isUserSelectStreamLine]")
                HiidoReporter.reportReturnCode(reportModuleId, userClickFetchLineaddrUrl, costTime, reportCode)
            }else {
                StreamLog.info(LOG_TAG, "reportFetchLineAddrSuccess [ uriCode: $broadcastFetchLineaddrUrl ] [ reportRetCode : $reportCode] [ costTime : $costTime][ isUserSelectStreamLine : $isUserSelectStreamLine]")
                HiidoReporter.reportReturnCode(reportModuleId, broadcastFetchLineaddrUrl, costTime, reportCode)
            }
        }
    }

    /**
     * For a gear line query failure, sends "-1" (plus "2" when isSameChannel is set) to the
     * join-channel URI only once per channel, then sends one report to the user-click or broadcast
     * URI.
     */
    private fun <T : MessageNano> reportFetchLineAddrFailed(c: Class<T>) {
        if (c == ChannelGearLineInfoQueryRequest::class.java && retryCounts.containsKey(c.name)) {
            val retryTimes = retryCounts[c.name]
            StreamLog.info(LOG_TAG, "reportFetchLineAddrFailed retryTimes : $retryTimes")
            if(!hasReportedLineAddr){
                HiidoReporter.reportReturnCode(reportModuleId, joinChanFetchLineaddrUrl, 0, "-1")
                if(isSameChannel){
                    StreamLog.info(LOG_TAG, "reportFetchLineAddrFailed hasReceiveBackUpLine [ uriCode: $joinChanFetchLineaddrUrl ] [ reportRetCode : 2] ")
                    HiidoReporter.reportReturnCode(reportModuleId, joinChanFetchLineaddrUrl, 0, "2")
                }
                hasReportedLineAddr = true
            }
            if(isUserSelectStreamLine){
                StreamLog.info(LOG_TAG, "reportFetchLineAddrFailed isUserSelectStreamLine [ uriCode: $joinChanFetchLineaddrUrl ] [ reportRetCode : -1] ")
                HiidoReporter.reportReturnCode(reportModuleId, userClickFetchLineaddrUrl, 0, "-1")
            }else{
                // The broadcast report becomes "2" only when isSameChannel is set and the count is
                // exactly 2, which is the third start of this class; every other case is "-1".
                if(isSameChannel && retryTimes!!.toString() == "2"){
                    HiidoReporter.reportReturnCode(reportModuleId, broadcastFetchLineaddrUrl, 0, "2")
                }else {
                    HiidoReporter.reportReturnCode(reportModuleId, broadcastFetchLineaddrUrl, 0, "-1")
                }
            }
        }
    }

    /**
     * Maps a request class to its URI by comparing it with the class of a fresh instance. When a
     * message is given, its result is added as the return code; a null message adds only the URI.
     */
    private fun <T : MessageNano> buildReportParams(msg: MessageNano?, c: Class<T>): Map<String, String> {
        val reportParams = HashMap<String, String>()
        if (c == GetStreamConfigRequest().javaClass) {
            reportParams["uriCode"] = streamConfigUrl
            (msg as? GetStreamConfigRequest)?.let {
                reportParams["report_ret_code"] = it.result.toString()
            }
        } else if (c == StartStreamRequest().javaClass) {
            reportParams["uriCode"] = startStreamUrl
            (msg as? StartStreamRequest)?.let {
                reportParams["report_ret_code"] = it.result.toString()
            }
        } else if (c == StopStreamRequest().javaClass) {
            reportParams["uriCode"] = stopStreamUrl
            (msg as? StopStreamRequest)?.let {
                reportParams["report_ret_code"] = it.result.toString()
            }
        } else if (c == StreamHeartBeatRequest().javaClass) {
            reportParams["uriCode"] = heartBeatUrl
            (msg as? StreamHeartBeatRequest)?.let {
                reportParams["report_ret_code"] = it.result.toString()
            }
        } else if (c == ChannelStreamsQueryRequest().javaClass) {
            reportParams["uriCode"] = channelStreamsQueryUrl
            (msg as? ChannelStreamsQueryRequest)?.let {
                reportParams["report_ret_code"] = it.result.toString()
            }
        } else if (c == ChannelStreamsUpdateRequest().javaClass) {
            reportParams["uriCode"] = channelStreamsUpdateUrl
            (msg as? ChannelStreamsUpdateRequest)?.let {
                reportParams["report_ret_code"] = it.result.toString()
            }
        } else if (c == ChannelGearLineInfoQueryRequest().javaClass) {
            reportParams["uriCode"] = channelGearLineInfoQueryUrl
            (msg as? ChannelGearLineInfoQueryRequest)?.let {
                reportParams["report_ret_code"] = it.result.toString()
            }
        } else if (c == ChannelCdnPlayInfoReportRequest().javaClass) {
            reportParams["uriCode"] = channelCdnPlayInfoReportUrl
            (msg as? ChannelCdnPlayInfoReportRequest)?.let {
                reportParams["report_ret_code"] = it.result.toString()
            }
        }
        return reportParams
    }

    /**
     * Sets isSameChannel when both topStr and subStr equal those of the channel stored by the
     * callback.
     */
    fun updateSameChannel(channel: Channel2){
        isSameChannel = (channel.topStr == this.channel?.topStr && channel.subStr == this.channel?.subStr)
    }

    /**
     * Takes effect for every later gear line report until onLeave or onDisconnect resets it.
     */
    fun setUserSelectStreamLine(value: Boolean) {
        isUserSelectStreamLine = value
    }

    /**
     * Sends the caller-measured first-frame time with a fixed "0" code and does not touch the
     * per-request state.
     */
    fun reportJoinChannelFetchLineFirstFrame(costTime: Long) {
        StreamLog.info(LOG_TAG, "calculateJoinChannelFetchLineFirstFrame [uri : $joinChanFetchLineFristFrameUrl ][costTime : $costTime] ")
        HiidoReporter.reportReturnCode(reportModuleId, joinChanFetchLineFristFrameUrl, costTime, "0")
    }
}
