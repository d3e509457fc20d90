/*
 * StreamLineRepo is a process-wide singleton that holds CDN line state for the audience player and
 * answers line queries. onLiveInfoChange turns a set of LiveInfo into one YlkLineInfo per line,
 * each carrying its gears, and pushes the list to the StreamLineListListener. While doing so it
 * updates the stage of the stream whose key matches playStreamKey, so
 * updatePlayingStageAndStreamKey should run first. fetchCdnUrl first tries a weighted pick from
 * lines cached by setLineFromAvpInfoResMulti, and otherwise sends a GearLineQueryOperation through
 * Service with a config-driven retry. All state lives in plain fields with no locking, and clear
 * resets every field, listeners included.
 */
package tv.athena.live.streamaudience.audience.streamline

import kotlin.random.Random
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.YLKLive
import tv.athena.live.streambase.log.StreamLog
import tv.athena.live.streambase.config.system.SystemConfigManager.INSTANCE as SystemConfigManager
import tv.athena.live.streambase.protocol.nano.StreamProto
import tv.athena.live.streambase.report.StreamReportUtil
import tv.athena.live.streambase.services.ProtoLaunchCallback
import tv.athena.live.streambase.services.Service
import tv.athena.live.streambase.services.option.RetryOption
import tv.athena.live.streambase.services.option.ServiceOption
import tv.athena.live.streamaudience.audience.operation.GearLineQueryOperation
import tv.athena.live.streamaudience.model.CdnRequestParams
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.StreamInfo
import tv.athena.live.streamaudience.model.StreamLineInfo
import tv.athena.live.streamaudience.model.VideoGearInfo

/**
 * One shared instance, so every caller reads and overwrites the same line lists, stages, caches
 * and listeners.
 */
object StreamLineRepo {
        private const val TAG = "all==ln==rp==StreamLineRepo"

        /**
         * 线路查询失败时，通知使用预备线路
         */
        const val CODE_USE_BACKUP_STREAM_LINE = 555

        /**
         * 按权重选中大频道线路时的回调码
         */
        const val CODE_USE_BIG_CHANNEL_STREAM_LINE = 666

        /**
         * Shared Service used only by sendOpQueryCdnURLRequest to launch the gear-line query.
         */
        private val service = Service.getInstance()

    /**
     * Fired from updateSeqLineStage when a newly received stage for the playing stream type is
     * ahead of the stage being played.
     */
    interface LineStageChangeListener {

        /**
         * @param lineStage 当前的线路阶段数据
         * @param streamInfo 触发阶段变化的 StreamInfo
         */
        fun onLineStageChanged(lineStage: LineStage?, streamInfo: StreamInfo?)
    }

    /**
     * Single slot: setting a listener replaces the previous one, and null stops notifications.
     */
    private var mLineStageChangeListener: LineStageChangeListener? = null

    // 请求失败情况下的预备线路数据
    private var backUpStreamLineInfo: StreamLineInfo? = null

    // AvpInfoRes multi 列表中的线路数据
    private var avpInfoResMultiLineInfo: StreamLineInfo? = null

    // 当前播放流的 streamKey
    var playStreamKey: String? = null

    /**
     * 当前播放阶段
     */
    private var lineStage: LineStage? = null

    /**
     * 当前使用的线路数据列表
     * 使用 [getYLKLineInfo] 获取当前的线路数据
     */
    private var curYlkLineInfoList: List<YlkLineInfo>? = null
    /**
     * Each holds the last result of the mix or non-mix branch of onLiveInfoChange;
     * curYlkLineInfoList points at whichever was built most recently.
     */
    private var mixYlkLineInfoList: List<YlkLineInfo>? = null
    private var nonMixYlkLineInfoList: List<YlkLineInfo>? = null

    // opQuery 返回的带地址线路，读取一次后清空
    private var lineHasUrlFromOpQuery: List<StreamLineInfo.CdnLine>? = null

    /**
     * 线路列表变化回调监听
     */
    interface StreamLineListListener {
        /**
         * 线路信息改变通知回调
         *
         * 回调会在 [setStreamLineListener]、[updateStreamLineListOnPlay] 及 [onLiveInfoChange] 中被调用
         */
        fun onLineInfoListChanged(lineInfoList: List<YlkLineInfo>?)
    }

