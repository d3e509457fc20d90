package tv.athena.live.streambase.thunder;

import tv.athena.live.thunderapi.ThunderApiTypes;
import tv.athena.live.thunderapi.entity.ThunderStatsBundle;

/**
 * A listener of the media engine's events, registered with ThunderManager. Every callback is an
 * empty default, except those that pass an engine event on under the name the players listen
 * for: a first remote frame (onRemoteVideoPlay) is onFirstFrameDecoded, a remote video that
 * starts or stops (onRemoteVideoStopped) is onVideoStreamBroadcasting and
 * onRemoteVideoStateChanged, remote audio likewise onRemoteAudioStateChanged, remote video stats
 * are onStreamStatus, leaving the room ends the room's media info (onMediaInfo), the first local
 * frames sent start the local audio and video, and the SDK's auth result is onAuthResult.
 */
public abstract class ThunderEventListener {

    /** Remote stream states of onRemoteVideoStateChanged / onRemoteAudioStateChanged. */
    public static final int REMOTE_STOPPED = 0;
    public static final int REMOTE_PLAYING = 1;
    public static final int REMOTE_DECODING = 2;

    // --- ThunderManager's own state

    /** ThunderManager's state moved to ThunderManager.ThunderState.values()[toState]. */
    public void onStateChanged(int toState) {
    }

    /** ThunderManager joined the room channel as uid. */
    public void onJoined(String uid, String channel, int state) {
    }

    public void onStartPreview() {
    }

    public void onStopPreview() {
    }

    // --- the engine's events, as the dispatcher passes them on

    public void onError(int code) {
    }

    public void onJoinRoomSuccess(String room, String uid, int elapsed) {
    }

    public void onLeaveRoom(ThunderApiTypes.MediaInfo mediaInfo) {
        onMediaInfo(mediaInfo);
    }

    public void onBizAuthResult(boolean success, int result) {
    }

    public void onSdkAuthResult(int code) {
        onAuthResult(code);
    }

    public void onMuteStateChanged(boolean muted) {
    }

    public void onUserJoined(String uid, int elapsed) {
    }

    public void onUserOffline(String uid, int reason) {
    }

    public void onTokenWillExpire(byte[] token) {
    }

    public void onTokenRequested() {
    }

    public void onNetworkQuality(String uid, int txQuality, int rxQuality) {
    }

    public void onRoomStats(ThunderStatsBundle.RoomStats stats) {
    }

    public void onSpeakersVolume(ThunderApiTypes.MediaTrackInfo[] speakers, int totalVolume) {
    }

    public void onStatsUpdate(int first, int second, int third) {
    }

    public void onAudioQuality(String uid, int quality, short delay, short jitter) {
    }

    public void onConnectionLost() {
    }

    public void onConnectionInterrupted() {
    }

    public void onDeviceStateChanged(int state) {
    }

    public void onReceiveFrameData(byte[] data, long timestamp, long frameIndex, String uid, long sequence) {
    }

    public void onCaptureData(byte[] data) {
    }

    public void onAudioPcmData(byte[] data, int sampleRate, int channels, int bytesPerSample) {
    }

    public void onAudioFrameData(byte[] data, int sampleRate, long timestamp, int channels, int bits) {
    }

    public void onReceiveUserData(byte[] data, String uid) {
    }

    public void onCountChanged(int count) {
    }

    public void onRemoteAudioStopped(String uid, boolean stopped) {
        onRemoteAudioStateChanged(uid, stopped ? REMOTE_STOPPED : REMOTE_PLAYING, 0, 0);
    }

    public void onRemoteVideoStopped(String uid, boolean stopped) {
        onVideoStreamBroadcasting(uid, !stopped);
        onRemoteVideoStateChanged(uid, stopped ? REMOTE_STOPPED : REMOTE_PLAYING, 0, 0);
    }

    public void onRemoteVideoPlay(String uid, int width, int height, int elapsed) {
        onFirstFrameDecoded(uid, width, height, elapsed);
        onRemoteVideoStateChanged(uid, REMOTE_DECODING, 0, elapsed);
    }

    public void onVideoSizeChanged(String uid, int width, int height, int rotation) {
    }

    public void onFirstLocalAudioFrameSent(int elapsed) {
        onLocalAudioStarted(elapsed);
    }

    public void onFirstLocalVideoFrameSent(int elapsed) {
        onLocalVideoStarted(elapsed);
    }

    public void onPublishStreamToCDNStatus(String url, int state) {
    }

    public void onNetworkTypeChanged(int type) {
    }

    public void onConnectionStatus(int status) {
    }

    public void onLocalVideoStats(ThunderApiTypes.LocalVideoStats stats) {
    }

    public void onLocalAudioStats(ThunderApiTypes.LocalAudioStats stats) {
    }

    public void onRemoteVideoStats(String uid, ThunderApiTypes.StreamStats stats) {
        if (stats != null) {
            onStreamStatus(uid, stats.width, stats.height, stats.decoderOutputFrameRate);
        }
    }

    public void onStreamStats(String uid, ThunderApiTypes.StreamStats stats) {
    }

    // --- the same events under the names the players listen for

    public void onAuthResult(int code) {
    }

    public void onMediaInfo(ThunderApiTypes.MediaInfo mediaInfo) {
    }

    public void onVideoStreamBroadcasting(String uid, boolean broadcasting) {
    }

    public void onFirstFrameDecoded(String uid, int width, int height, int elapsed) {
    }

    public void onRemoteVideoStateChanged(String uid, int state, int reason, int elapsed) {
    }

    public void onRemoteAudioStateChanged(String uid, int state, int reason, int elapsed) {
    }

    public void onStreamStatus(String uid, int videoWidth, int videoHeight, int frameRate) {
    }

    public void onLocalAudioStarted(int elapsed) {
    }

    public void onLocalVideoStarted(int elapsed) {
    }

    public void onAudioRenderVolumeIndication(ThunderApiTypes.MediaTrackInfo[] trackInfos, int renderId) {
    }
}
