/*
 * Records the latest downlink quality for each uid. When a remote video reports state 4, it looks
 * that quality up to decide whether to post a video-loss notice under code 403 to
 * PlayerMessageCenter. A notice can only follow an earlier onNetworkQuality call for that uid or
 * for uid "0", and clear empties the record.
 */
package tv.athena.live.streamaudience.audience.play.network

import tv.athena.live.streambase.log.StreamLog
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerEventCodes
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessage
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageCenter.INSTANCE as PlayerMessageCenter

/**
 *
 * @description 网络质量处理类用于处理网速基于网速的策略
 */
internal class NetworkQualityProcessor {
    private val TAG = "ThunderFrozenProcessor"
    /**
     * 本地网络检测质量
     */
    private val uidNetworkMap = mutableMapOf<String, Int>()

    /**
     * 网络质量回调，uid:String，tx:上行质量，rx:下行质量
     */
    fun onNetworkQuality(uid: String?, tx: Int, rx: Int) {
        if (uid == null) {
            return
        }
        // Only rx is kept, while tx is just logged. A later call for the same uid overwrites the
        // earlier value.
        uidNetworkMap[uid] = rx
        StreamLog.debug(TAG, "onNetworkQuality: uid:$uid, tx:$tx, rx:$rx")
    }

    /**
     * 当远端视频流状态改变时触发该回调
     */
    fun onRemoteVideoStateChanged(uid: String?, state: Int, value1: Int, value2: Int) {
        if (uid == null) {
            return
        }
        if (state == 4) { //对应官方sdk IRtcEngineEventHandler ---> REMOTE_VIDEO_STATE_FROZEN
            StreamLog.info(TAG, "onRemoteVideoStateChangedOfUid: uid:$uid, uidNetworkMap:$uidNetworkMap")
            // When the uid has no entry, the value stored under "0" is used instead. If neither is
            // present, the method returns without posting.
            var netWorkQuality = uidNetworkMap[uid]
            var isUnKnownUid = false
            var isByDefaultUid = false
            if (netWorkQuality == null) {
                netWorkQuality = uidNetworkMap["0"]
                isByDefaultUid = true
                if (netWorkQuality == null) {
                    StreamLog.info(TAG, "onRemoteVideoStateChangedOfUid: unKnownUid:$uid")
                    isUnKnownUid = true
                    return
                }
            }
            //rx值越小网速下载越快
            if (isQualityAcceptable(netWorkQuality)) {
                // A notice is posted only when the quality is above 2. For example, rx 3 found
                // under "0" posts VALUE_2, rx 3 stored for the uid itself posts VALUE_1, and rx 2
                // posts nothing.
                val videoViewLossInfo = PlayerInfos.VideoViewLossNotifyInfo()
                val stat = when {
                    isByDefaultUid -> {
                        PlayerEventCodes.PlayerStates.VALUE_2
                    }
                    isUnKnownUid -> {
                        PlayerEventCodes.PlayerStates.VALUE_NEG_1
                    }
                    else -> {
                        PlayerEventCodes.PlayerStates.VALUE_1
                    }
                }
                // The chosen state is stored in statMap under PlayerEventCodes.DefaultCodes.index
                // before the message is built.
                videoViewLossInfo.statMap[PlayerEventCodes.DefaultCodes.index] = stat
                val message = PlayerMessage.obtain(403, videoViewLossInfo)
                PlayerMessageCenter.post(message)
            }
        }
    }

    /**
     * 清理状态
     */
    fun clear() {
        StreamLog.info(TAG, "clear: ")
        // Clearing drops every stored quality, so later frozen states find no entry and post
        // nothing until new quality reports arrive.
        uidNetworkMap.clear()
    }

    /**
     * 网络质量值大于2时返回true
     */
    private fun isQualityAcceptable(quality: Int?): Boolean {
        if (quality == null) {
            return false
        }
        return quality > 2
    }
}