    /**
     * Single slot shared by every notifier; clear() drops it, so callers must register again after
     * a clear.
     */
    private var mStreamLineListListener: StreamLineListListener? = null

    /**
     * @param notifyImmediately: 是否立刻通知回调 onLineInfoListChanged
     */
    fun setStreamLineListener(listener: StreamLineListListener?, notifyImmediately: Boolean) {
        mStreamLineListListener = listener
        if (notifyImmediately) {
            // Can deliver null if onLiveInfoChange has not produced a list yet or clear() has just
            // run.
            mStreamLineListListener?.onLineInfoListChanged(curYlkLineInfoList)
        }
    }

    fun setLineStageChangeListener(listener: LineStageChangeListener?) {
        mLineStageChangeListener = listener
    }

    /**
     * Records the seq stages from streamInfo, remembers the playing stream key and sets or clears
     * the playing stage. A null stage clears playingStage, which sends updateSeqLineStage into its
     * last-stage comparison branch and makes distributionWeight reject every big-channel line.
     */
    fun updatePlayingStageAndStreamKey(stage: String?, lineNo: Int, streamInfo: StreamInfo) {
        val streamSeq = streamInfo.video?.stage
        val streamSeqR = streamInfo.audio?.stage
        if (lineStage == null) {
            lineStage = LineStage(streamSeq, streamSeqR)
        } else {
            lineStage?.setSeqStages(streamSeq, streamSeqR)
        }

        // The video key wins, so for a stream with both tracks only video updates are matched in
        // onLiveInfoChange.
        playStreamKey = streamInfo.video?.streamKey ?: streamInfo.audio?.streamKey
        if (stage != null) {
            lineStage?.updatePlayingStage(stage, lineNo, streamInfo)
        } else {
            lineStage?.playingStage = null
        }
        StreamLog.info(TAG, "updatePlayingStageAndStreamKey: stage:$stage, lineNo:$lineNo, streamKey:$playStreamKey, lineStage:${lineStage}")
    }

    /**
     * 用 streamInfo 的阶段更新 [lineStage]，阶段前进时通知 [LineStageChangeListener]
     */
    private fun updateSeqLineStage(streamInfo: StreamInfo?, compareVideo: Boolean) {
        // Without a streamInfo there is no stage to compare, so lineStage is left as it was.
        streamInfo ?: run {
            StreamLog.error(TAG, "cks==updateSeqLineStage: null streamInfo")
            return
        }
        val streamSeq = streamInfo.video?.stage
        val streamSeqR = streamInfo.audio?.stage

        var isVideo = true
        val streamKey = streamInfo.video?.streamKey ?: streamInfo.audio?.streamKey
        StreamLog.info(TAG, "cks==updateSeqLineStage: seq:$streamSeq, seqR:$streamSeqR, streamKey:$streamKey, lineStage:${lineStage}")

        val isPlayingVideo = lineStage?.playingStage?.video
        val playingStage = lineStage?.playingStage?.stage
        // A known playing stage means the new seq stage is compared against what is actually being
        // played.
        if (isPlayingVideo != null) {
            // Only updates of the playing stream type count. If video is playing, an audio-only
            // call (compareVideo false) returns before lineStage is even updated.
            if (isPlayingVideo != compareVideo) {
                StreamLog.info(TAG, "cks==updateSeqLineStage: ignore isPlayingVideo:$isPlayingVideo, compareVideo:$compareVideo")
                return
            }
            updateLineStages(streamSeq, streamSeqR)
            val seqStage = if (isPlayingVideo) {
                lineStage?.seqStage
            } else {
                lineStage?.seqRStage
            }
            // Stages are Strings, so this is a lexicographic compareTo. The listener fires only
            // when the playing stage sorts below the new seq stage of the same type.
            if (playingStage != null && seqStage != null && playingStage < seqStage) {
                mLineStageChangeListener?.onLineStageChanged(lineStage, streamInfo)
            }
            StreamLog.info(TAG, "cks==updateSeqLineStage: isPlayingVideo:$isPlayingVideo, playingStage:$playingStage, streamStage:$seqStage")
        } else {
            // With no playing stage, the previous video seq stage is preferred. Only when it is
            // absent does the comparison switch to the audio stage.
            var lastStage: String? = lineStage?.seqStage
            if (lastStage == null) {
                lastStage = lineStage?.seqRStage
                isVideo = false
            }
            // The old stage was captured above because this call overwrites both seq stages,
            // including with null.
            updateLineStages(streamSeq, streamSeqR)
            val newStage = if (isVideo) streamSeq else streamSeqR
            // The first update after a reset never notifies, because lastStage is still null. An
            // update of the other type than the remembered stage is also ignored.
            if (lastStage != null && newStage != null && isVideo == compareVideo) {
                if (newStage > lastStage) {
                    mLineStageChangeListener?.onLineStageChanged(lineStage, streamInfo)
                }
            }
            StreamLog.info(TAG, "cks==updateSeqLineStage: null isPlayingVideo, lastStage:$lastStage, newStage:$newStage, isVideo:$isVideo")
        }
    }

