/*
 * Reads playback details from a LiveInfo, maps a saved clarity preference to a VideoQuality, and
 * builds text lines for display. Every lookup uses only the first entry of streamInfoList and its
 * video mix layout. Each public describe method returns one line ending in a newline, or a
 * placeholder line when its input is null, so callers can join them. They hand off to private
 * helpers for the mix, gear and decoder text, and no state is kept between calls.
 */
package com.yy.mobile.sdkwrapper

import com.yy.base.logger.KLog
import com.yy.base.utils.FP
import com.yy.base.utils.pref.LiteCommonPref
import com.yy.mobile.sdkwrapper.SdkStatusCode.*
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.MixVideoLayout
import tv.athena.live.streambase.model.VideoQuality

object LiveInfoUtils2 {
    const val clarityKey = "KEY_CLARITY"
    const val mixLayoutMax = 4
    const val mixLayoutMin = 3

    fun checkNoVideo(info: LiveInfo): Boolean {
        // The result is true when the list is empty or the first stream has no video; apply
        // returns that Boolean unchanged after writing a fixed log line.
        return (FP.empty(info.streamInfoList) || info.streamInfoList[0].video == null).apply {
            KLog.i("YYLiveKitUtils") { "checkNoVideo : FP.empty(liveInfo.streamInfoList) || liveInfo.streamInfoList[0].video == null" }
        }
    }

    fun getMixUids(liveInfo: LiveInfo?): Pair<Long, Long> {
        val streamInfo = liveInfo?.streamInfoList?.firstOrNull()
        return streamInfo?.video?.mixLayout?.let { mixVideoLayout ->
            val params = mixVideoLayout.params
            // A missing or null entry yields 0L, so a one-entry layout gives (uid, 0).
            val uid1 = if (params.size >= 1 && params[0] != null) params[0].uid else 0L
            val uid2 = if (params.size >= 2 && params[1] != null) params[1].uid else 0L
            Pair(uid1, uid2)
        } ?: Pair(0L, 0L)
    }

    fun getSavedClarity(): VideoQuality? {
        // A missing pref instance or key gives -1, which, like any value other than the four
        // CODE_INDEX constants, falls through to HD.
        val value = LiteCommonPref.instance()?.getInt(clarityKey, -1) ?: -1
        return when (value) {
            CODE_INDEX_1 -> {
                VideoQuality.Standard
            }
            CODE_INDEX_2 -> {
                VideoQuality.HD
            }
            CODE_INDEX_3 -> {
                VideoQuality.Super
            }
            CODE_INDEX_4 -> {
                VideoQuality.BlueRay
            }
            else -> {
                VideoQuality.HD
            }
        }
    }

    fun getMixParamsDescription(liveInfo: LiveInfo?): String {
        return if (liveInfo == null) {
            ""
        } else {
            // A missing stream, video or layout passes null on, which yields an empty string.
            val streamInfo = liveInfo.streamInfoList?.firstOrNull()
            val mixVideoLayout = streamInfo?.video?.mixLayout
            describeMixParams(mixVideoLayout?.params)
        }
    }

    fun describeVideoSize(videoSize: PlayerInfos.VideoSizeInfo?): String {
        return if (videoSize == null) {
            "视频宽高: 暂无\n"
        } else {
            "视频宽高: ${videoSize.width}*${videoSize.height}\n"
        }
    }

    fun describeFrameRate(fpsInfo: PlayerInfos.FpsInfo?): String {
        return if (fpsInfo == null) {
            "帧率: 暂无\n"
        } else {
            "帧率: ${fpsInfo.frameRate}\n"
        }
    }

    fun describeStreamId(decoderInfo: PlayerInfos.VideoDecoderInfo?): String {
        return if (decoderInfo == null) {
            "流ID: 暂无\n解码类型: 暂无\n"
        } else {
            "流ID: $decoderInfo\n解码类型: ${LiveInfoUtils2.describeDecoder(decoderInfo)}\n"
        }
    }

    fun describeClarityRate(liveInfo: LiveInfo): String {
        return "清晰度-码率: ${LiveInfoUtils2.describeGears(liveInfo)}\n"
    }

    private fun describeMixParams(mixParams: List<MixVideoLayout.Params>?): String {
        var describe = ""
        when {
            mixParams.isNullOrEmpty() -> {
                // no-op
            }
            // A single entry shows only its uid; two or more get one line each.
            mixParams.size == 1 -> {
                describe += "uid=${mixParams.firstOrNull()?.uid}\n"
            }
            else -> {
                for (param in mixParams) {
                    // mic is shown one-based, so mic 0 prints as "1麦".
                    describe += "${param.mic + 1}麦: ${param.width} * ${param.height}, uid=${param.uid}\n"
                }
            }
        }
        return describe
    }

    private fun describeQualityMap(qualityMap: Map<VideoQuality, Int>): String {
        var describe = ""
        for ((key, value) in qualityMap) {
            describe += "${key.toString()}-${value.toString()} "
        }
        return describe
    }

    private fun describeGears(liveInfo: LiveInfo): String {
        return buildString {
            // Gears are appended back to back as name-codeRate in list order.
            liveInfo.videoQuality.forEach {
                append(it.name)
                append("-")
                append(it.codeRate)
            }
        }
    }

    private fun describeDecoder(decoderInfo: PlayerInfos.VideoDecoderInfo): String {
        var describe = ""
        // The type and codec labels are joined directly, so type 1 with codec 2 gives "H264";
        // unknown values show their number in parentheses.
        describe += when (decoderInfo.type) {
            1 -> "H"
            2 -> "X"
            else -> "其他(${decoderInfo.type})"
        }
        describe += when (decoderInfo.codecId) {
            1 -> "NET_VIDEO_VP8"
            2 -> "264"
            3 -> "265"
            else -> "其他（${decoderInfo.codecId}）"
        }
        return describe
    }
}
