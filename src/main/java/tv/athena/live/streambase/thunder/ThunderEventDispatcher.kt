/*
 * Forwards each callback of the ThunderEventHandler base class to a list of registered
 * ThunderEventListener objects, plus two preview events that are triggered only by direct calls.
 * Listeners are added and removed through the register methods, and every dispatch walks the list
 * while holding the dispatcher's own monitor, so registration from another thread waits until a
 * dispatch finishes. Most callbacks log their arguments through StreamLog before forwarding, while
 * onStateChanged and onLastmileQuality forward nothing. Listeners are called in registration
 * order, on whichever thread invoked the callback.
 */
package tv.athena.live.streambase.thunder

import tv.athena.live.streambase.log.StreamLog
import tv.athena.live.thunderapi.ThunderEventHandler
import tv.athena.live.thunderapi.ThunderEventHandler.LocalAudioStats
import tv.athena.live.thunderapi.ThunderEventHandler.LocalVideoStats
import tv.athena.live.thunderapi.ThunderEventHandler.MediaInfo
import tv.athena.live.thunderapi.ThunderEventHandler.MediaTrackInfo
import tv.athena.live.thunderapi.ThunderEventHandler.RemoteVideoStats
import tv.athena.live.thunderapi.ThunderEventHandler.StreamStats
import tv.athena.live.thunderapi.entity.ThunderStatsBundle.RoomStats

class ThunderEventDispatcher : ThunderEventHandler() {

    /**
     * Registered listeners in registration order; every read and write happens inside
     * synchronized(this), and the list holds no duplicates because registerEventListener checks
     * contains first.
     */
    private val listeners = ArrayList<ThunderEventListener>()

    /**
     * Adds the listener only if no equal element is already present, so registering the same
     * listener twice leaves one entry that gets each event once. The logged size is the count
     * before the add, so the first listener logs size 0.
     */
    fun registerEventListener(listener: ThunderEventListener) {
        synchronized(this) {
            if (!listeners.contains(listener)) {
                StreamLog.info(TAG, "registerThunderEventListener [size : ${listeners.size}]$listener")
                listeners.add(listener)
            }
        }
    }

    /**
     * Removes the first equal listener; an unknown listener leaves the list unchanged, though the
     * log line is still written with the size from before removal.
     */
    fun unregisterEventListener(listener: ThunderEventListener) {
        synchronized(this) {
            StreamLog.info(TAG, "unRegisterRtcEventListener [size : ${listeners.size}]$listener")
            listeners.remove(listener)
        }
    }

    /**
     * Drops every listener; later events are still logged but reach no one until listeners
     * register again.
     */
    fun unregisterAllEventListeners() {
        synchronized(this) {
            StreamLog.info(TAG, "unRegisterAllRtcEventListener()")
            listeners.clear()
        }
    }

    /**
     * Every forwarding method follows this pattern of holding the monitor and calling each
     * listener in order. A listener that throws ends the loop, so later listeners miss that event
     * and the exception goes back to the caller. A listener must not register or unregister from
     * inside a callback: the monitor is reentrant, so the call goes through and changes the list
     * mid-iteration, which the ArrayList iterator reports with ConcurrentModificationException.
     */
    override fun onError(code: Int) {
        synchronized(this) {
            StreamLog.info(TAG, "onError($code)")
            listeners.forEach {
                it.onError(code)
            }
        }
    }

    override fun onJoinRoomSuccess(room: String, uid: String, elapsed: Int) {
        synchronized(this) {
            StreamLog.info(TAG, "onJoinRoomSuccess($room, $uid, $elapsed)")
            listeners.forEach {
                // Logged once per listener, so with three listeners this writes three lines, each
                // showing size 3 and the listener about to be called.
                StreamLog.info(TAG, "onJoinRoomSuccess [size : ${listeners.size}]$it")
                it.onJoinRoomSuccess(room, uid, elapsed)
            }
        }
    }