    fun getYLKLineInfo(): List<YlkLineInfo>? {
        return curYlkLineInfoList
    }

    fun getLineStage(): LineStage? {
        return lineStage
    }

    /**
     * 缓存 opQuery 返回的 cdnLine 列表
     */
    fun setLineHasUrlFromOpQuery(streamLineInfo: StreamLineInfo?) {
        StreamLog.info(TAG, "setLineHasUrlFromOpQuery: streamLineInfo = $streamLineInfo")
        lineHasUrlFromOpQuery = streamLineInfo?.cdnLines
    }

    /**
     * Read-once: the cached lines are handed out and dropped, so a second call returns null until
     * setLineHasUrlFromOpQuery runs again.
     */
    fun getLineHasUrlFromOpQuery(): List<StreamLineInfo.CdnLine>? {
        val temp = lineHasUrlFromOpQuery
        lineHasUrlFromOpQuery = null
        return temp
    }

    /**
     * Re-sends the current list unchanged, for example when playback starts and the listener needs
     * the state again.
     */
    fun updateStreamLineListOnPlay() {
        StreamLog.info(TAG, "updateStreamLineListOnPlay: ")
        mStreamLineListListener?.onLineInfoListChanged(curYlkLineInfoList)
    }

    fun setLineFromAvpInfoResMulti(streamLineInfo: StreamLineInfo?) {
        StreamLog.info(TAG, "setLineFromAvpInfoResMulti: streamLineInfo = $streamLineInfo")
        avpInfoResMultiLineInfo = streamLineInfo
    }

