/*
 * Converts statistics and callback payloads from the Thunder SDK into this library's
 * ThunderApiTypes and ThunderStatsBundle types, so code outside the SDK layer never handles SDK
 * classes. Each companion function maps one type: a null input gives null, and otherwise a new
 * target object is built and filled by copying fields of the same name. No state is kept between
 * calls, so the functions can be called in any order. Some targets have different names from their
 * sources; RemoteVideoStats becomes StreamStats, for example.
 */
package tv.athena.live.thunderimpl.converter

import com.thunder.livesdk.ThunderEventHandler
import com.thunder.livesdk.ThunderNotification
import tv.athena.live.thunderapi.ThunderApiTypes
import tv.athena.live.thunderapi.entity.ThunderStatsBundle

/**
 * 将Thunder SDK的统计数据转换为thunderapi类型
 */
class StatsConverter {
    companion object {
        /**
         * Room stats from the event handler become a MediaInfo that carries only the temp field;
         * nothing else from RoomStats is read.
         */
        fun toRoomStats(stats: ThunderEventHandler.RoomStats?): ThunderApiTypes.MediaInfo? {
            stats ?: return null
            return ThunderApiTypes.MediaInfo().also {
                it.temp = stats.temp
            }
        }

        /**
         * Notification-side room stats map to the bundle's RoomStats, which is built through its
         * constructor rather than by setting fields.
         */
        fun toNotificationRoomStats(stats: ThunderNotification.RoomStats?): ThunderStatsBundle.RoomStats? {
            stats ?: return null
            // Arguments are passed by position, so this list must follow the RoomStats
            // constructor's parameter order exactly; swapping two entries of the same type would
            // still compile but mislabel the data.
            return ThunderStatsBundle.RoomStats(
                    stats.totalDuration,
                    stats.txBitrate,
                    stats.rxBitrate,
                    stats.txBytes,
                    stats.rxBytes,
                    stats.txAudioBytes,
                    stats.rxAudioBytes,
                    stats.txVideoBytes,
                    stats.rxVideoBytes,
                    stats.txAudioBitrate,
                    stats.rxAudioBitrate,
                    stats.txVideoBitrate,
                    stats.rxVideoBitrate,
                    stats.lastmileDelay,
                    stats.txPacketLossRate,
                    stats.rxPacketLossRate
            )
        }

        /**
         * A volume report becomes a MediaTrackInfo that keeps pts, uid and volume.
         */
        fun toAudioVolumeInfo(info: ThunderEventHandler.AudioVolumeInfo?): ThunderApiTypes.MediaTrackInfo? {
            info ?: return null
            return ThunderApiTypes.MediaTrackInfo().also {
                it.pts = info.pts
                it.uid = info.uid
                it.volume = info.volume
            }
        }

        /**
         * Encoded frame size and configured size are separate pairs of fields, and the matching
         * pairs are copied without mixing them.
         */
        fun toLocalVideoStats(stats: ThunderEventHandler.LocalVideoStats?): ThunderApiTypes.LocalVideoStats? {
            stats ?: return null
            return ThunderApiTypes.LocalVideoStats().also {
                it.sentBitrate = stats.sentBitrate
                it.sentFrameRate = stats.sentFrameRate
                it.renderOutputFrameRate = stats.renderOutputFrameRate
                it.targetBitRate = stats.targetBitRate
                it.targetFrameRate = stats.targetFrameRate
                it.qualityAdaptIndication = stats.qualityAdaptIndication
                it.encoderOutputFrameRate = stats.encoderOutputFrameRate
                it.encodedBitrate = stats.encodedBitrate
                it.encodedFrameWidth = stats.encodedFrameWidth
                it.encodedFrameHeight = stats.encodedFrameHeight
                it.encodedFrameCount = stats.encodedFrameCount
                it.encodedType = stats.encodedType
                it.codecType = stats.codecType
                it.configBitRate = stats.configBitRate
                it.configFrameRate = stats.configFrameRate
                it.configWidth = stats.configWidth
                it.configHeight = stats.configHeight
            }
        }

        /**
         * Only the five listed audio fields are carried over.
         */
        fun toLocalAudioStats(stats: ThunderEventHandler.LocalAudioStats?): ThunderApiTypes.LocalAudioStats? {
            stats ?: return null
            return ThunderApiTypes.LocalAudioStats().also {
                it.encodedBitrate = stats.encodedBitrate
                it.numChannels = stats.numChannels
                it.sendSampleRate = stats.sendSampleRate
                it.sendBitrate = stats.sendBitrate
                it.enableVad = stats.enableVad
            }
        }

        /**
         * Remote video stats are exposed under the name StreamStats; frozen time and frozen rate
         * are copied along with delay, size, bitrate, frame rates and packet loss.
         */
        fun toRemoteVideoStats(stats: ThunderEventHandler.RemoteVideoStats?): ThunderApiTypes.StreamStats? {
            stats ?: return null
            return ThunderApiTypes.StreamStats().also {
                it.delay = stats.delay
                it.width = stats.width
                it.height = stats.height
                it.receivedBitrate = stats.receivedBitrate
                it.decoderOutputFrameRate = stats.decoderOutputFrameRate
                it.rendererOutputFrameRate = stats.rendererOutputFrameRate
                it.packetLossRate = stats.packetLossRate
                it.rxStreamType = stats.rxStreamType
                it.totalFrozenTime = stats.totalFrozenTime
                it.frozenRate = stats.frozenRate
            }
        }

        /**
         * The network transport delay, jitter buffer delay and total delay stay three separate
         * fields.
         */
        fun toRemoteAudioStats(stats: ThunderEventHandler.RemoteAudioStats?): ThunderApiTypes.RemoteAudioStats? {
            stats ?: return null
            return ThunderApiTypes.RemoteAudioStats().also {
                it.quality = stats.quality
                it.networkTransportDelay = stats.networkTransportDelay
                it.jitterBufferDelay = stats.jitterBufferDelay
                it.totalDelay = stats.totalDelay
                it.frameLossRate = stats.frameLossRate
                it.numChannels = stats.numChannels
                it.receivedSampleRate = stats.receivedSampleRate
                it.receivedBitrate = stats.receivedBitrate
                it.totalFrozenTime = stats.totalFrozenTime
                it.frozenRate = stats.frozenRate
            }
        }

        /**
         * CPU and memory usage are copied for both the app and the whole device.
         */
        fun toDeviceStats(stats: ThunderEventHandler.DeviceStats?): ThunderApiTypes.DeviceStats? {
            stats ?: return null
            return ThunderApiTypes.DeviceStats().also {
                it.cpuTotalUsage = stats.cpuTotalUsage
                it.cpuAppUsage = stats.cpuAppUsage
                it.memoryAppUsage = stats.memoryAppUsage
                it.memoryTotalUsage = stats.memoryTotalUsage
            }
        }

        /**
         * Mix audio info is reduced to uid and volume.
         */
        fun toMixAudioInfo(info: ThunderEventHandler.MixAudioInfo?): ThunderApiTypes.MixAudioInfo? {
            info ?: return null
            return ThunderApiTypes.MixAudioInfo().also {
                it.uid = info.uid
                it.volume = info.volume
            }
        }

        /**
         * The crop rectangle (cropX, cropY, cropW, cropH) and the layout rectangle (layoutX,
         * layoutY, layoutW, layoutH) are copied as two separate sets, along with uid, width,
         * height, zOrder and alpha.
         */
        fun toMixVideoInfo(info: ThunderEventHandler.MixVideoInfo?): ThunderApiTypes.MixVideoInfo? {
            info ?: return null
            return ThunderApiTypes.MixVideoInfo().also {
                it.uid = info.uid
                it.width = info.width
                it.height = info.height
                it.cropX = info.cropX
                it.cropY = info.cropY
                it.cropW = info.cropW
                it.cropH = info.cropH
                it.layoutX = info.layoutX
                it.layoutY = info.layoutY
                it.layoutW = info.layoutW
                it.layoutH = info.layoutH
                it.zOrder = info.zOrder
                it.alpha = info.alpha
            }
        }
    }
}