    override fun onLeaveRoom(status: MediaInfo) {
        synchronized(this) {
            StreamLog.info(TAG, "onLeaveRoom($status)")
            listeners.forEach {
                StreamLog.info(TAG, "onLeaveRoom [size : ${listeners.size}]$it")
                it.onLeaveRoom(status)
            }
        }
    }

    override fun onBizAuthResult(success: Boolean, code: Int) {
        synchronized(this) {
            StreamLog.info(TAG, "onBizAuthResult($success, $code)")
            listeners.forEach {
                it.onBizAuthResult(success, code)
            }
        }
    }

    override fun onSdkAuthResult(code: Int) {
        synchronized(this) {
            StreamLog.info(TAG, "onSdkAuthResult($code)")
            listeners.forEach {
                it.onSdkAuthResult(code)
            }
        }
    }

    override fun onMuteStateChanged(muted: Boolean) {
        synchronized(this) {
            listeners.forEach {
                it.onMuteStateChanged(muted)
            }
        }
    }

    override fun onUserJoined(uid: String, elapsed: Int) {
        synchronized(this) {
            StreamLog.info(TAG, "onUserJoined($uid, $elapsed)")
            listeners.forEach {
                it.onUserJoined(uid, elapsed)
            }
        }
    }

    override fun onUserOffline(uid: String, reason: Int) {
        synchronized(this) {
            StreamLog.info(TAG, "onUserOffline($uid, $reason)")
            listeners.forEach {
                it.onUserOffline(uid, reason)
            }
        }
    }

    /**
     * A ByteArray in a string template prints its type and identity hash, not the token bytes.
     */
    override fun onTokenWillExpire(token: ByteArray) {
        synchronized(this) {
            StreamLog.info(TAG, "onTokenWillExpire($token)")
            listeners.forEach {
                it.onTokenWillExpire(token)
            }
        }
    }

    /**
     * Left empty, so state changes are neither logged nor passed to listeners.
     */
    override fun onStateChanged(state: Int) {
    }

    override fun onTokenRequested() {
        synchronized(this) {
            listeners.forEach {
                it.onTokenRequested()
            }
        }
    }

    override fun onNetworkQuality(uid: String, txQuality: Int, rxQuality: Int) {
        synchronized(this) {
            StreamLog.info(TAG, "onNetworkQuality($uid, $txQuality，$rxQuality)")
            listeners.forEach {
                it.onNetworkQuality(uid, txQuality, rxQuality)
            }
        }
    }

    override fun onRoomStats(stats: RoomStats) {
        synchronized(this) {
            // Logs the video and audio receive and send bitrates from RoomStats before forwarding
            // the whole object.
            StreamLog.info(TAG, "onRoomStats(视频包的接收码率 ${stats.videoRxBitrate} bps 音频接收码率 ${stats.audioRxBitrate} bps " +
                    "-- 视频发送码率 ${stats.videoTxBitrate} 音频发送码率 ${stats.audioTxBitrate} bps)")
            listeners.forEach {
                it.onRoomStats(stats)
            }
        }
    }

    /**
     * The same speakers array goes to every listener, so a change one listener makes to it is seen
     * by those called after it.
     */
    override fun onSpeakersVolume(speakers: Array<MediaTrackInfo>, totalVolume: Int) {
        synchronized(this) {
            listeners.forEach {
                it.onSpeakersVolume(speakers, totalVolume)
            }
        }
    }

    override fun onStatsUpdate(first: Int, second: Int, third: Int) {
        synchronized(this) {
            listeners.forEach {
                it.onStatsUpdate(first, second, third)
            }
        }
    }

    override fun onAudioQuality(uid: String, quality: Int, delay: Short, jitter: Short) {
        synchronized(this) {
            StreamLog.info(TAG, "onAudioQuality($uid, $quality, $delay, $jitter)")
            listeners.forEach {
                it.onAudioQuality(uid, quality, delay, jitter)
            }
        }
    }