    fun onLiveInfoChange(liveInfoSet: Set<LiveInfo>) {
        // An empty set keeps the previous list and sends no notification.
        if (liveInfoSet.isEmpty()) {
            StreamLog.info(TAG, "onLiveInfoChange: empty liveInfoSet")
            return
        }
        // A single mix entry switches the whole set to per-line merging.
        val isMix = liveInfoSet.any { it.isMix }

        val lineInfoList = if (isMix) {
            // hasVideo is decided across the whole set. If any entry has video, audio lines are
            // skipped for every entry, including audio-only ones.
            val hasVideo = liveInfoSet.any { it.hasVideo() }
            val streamLineInfoList = mutableListOf<StreamLineInfo>()
            val videoGearInfoList = mutableListOf<VideoGearInfo>()
            val sourceList = mutableListOf<Int>()
            liveInfoSet.forEach { liveInfo ->
                val originalSize = liveInfo.streamInfoList?.size ?: 0
                // Video entries go through filteredStreams; audio-only entries keep their full
                // stream list.
                val tempStreamInfoList = if (liveInfo.hasVideo()) {
                    liveInfo.filteredStreams()
                } else {
                    liveInfo.streamInfoList
                }
                StreamLog.info(TAG, "onLiveInfoChange: filter $originalSize to ${tempStreamInfoList?.size ?: 0}, source:${liveInfo.source}")
                var isHitStreamKey = false
                tempStreamInfoList?.forEach {
                    val videoStreamInfo = it.video
                    val videoStreamLineInfo = videoStreamInfo?.streamLineInfo
                    val videoGearInfo = videoStreamInfo?.videoGearInfo
                    if (hasVideo && (videoStreamLineInfo != null && videoGearInfo != null)) {
                        streamLineInfoList.add(videoStreamLineInfo)
                        videoGearInfoList.add(videoGearInfo)
                        sourceList.add(liveInfo.source)
                        // 更新播放流的线路阶段
                        if (it.video?.streamKey == playStreamKey) {
                            // Only the stream matching playStreamKey moves the stage; true marks
                            // it as a video comparison.
                            updateSeqLineStage(it, true)
                            isHitStreamKey = true
                        }
                    }

                    val audioStreamInfo = it.audio
                    val audioStreamLine = audioStreamInfo?.streamLineInfo
                    if (!hasVideo && audioStreamLine != null) {
                        streamLineInfoList.add(audioStreamLine)
                        // 纯语音线路没有清晰度信息
                        sourceList.add(liveInfo.source)
                        // 更新播放流的线路阶段
                        if (audioStreamInfo?.streamKey == playStreamKey) {
                            updateSeqLineStage(it, false)
                            isHitStreamKey = true
                        }
                    }
                }
                // Nothing matched the playing key for this LiveInfo, so the keys that were present
                // are logged.
                if (!isHitStreamKey) {
                    printNoneStreamKeyHitInfo(tempStreamInfoList)
                }
            }

            val lineInfoMap = mutableMapOf<Int, YlkLineInfo>()
            // 按 lineSort 合并各清晰度的线路
            for (index in streamLineInfoList.indices) {
                val currentStreamLineInfo = streamLineInfoList[index]
                val videoGearInfo = if (hasVideo) videoGearInfoList[index] else null
                val lineSource = sourceList[index]
                // Every cdnLine under every key of lineMap adds the current gear to its lineSort
                // entry.
                currentStreamLineInfo.lineMap.forEach {
                    it.value.forEach { cdnLine ->
                        var ylkLineInfo = lineInfoMap[cdnLine.lineSort]
                        // The first cdnLine seen for a lineSort fixes that line's lineNo, lineName
                        // and source; later cdnLines with the same lineSort only add gears.
                        if (ylkLineInfo == null) {
                            val list = mutableListOf<VideoGearInfo>()
                            val ylkLine = YlkLine(cdnLine.lineSort, cdnLine.lineNo, cdnLine.lineName, lineSource)
                            lineInfoMap[cdnLine.lineSort] = YlkLineInfo(ylkLine, list)
                            ylkLineInfo = lineInfoMap[cdnLine.lineSort]
                        }
                        // 合并清晰度
                        if (videoGearInfo != null) {
                            ylkLineInfo?.qualityList?.add(videoGearInfo)
                        }
                    }
                }
            }

            // mutableMapOf keeps insertion order, so lines appear in first-seen order, not sorted
            // by lineSort.
            lineInfoMap.values.toList().also {
                mixYlkLineInfoList = it
            }
        } else {
            // Non-mix yields one line per LiveInfo with video, each labelled lineSort 1 and lineNo
            // 0 with that LiveInfo's videoQuality. An audio-only set yields an empty list.
            val returnList = mutableListOf<YlkLineInfo>()
            liveInfoSet.forEach {
                if (!it.hasVideo()) {
                    return@forEach
                }
                val line = YlkLine(1, 0, "线路0", it.source)
                returnList.add(YlkLineInfo(line, it.videoQuality))
            }

            returnList.also {
                nonMixYlkLineInfoList = it
            }
        }

        StreamLog.info(TAG, "onLiveInfoChange: mix:$isMix, lineInfoList:$lineInfoList")
        // 按档位降序排序
        lineInfoList.forEach {
            // Gears are sorted highest first; for example gears 2, 4, 3 become 4, 3, 2. Lists with
            // zero or one entry are left as they are.
            if (!it.qualityList.isNullOrEmpty() && it.qualityList?.size!! > 1) {
                it.qualityList?.sortWith(compareByDescending { gearInfo -> gearInfo.gear })
            }
        }
        // The stored list is replaced before the listener sees it, so getYLKLineInfo inside the
        // callback returns the new list.
        curYlkLineInfoList = lineInfoList
        mStreamLineListListener?.onLineInfoListChanged(lineInfoList)
    }

