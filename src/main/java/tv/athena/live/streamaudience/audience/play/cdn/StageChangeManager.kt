/*
 * Asks StreamLineRepo for CDN line info for the current stream, decides from the returned line's
 * stage whether it should play, and reports the outcome to a StageChangeListener.
 * requestCdnUrlAsStageChange drives the flow. It fetches asynchronously and drops any result that
 * arrives after StreamLineRepo.playStreamKey has moved to another stream. It then picks a line
 * with getCdnLineInfo and classifies it with checkPlayingStage as PLAY, CAN_NOT_PLAY or IGNORE.
 * The listener is the only mutable state; destroy clears it, so results arriving later are
 * silently dropped.
 */
package tv.athena.live.streamaudience.audience.play.cdn

import tv.athena.live.streamaudience.audience.operation.GearLineQueryOperation
import tv.athena.live.streamaudience.audience.streamline.StreamLineRepo
import tv.athena.live.streamaudience.model.StreamInfo
import tv.athena.live.streamaudience.model.StreamLineInfo
import tv.athena.live.streambase.log.StreamLog

/**
 *
 * @description 逻辑站里面的线路阶段管理类
 */
internal class StageChangeManager {
    companion object {
        const val TAG = "all==ln==sm==StageChangeManager"
    }

    /**
     * StageChange Listener
     */
    var listener: StageChangeListener? = null

    fun destroy() {
        StreamLog.info(TAG, "destroy: ")
        listener = null
    }

    /**
     * 根据阶段变化请求线路信息
     */
    fun requestCdnUrlAsStageChange(curFullStreamInfo: StreamInfo?, lineNum: Int) {
        if (curFullStreamInfo != null) {
            val video = curFullStreamInfo.video
            // The key is taken from the video part when present, otherwise from the audio part. It
            // is captured now so the callback can compare it with whatever stream is playing when
            // the answer arrives.
            val streamKey = if (video != null) video.streamKey else curFullStreamInfo.audio.streamKey
            StreamLog.info(TAG, "requestCdnURLAsStageChange: lineNum:$lineNum, streamKey:$streamKey, fullStreamInfo:$curFullStreamInfo")
            StreamLineRepo.fetchCdnUrl(curFullStreamInfo, lineNum, false, object : GearLineQueryOperation.ResultCallback {
                override fun onResult(resultCode: Int, message: String?, streamLineInfo: StreamLineInfo?) {
                    val playStreamKey = StreamLineRepo.playStreamKey
                    // A changed play key means the request is stale, so the result is discarded
                    // without any listener call.
                    if (playStreamKey != streamKey) {
                        StreamLog.info(TAG, "requestCdnURLAsStageChange ignore, streamKey, new:$playStreamKey, old:$streamKey")
                        return
                    }
                    StreamLog.info(TAG, "requestCdnURLAsStageChange result:$resultCode")
                    when (resultCode) {
                        0 -> {
                            // Code 0 picks the line matching both streamKey and lineNum, or the
                            // first line when lineNum is -1. Finding no line reports unplayable
                            // with a null line.
                            val cdnLine = getCdnLineInfo(lineNum, streamKey, streamLineInfo)
                            StreamLog.info(TAG, "requestCdnURLAsStageChange: response line:$cdnLine, streamLineInfo:$streamLineInfo")
                            if (cdnLine == null) {
                                listener?.onCdnLineUnplayable(null, curFullStreamInfo)
                                return
                            }
                            //判断当前线路是否能播放
                            val checkStageWillPlay = checkPlayingStage(cdnLine.stage, lineNum, curFullStreamInfo)
                            StreamLog.info(TAG, "requestCdnURLAsStageChange: checkStageWillPlay:$checkStageWillPlay")
                            // IGNORE calls no listener method, so the current playback is left as
                            // it is.
                            when (checkStageWillPlay) {
                                StagePlayStrategy.PLAY -> {
                                    listener?.onCdnLinePlayable(cdnLine!!, curFullStreamInfo)
                                }
                                StagePlayStrategy.CAN_NOT_PLAY -> {
                                    listener?.onCdnLineUnplayable(cdnLine, curFullStreamInfo)
                                }
                                else -> {
                                    //ignore
                                }
                            }
                        }
                        // 需要重试查询线路
                        555 -> {
                            // Code 555 hands the same lineNum back to the listener so it can
                            // retry.
                            listener?.onCdnLineRetry(lineNum, curFullStreamInfo)
                        }
                        // 按streamKey匹配返回的线路
                        666 -> {
                            // Code 666 matches on streamKey alone, ignoring lineNum. If no line
                            // matches, no listener method is called.
                            val cdnLine = streamLineInfo?.cdnLines?.firstOrNull { it.streamKey == streamKey }
                            StreamLog.info(TAG, "requestCdnURLAsStageChange: response line:$cdnLine, streamLineInfo:$streamLineInfo")
                            if (cdnLine != null) {
                                listener?.onCdnLinePlayable(cdnLine, curFullStreamInfo)
                            }
                        }
                        else -> {
                            StreamLog.error(TAG, "requestCdnURLAsStageChange result[$resultCode] is error code.")
                            // Every other result code, including failures, reports unplayable with
                            // a null line.
                            listener?.onCdnLineUnplayable(null, curFullStreamInfo)
                        }
                    }
                }
            })
        } else {
            StreamLog.error(TAG, "requestCdnURLAsStageChange: null curFullStreamInfo")
        }
    }

