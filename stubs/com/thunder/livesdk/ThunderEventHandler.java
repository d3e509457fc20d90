// Stand-in for the media SDK's event handler (com.thunder.livesdk.ThunderEventHandler): the
// callbacks the engine stand-in (ThunderEngine) reports through, and the values they carry.
package com.thunder.livesdk;

/**
 * Holds the value classes the callbacks carry, plus one callback per engine event, and every
 * callback body is empty, so a subclass overrides only the events it needs. onLeaveRoom takes the
 * nested RoomStats, while onRoomStats takes ThunderNotification.RoomStats, a separate class
 * holding the traffic totals.
 */
public abstract class ThunderEventHandler {

    /** A room's traffic at leave time. */
    public static class RoomStats {
        public int temp;
    }

    public static class AudioVolumeInfo {
        public String uid;
        public int volume;
        public long pts;
    }

    public static class LocalVideoStats {
        public int sentBitrate;
        public int sentFrameRate;
        public int renderOutputFrameRate;
        public int targetBitRate;
        public int targetFrameRate;
        public int qualityAdaptIndication;
        public int encoderOutputFrameRate;
        public int encodedBitrate;
        public int encodedFrameWidth;
        public int encodedFrameHeight;
        public int encodedFrameCount;
        public int encodedType;
        public int codecType;
        public int configBitRate;
        public int configFrameRate;
        public int configWidth;
        public int configHeight;
    }

    public static class LocalAudioStats {
        public int encodedBitrate;
        public int numChannels;
        public int sendSampleRate;
        public int sendBitrate;
        public int enableVad;
    }

    public static class RemoteVideoStats {
        public int delay;
        public int width;
        public int height;
        public int receivedBitrate;
        public int decoderOutputFrameRate;
        public int rendererOutputFrameRate;
        public int packetLossRate;
        public int rxStreamType;
        public int totalFrozenTime;
        public int frozenRate;
    }

    public static class RemoteAudioStats {
        public int quality;
        public int networkTransportDelay;
        public int jitterBufferDelay;
        public int totalDelay;
        public int frameLossRate;
        public int numChannels;
        public int receivedSampleRate;
        public int receivedBitrate;
        public int totalFrozenTime;
        public int frozenRate;
    }

    public static class DeviceStats {
        public double cpuTotalUsage;
        public double cpuAppUsage;
        public double memoryAppUsage;
        public double memoryTotalUsage;
    }

    public static class MixAudioInfo {
        public String uid;
        public int volume;
    }

    public static class MixVideoInfo {
        public String uid;
        public int width;
        public int height;
        public int cropX;
        public int cropY;
        public int cropW;
        public int cropH;
        public int layoutX;
        public int layoutY;
        public int layoutW;
        public int layoutH;
        public int zOrder;
        public float alpha;
    }

    public void onError(int error) {
    }

    public void onJoinRoomSuccess(String room, String uid, int elapsed) {
    }

    public void onLeaveRoom(RoomStats status) {
    }

    public void onSdkAuthResult(int result) {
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

    public void onRoomStats(ThunderNotification.RoomStats stats) {
    }

    public void onPlayVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public void onConnectionLost() {
    }

    public void onRemoteAudioStopped(String uid, boolean stop) {
    }

    public void onRemoteVideoStopped(String uid, boolean stop) {
    }

    public void onRemoteVideoPlay(String uid, int width, int height, int elapsed) {
    }

    public void onVideoSizeChanged(String uid, int width, int height, int rotation) {
    }

    public void onFirstLocalAudioFrameSent(int elapsed) {
    }

    public void onFirstLocalVideoFrameSent(int elapsed) {
    }

    public void onConnectionStatus(int status) {
    }

    public void onLocalVideoStats(LocalVideoStats stats) {
    }

    public void onLocalAudioStats(LocalAudioStats stats) {
    }

    public void onRemoteVideoStatsOfUid(String uid, RemoteVideoStats stats) {
    }

    public void onRemoteAudioStatsOfUid(String uid, RemoteAudioStats stats) {
    }

    public void onDeviceStats(DeviceStats stats) {
    }
}