    /**
     * Besides caching the fallback line, this reports the current channel to StreamReportUtil as
     * the same channel.
     */
    fun updateBackUpStreamLineInfo(backUpStreamLineInfo: StreamLineInfo?) {
        StreamLog.debug(TAG, "all==pt==bl==updateBackUpStreamLineInfo: backLineInfo:$backUpStreamLineInfo")
        StreamReportUtil.updateSameChannel(YLKLive.getInstance().getChannel())
        this.backUpStreamLineInfo = backUpStreamLineInfo
    }

    fun getBackUpStreamLineInfo(): StreamLineInfo? {
        return backUpStreamLineInfo
    }

    /**
     * Listeners are dropped too, so anything registered earlier receives no further callbacks.
     */
    fun clear() {
        StreamLog.info(TAG, "clear: ")
        mStreamLineListListener = null
        mLineStageChangeListener = null
        avpInfoResMultiLineInfo = null
        backUpStreamLineInfo = null
        curYlkLineInfoList = null
        mixYlkLineInfoList = null
        nonMixYlkLineInfoList = null
        lineHasUrlFromOpQuery = null
        lineStage = null
        playStreamKey = null
    }

    /**
     * - 非用户切换清晰度且在 avpInfoResMulti 中找到大频道线路时，直接通过回调返回
     * - 否则走 GearLineQuery 请求线路
     */
    fun fetchCdnUrl(
        streamInfo: StreamInfo,
        lineNum: Int,
        userSwitchQuality: Boolean,
        completion: GearLineQueryOperation.ResultCallback
    ) {
        val hasFoundBigChannelLineData = if (userSwitchQuality) {
            // 用户主动切换清晰度时不使用大频道线路
            false
        } else {
            // A true result means completion was already called synchronously with
            // CODE_USE_BIG_CHANNEL_STREAM_LINE, so no query must be sent.
            hasFoundBigChannelLineData(streamInfo, completion)
        }

        StreamLog.info(TAG, "fetchCdnUrl: userSwitchQuality:$userSwitchQuality, hasFoundBigChannelLineData:$hasFoundBigChannelLineData, lineNum=$lineNum")
        if (hasFoundBigChannelLineData) {
            return
        }

        // The retry count and interval come from the video or the audio config, depending on
        // whether streamInfo has a video part.
        val retrySeting = streamLineRetryStrategy(streamInfo.video != null)
        val YLKUid = YLKLive.getInstance().getUid()
        val channel = YLKLive.getInstance().getChannel()
        // The stream's own gear is preferred; Env's report mode is used only when no video gear is
        // known.
        val reportMode = streamInfo.video?.videoGearInfo?.gear ?: Env.instance().getReportMode()
        val gearQueryRequest = GearLineQueryOperation.createGearRequest(lineNum, reportMode)
        val streamRequestParams = CdnRequestParams.fromStreamInfo(streamInfo)

        val opQuery = GearLineQueryOperation(YLKUid, channel, gearQueryRequest, streamRequestParams, completion)
        StreamReportUtil.setUserSelectStreamLine(userSwitchQuality)
        // The request is asynchronous. From this callback only failures reach completion, and they
        // always carry the backup code.
        sendOpQueryCdnURLRequest(opQuery, retrySeting, completion)
    }

    /**
     * The interval is seconds times 1000 plus random jitter. For example, a timeout of 3 with a
     * random bound of 500 gives 3000 to 3499 ms.
     */
    private fun streamLineRetryStrategy(isVideo: Boolean): RetryOption {
        val maxRetryTime = if (isVideo) {
            SystemConfigManager.cdnConfig.queryTimes
        } else {
            SystemConfigManager.cdnConfig.audioQueryTimes
        }

        val randomBound = if (isVideo) {
            SystemConfigManager.cdnConfig.queryTimeOutRandomMs
        } else {
            SystemConfigManager.cdnConfig.audioQueryTimeOutRandomMs
        }

        val retryInterval = if (isVideo) {
            SystemConfigManager.cdnConfig.queryTimeOut
        } else {
            SystemConfigManager.cdnConfig.audioQueryTimeOut
        }

        // Kotlin's Random.nextInt(bound) requires a positive bound and throws
        // IllegalArgumentException otherwise.
        val realInterval = retryInterval * 1000L + Random(System.currentTimeMillis()).nextInt(randomBound)
        StreamLog.info(TAG, "streamLineRetryStrategy retryTimes=$maxRetryTime, interval=$realInterval")
        return RetryOption(maxRetryTime, realInterval)
    }