    override fun onConnectionLost() {
        synchronized(this) {
            StreamLog.info(TAG, "onConnectionLost()")
            listeners.forEach {
                it.onConnectionLost()
            }
        }
    }

    override fun onConnectionInterrupted() {
        synchronized(this) {
            StreamLog.info(TAG, "onConnectionInterrupted()")
            listeners.forEach {
                it.onConnectionInterrupted()
            }
        }
    }

    override fun onDeviceStateChanged(state: Int) {
        synchronized(this) {
            listeners.forEach {
                it.onDeviceStateChanged(state)
            }
        }
    }

    /**
     * data is one ByteArray reference handed to each listener in turn, with nothing copied here.
     * The whole loop runs under the lock, so a slow listener delays both the remaining listeners
     * and any thread trying to register.
     */
    override fun onReceiveFrameData(data: ByteArray, timestamp: Long, frameIndex: Long, uid: String, sequence: Long) {
        synchronized(this) {
            listeners.forEach {
                it.onReceiveFrameData(data, timestamp, frameIndex, uid, sequence)
            }
        }
    }

    override fun onCaptureData(data: ByteArray) {
        synchronized(this) {
            listeners.forEach {
                it.onCaptureData(data)
            }
        }
    }

    override fun onAudioPcmData(data: ByteArray, sampleRate: Int, channels: Int, bytesPerSample: Int) {
        synchronized(this) {
            listeners.forEach {
                it.onAudioPcmData(data, sampleRate, channels, bytesPerSample)
            }
        }
    }

    override fun onAudioFrameData(data: ByteArray, sampleRate: Int, timestamp: Long, channels: Int, bits: Int) {
        synchronized(this) {
            listeners.forEach {
                it.onAudioFrameData(data, sampleRate, timestamp, channels, bits)
            }
        }
    }

    override fun onReceiveUserData(data: ByteArray, uid: String) {
        synchronized(this) {
            listeners.forEach {
                it.onReceiveUserData(data, uid)
            }
        }
    }

    override fun onCountChanged(count: Int) {
        synchronized(this) {
            listeners.forEach {
                it.onCountChanged(count)
            }
        }
    }

    override fun onRemoteAudioStopped(uid: String, muted: Boolean) {
        synchronized(this) {
            StreamLog.info(TAG, "onRemoteAudioStopped($uid, $muted)")
            listeners.forEach {
                it.onRemoteAudioStopped(uid, muted)
            }
        }
    }

    override fun onRemoteVideoStopped(uid: String, muted: Boolean) {
        synchronized(this) {
            StreamLog.info(TAG, "onRemoteVideoStopped($uid, $muted)")
            listeners.forEach {
                it.onRemoteVideoStopped(uid, muted)
            }
        }
    }

    override fun onRemoteVideoPlay(uid: String, width: Int, height: Int, elapsed: Int) {
        synchronized(this) {
            StreamLog.info(TAG, "onRemoteVideoPlay($uid, $width, $height, $elapsed)")
            listeners.forEach {
                it.onRemoteVideoPlay(uid, width, height, elapsed)
            }
        }
    }

    override fun onVideoSizeChanged(uid: String, width: Int, height: Int, rotation: Int) {
        synchronized(this) {
            StreamLog.info(TAG, "onVideoSizeChanged($uid, $width, $height, $rotation)")
            listeners.forEach {
                it.onVideoSizeChanged(uid, width, height, rotation)
            }
        }
    }

    override fun onFirstLocalAudioFrameSent(elapsed: Int) {
        synchronized(this) {
            StreamLog.info(TAG, "onFirstLocalAudioFrameSent($elapsed)")
            listeners.forEach {
                it.onFirstLocalAudioFrameSent(elapsed)
            }
        }
    }