    /**
     * 检查当前播流
     */
    fun checkPlayingStage(stage: String?, lineNo: Int, curFullStreamInfo: StreamInfo?): StagePlayStrategy {
        // A null or empty stage is treated as unplayable before any comparison.
        if (stage.isNullOrEmpty()) {
            StreamLog.error(TAG, "checkPlayingStage null stage: ")
            return StagePlayStrategy.CAN_NOT_PLAY
        }

        var result = true
        // Stages are Strings compared with compareTo, so ordering is lexicographic rather than
        // numeric.
        val localPlayingStage = StreamLineRepo.getLineStage()?.playingStage
        if (localPlayingStage != null) {
            val localDefaultStreamKey = curFullStreamInfo?.video?.streamKey
            val streamKey = localPlayingStage.streamKey
            val localStage = localPlayingStage.stage
            val localLineNo = localPlayingStage.lineNo
            StreamLog.info(TAG, "checkPlayingStage: stage:$stage, playingStage:$localPlayingStage, streamKey:$localDefaultStreamKey, lineNo:$lineNo")
            if (localDefaultStreamKey == streamKey && lineNo == localLineNo) {
                if (localStage != null && localStage >= stage) {
                    //当前播放流是最新的，直接忽略
                    StreamLog.info(TAG, "checkPlayingStage: ignore")
                    return StagePlayStrategy.IGNORE
                }
            }
        }
        // The reference stage is the video stage, falling back to the audio stage. An offer below
        // it gives CAN_NOT_PLAY, while a missing reference stage lets any non-empty stage play.
        val defaultStage = curFullStreamInfo?.video?.stage
                ?: curFullStreamInfo?.audio?.stage
        //判断是否播放新流
        if (defaultStage != null && stage < defaultStage) {
            result = false
        }
        StreamLog.info(TAG, "checkPlayingStage: result = $result, stage:$stage, video stage:${curFullStreamInfo?.video?.stage}, audio stage:${curFullStreamInfo?.audio?.stage}, lineStage:${StreamLineRepo.getLineStage()}")
        return if (result) {
            StagePlayStrategy.PLAY
        } else {
            StagePlayStrategy.CAN_NOT_PLAY
        }
    }

    private fun getCdnLineInfo(lineNum: Int, streamKey: String, streamLineInfo: StreamLineInfo?): StreamLineInfo.CdnLine? {
        if (streamLineInfo == null) {
            StreamLog.warn(TAG, "getCdnLineInfo: streamLineInfo is null.")
            return null
        }
        // A line must match both the stream key and the line number.
        val cdnLine = streamLineInfo.cdnLines?.firstOrNull { it.streamKey == streamKey && it.lineNo == lineNum }
        // Only lineNum -1 falls back to the first line. For any other number, an unmatched lookup
        // returns null.
        if (cdnLine == null && lineNum == -1) {
            //未匹配到线路时取第一条数据
            if (!streamLineInfo.cdnLines.isNullOrEmpty()) {
                return streamLineInfo.cdnLines?.first()
            }
        }
        return cdnLine
    }

    /**
     * StageChange Listener
     */
    interface StageChangeListener {
        /**
         * 某一条cdn线路可以播放时的回调
         */
        fun onCdnLinePlayable(cdnLine: StreamLineInfo.CdnLine, curFullStreamInfo: StreamInfo)

        /**
         * cdn线路不可用时的回调
         */
        fun onCdnLineUnplayable(cdnLine: StreamLineInfo.CdnLine?, curFullStreamInfo: StreamInfo)

        /**
         * 需要重试查询线路时回调
         */
        fun onCdnLineRetry(lineNum: Int, curFullStreamInfo: StreamInfo)
    }

    /**
     * 播流策略
     */
    enum class StagePlayStrategy {
        PLAY,
        CAN_NOT_PLAY,
        IGNORE
    }


}