    /**
     * Overwrites both seq stages unconditionally, so a null argument erases the stored stage.
     */
    private fun updateLineStages(seqStage: String?, seqRStage: String?) {
        if (lineStage == null) {
            lineStage = LineStage(seqStage, seqRStage)
        } else {
            lineStage?.seqStage = seqStage
            lineStage?.seqRStage = seqRStage
        }
    }

    /**
     * 在 avpInfoResMulti 线路中查找 streamKey 对应的大频道线路
     * @return true 找到并已通过回调返回，false 否则
     */
    private fun hasFoundBigChannelLineData(
        streamInfo: StreamInfo,
        completion: GearLineQueryOperation.ResultCallback
    ): Boolean {
        var hasFoundBigChannelLineData = false
        val isVideo = streamInfo.video != null
        // The cache survives only when a big-channel line was returned. Any miss, whether no
        // cache, an absent key or a rejected pick, falls through and clears it, so later calls go
        // to the network query.
        avpInfoResMultiLineInfo?.let {
            if (isVideo) {
                // A missing key becomes "" and then simply fails the containsKey check.
                val videoStreamKey = streamInfo.video?.streamKey ?: ""
                StreamLog.info(TAG, "fetchCdnUrl: from avpInfoResMulti videoStreamKey : $videoStreamKey")
                if (it.lineMap.containsKey(videoStreamKey)) {
                    hasFoundBigChannelLineData = it.distributionWeight(videoStreamKey, true, completion)
                    if (hasFoundBigChannelLineData) {
                        return hasFoundBigChannelLineData
                    }
                }
            } else {
                val audioStreamKey = streamInfo.audio?.streamKey ?: ""
                StreamLog.info(TAG, "fetchCdnUrl: from avpInfoResMulti audioStreamKey : $audioStreamKey")
                if (it.lineMap.containsKey(audioStreamKey)) {
                    hasFoundBigChannelLineData = it.distributionWeight(audioStreamKey, false, completion)
                    if (hasFoundBigChannelLineData) {
                        return hasFoundBigChannelLineData
                    }
                }
            }
        }
        // 未找到时清空 avpInfoResMulti 线路数据
        avpInfoResMultiLineInfo = null
        return hasFoundBigChannelLineData
    }

