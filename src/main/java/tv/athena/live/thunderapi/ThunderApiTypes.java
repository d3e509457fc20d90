/*
 * Declares the engine's event values as mutable classes of public fields, all zero or null until
 * set, together with one overridable method per event. StreamStats alone adds logic: two getters
 * that choose which of its fields count as frame rate and bitrate. ThunderEventHandler extends
 * this class, mirrors several value types and makes some of these callbacks final. A field added
 * to a value type here must also be copied there, or it reaches that subclass as 0.
 */
package tv.athena.live.thunderapi;

import tv.athena.live.thunderapi.entity.ThunderStatsBundle;

/**
 * The media engine's event handler as the live kit sees it, with the value types its callbacks
 * carry. The engine wrapper (IAthThunderEngineApi.createEngine) calls these; every callback is an
 * empty default, so a handler overrides only what it needs.
 */
public abstract class ThunderApiTypes {

    /** Room statistics at leave time. */
    public static class MediaInfo {
        /**
         * The only field MediaInfo has; toString and ThunderEventHandler's copy both carry it
         * unchanged.
         */
        public int temp;

        @Override
        public String toString() {
            return "MediaInfo{temp=" + temp + '}';
        }
    }

    /** The volume of one user's audio track. */
    public static class MediaTrackInfo {
        /**
         * pts is a long while volume is an int; a copy carries all three fields.
         */
        public long pts;
        public String uid;
        public int volume;
    }

    /**
     * ThunderEventHandler's copy also puts encodedType into encoderType and configBitRate into
     * configBitrate, so renaming either field here means changing that copy constructor too.
     */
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

    /**
     * Copied field by field into ThunderEventHandler.LocalAudioStats before a subclass sees it.
     */
    public static class LocalAudioStats {
        public int encodedBitrate;
        public int numChannels;
        public int sendSampleRate;
        public int sendBitrate;
        public int enableVad;
    }

    /** Statistics of one remote video stream. */
    public static class StreamStats {
        /**
         * ThunderEventHandler copies all twelve fields into both StreamStats and RemoteVideoStats.
         */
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
        public int decoderType;
        public int decoderInfo;

        /** The frame rate the player shows: what the renderer put out. */
        public int getFps() {
            return rendererOutputFrameRate;
        }

        /** The bitrate the player shows: what was received. */
        public int getBitrate() {
            return receivedBitrate;
        }
    }

    /**
     * ThunderEventHandler does not override onRemoteAudioStats, so a subclass receives this type
     * unchanged, not a copy.
     */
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

    /**
     * These are doubles, unlike the int fields of the other stats, and they reach
     * ThunderEventHandler subclasses uncopied.
     */
    public static class DeviceStats {
        public double cpuTotalUsage;
        public double cpuAppUsage;
        public double memoryAppUsage;
        public double memoryTotalUsage;
    }

    /** One user's audio in a mixed stream. */
    public static class MixAudioInfo {
        public String uid;
        public int volume;
    }

    /** Where one user's video sits in a mixed stream. */
    public static class MixVideoInfo {
        /**
         * Besides width and height, holds two rectangles, crop and layout, each as x, y, w, h;
         * zOrder is an int and alpha a float.
         */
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

    public void onError(int code) {
    }

    public void onJoinRoomSuccess(String room, String uid, int elapsed) {
    }

    /**
     * Final in ThunderEventHandler, which turns a null status into an empty MediaInfo.
     */
    public void onLeaveRoom(MediaInfo status) {
    }

    public void onBizAuthResult(boolean success, int code) {
    }

    public void onSdkAuthResult(int code) {
    }

    public void onMuteStateChanged(boolean muted) {
    }

    public void onUserJoined(String uid, int elapsed) {
    }

    public void onUserOffline(String uid, int reason) {
    }

    /**
     * The token comes as raw bytes, the same form joinRoom and updateToken take.
     */
    public void onTokenWillExpire(byte[] token) {
    }

    public void onTokenRequested() {
    }

    public void onNetworkQuality(String uid, int txQuality, int rxQuality) {
    }

    /**
     * RoomStats has read-only vals, unlike the mutable field classes here, and ThunderEventHandler
     * passes it through without copying.
     */
    public void onRoomStats(ThunderStatsBundle.RoomStats stats) {
    }

    /**
     * Gives one MediaTrackInfo per speaker plus a total volume; ThunderEventHandler copies every
     * entry, including a null one.
     */
    public void onSpeakersVolume(MediaTrackInfo[] speakers, int totalVolume) {
    }

    public void onStatsUpdate(int first, int second, int third) {
    }

    /**
     * delay and jitter are shorts; the other callbacks pass ints.
     */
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

    public void onRemoteAudioStopped(String uid, boolean muted) {
    }

    public void onRemoteVideoStopped(String uid, boolean muted) {
    }

    public void onRemoteVideoPlay(String uid, int width, int height, int elapsed) {
    }

    public void onVideoSizeChanged(String uid, int width, int height, int rotation) {
    }

    public void onFirstLocalAudioFrameSent(int elapsed) {
    }

    public void onFirstLocalVideoFrameSent(int elapsed) {
    }

    public void onPublishStreamToCDNStatus(String url, int state) {
    }

    public void onNetworkTypeChanged(int type) {
    }

    public void onConnectionStatus(int status) {
    }

    public void onStateChanged(int state) {
    }

    /**
     * This and onLocalAudioStats are final in ThunderEventHandler, which passes a null stats
     * object on as null.
     */
    public void onLocalVideoStats(LocalVideoStats stats) {
    }

    public void onLocalAudioStats(LocalAudioStats stats) {
    }

    /**
     * Final in ThunderEventHandler, which delivers each call twice, as RemoteVideoStats and as
     * StreamStats.
     */
    public void onRemoteVideoStats(String uid, StreamStats stats) {
    }

    /**
     * ThunderEventHandler does not override this, so the base type arrives as given.
     */
    public void onRemoteAudioStats(String uid, RemoteAudioStats stats) {
    }

    public void onDeviceStats(DeviceStats stats) {
    }

    public void onLastmileQuality(int state) {
    }
}