    override fun onFirstLocalVideoFrameSent(elapsed: Int) {
        synchronized(this) {
            StreamLog.info(TAG, "onFirstLocalVideoFrameSent($elapsed)")
            listeners.forEach {
                it.onFirstLocalVideoFrameSent(elapsed)
            }
        }
    }

    override fun onPublishStreamToCDNStatus(url: String, state: Int) {
        synchronized(this) {
            StreamLog.info(TAG, "onPublishStreamToCDNStatus $url, $state")
            listeners.forEach {
                it.onPublishStreamToCDNStatus(url, state)
            }
        }
    }

    override fun onNetworkTypeChanged(type: Int) {
        synchronized(this) {
            StreamLog.info(TAG, "onNetworkTypeChanged($type)")
            listeners.forEach {
                it.onNetworkTypeChanged(type)
            }
        }
    }

    override fun onConnectionStatus(status: Int) {
        synchronized(this) {
            StreamLog.info(TAG, "onConnectionStatus($status)")
            listeners.forEach {
                it.onConnectionStatus(status)
            }
        }
    }

    /**
     * Not an override, so it fires only when code calls it directly; it tells each listener that
     * preview has started.
     */
    fun dispatchStartPreview() {
        synchronized(this) {
            StreamLog.info(TAG, "onStartPreview()")
            listeners.forEach {
                it.onStartPreview()
            }
        }
    }

    /**
     * Counterpart to dispatchStartPreview, with the same locking and listener order.
     */
    fun dispatchStopPreview() {
        synchronized(this) {
            StreamLog.info(TAG, "onStopPreview()")
            listeners.forEach {
                it.onStopPreview()
            }
        }
    }

    /**
     * The log text is built before taking the lock, and the safe calls make a null stats log every
     * field as null. The null itself is still forwarded, so listeners must accept it.
     */
    override fun onLocalVideoStats(stats: LocalVideoStats?) {
        StreamLog.info(TAG, "onLocalVideoStats [本地编码器输出帧率:${stats?.encoderOutputFrameRate}]" +
                "[视频编码码率: ${stats?.encodedBitrate}/kbps] " +
                "[视频编码 w: ${stats?.encodedFrameWidth}, h: ${stats?.encodedFrameHeight}] " +
                "[视频的编码类型: ${stats?.codecType}]" +
                "[视频的编码方式：${stats?.encoderType}] " +
                "[后台配置码率: ${stats?.configBitrate}] " +
                "[后台配置帧率: ${stats?.configFrameRate}] " +
                "[后台配置 w: ${stats?.configWidth}, h: ${stats?.configHeight}]")
        synchronized(this) {
            listeners.forEach {
                it.onLocalVideoStats(stats)
            }
        }
    }

    override fun onLocalAudioStats(stats: LocalAudioStats?) {
        // Runs the base class's onLocalAudioStats first and only then forwards, without logging;
        // onRemoteVideoStats and onStreamStats below use the same super-then-forward order.
        super.onLocalAudioStats(stats)
        synchronized(this) {
            listeners.forEach {
                it.onLocalAudioStats(stats)
            }
        }
    }

    override fun onRemoteVideoStats(uid: String?, stats: RemoteVideoStats?) {
        super.onRemoteVideoStats(uid, stats)
        synchronized(this) {
            listeners.forEach {
                it.onRemoteVideoStats(uid, stats)
            }
        }
    }

    override fun onStreamStats(uid: String?, stats: StreamStats?) {
        super.onStreamStats(uid, stats)
        synchronized(this) {
            listeners.forEach {
                it.onStreamStats(uid, stats)
            }
        }
    }

    /**
     * Left empty, so last-mile quality reports go no further than this class.
     */
    override fun onLastmileQuality(state: Int) {
    }

    companion object {

        /**
         * Tag on every StreamLog line written by this dispatcher.
         */
        private const val TAG = "AthLiveThunderEventCallback"
    }
}