    /**
     * 权重分流
     * @return true 找到对应大频道信息数据并返回给了业务侧，false 否则
     */
    private fun StreamLineInfo.distributionWeight(
        streamKey: String,
        isVideo: Boolean,
        completion: GearLineQueryOperation.ResultCallback
    ): Boolean {
        var hasFoundBigChannelLineData = false
        // 与正在播放的流类型不同时忽略
        val isRealPlayingStreamVideo = lineStage?.playingStage?.video
        // A null playing stage never equals a Boolean, so nothing is picked until
        // updatePlayingStageAndStreamKey has set a stage.
        val compareIsSame = isVideo == isRealPlayingStreamVideo
        if (!compareIsSame) {
            StreamLog.error(TAG, "distributionWeight: compareIsSame false, video:$isVideo, playingIsVideo:$isRealPlayingStreamVideo")
            return false
        }
        // Each cdnLine gets a closed range as wide as its weight. For example, weights 30 and 70
        // give 0..30 and 30..100, for a total of 100.
        val cdnLineMap = hashMapOf<IntRange, StreamLineInfo.CdnLine>()
        cdnLineMap.clear()
        var totalRandom = 0
        var start = 0
        this.lineMap[streamKey]?.let {
            for (cdnLine in it) {
                val weight = cdnLine.weight
                val end = start + weight
                val intRange = IntRange(start, end)
                cdnLineMap[intRange] = cdnLine
                StreamLog.info(TAG, "distributionWeight $intRange ; $cdnLine")
                totalRandom += weight
                start = end
            }
        }
        // Math.random() lies in [0, 1), so randomVal lies in [0, total). A total of 0 gives 0,
        // which only matches zero-weight ranges that start at 0.
        val randomVal = totalRandom * Math.random()
        StreamLog.info(TAG, "distributionWeight [randomVal : $randomVal], totalRandom : $totalRandom")
        cdnLineMap.forEach { entry ->
            if (randomVal >= entry.key.first && randomVal <= entry.key.last) {
                val targetLine = StreamLineInfo()
                // The picked line is used only if its stage sorts strictly above the playing
                // stage, compared as Strings. Otherwise the result stays false and the caller
                // clears the cache and queries the network.
                val targetLineStage = entry.value.stage
                val playingLineStage = lineStage?.playingStage?.stage
                // 排除阶段不高于当前播放阶段的线路
                if (playingLineStage == null || targetLineStage > playingLineStage) {
                    // The callback receives a fresh StreamLineInfo that holds only the picked
                    // cdnLine.
                    targetLine.cdnLines.add(entry.value)
                    // 使用大频道线路信息
                    completion.onResult(CODE_USE_BIG_CHANNEL_STREAM_LINE, "", targetLine)
                    hasFoundBigChannelLineData = true
                }
                StreamLog.info(TAG, "distributionWeight: playingStage:$playingLineStage, lineStage:$targetLineStage, targetLine:${entry.value}")
            }
        }
        return hasFoundBigChannelLineData
    }

    private fun sendOpQueryCdnURLRequest(
        opQuery: GearLineQueryOperation,
        retrySetting: ServiceOption,
        completion: GearLineQueryOperation.ResultCallback
    ) {
        // 按 retrySetting 发送线路查询请求
        service.launchWithPolicy(opQuery, object : ProtoLaunchCallback<StreamProto.ChannelGearLineInfoQueryRequest>() {
            override fun onFailure(failure: Service.LaunchFailure, msg: String) {
                // Timeout and other failures both tell the caller to use the backup line; only the
                // message and the log level differ.
                if (Service.LaunchFailure.RequestTimeout == failure) {
                    StreamLog.info(TAG, "sendOpQueryCdnURLRequest timeout, try use backup line info.")
                    completion.onResult(CODE_USE_BACKUP_STREAM_LINE, "使用预备线路", null)
                } else {
                    StreamLog.error(TAG, "sendOpQueryCdnURLRequest failed. $failure")
                    // 使用预备线路
                    completion.onResult(CODE_USE_BACKUP_STREAM_LINE, "尝试预备线路", null)
                }
            }

            // Supplies the Class object for the callback's generic message type
            // ChannelGearLineInfoQueryRequest.
            override fun getMessageClass(): Class<StreamProto.ChannelGearLineInfoQueryRequest> {
                return StreamProto.ChannelGearLineInfoQueryRequest::class.java
            }
        }, retrySetting)
    }

    private fun printNoneStreamKeyHitInfo(streamInfoList: List<StreamInfo>?) {
        // Before a key is set, a miss is expected, so the full list is not dumped.
        if (playStreamKey == null) {
            StreamLog.info(TAG, "printNoneStreamKeyHitInfo: playStreamKey not set yet")
            return
        }
        val videoStreamKey = StringBuilder()
        val audioStreamKey = StringBuilder()
        streamInfoList?.forEach {
            it.video?.let { video ->
                videoStreamKey.append(video.streamKey).append(", ")
            }
            it.audio?.let { audio ->
                audioStreamKey.append(audio.streamKey).append(", ")
            }
        }
        // Lists every video and audio key so the log shows why none equalled playStreamKey.
        StreamLog.info(TAG, "printNoneStreamKeyHitInfo: playStreamKey:$playStreamKey, videoStreamKeys:$videoStreamKey" +
                "audioStreamKeys:$audioStreamKey " + "\nstreamInfoList:$streamInfoList")
    }
}
