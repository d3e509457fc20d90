/*
 * Bridges the media SDK's event callbacks to one ThunderApiTypes handler given at construction.
 * Each override forwards its arguments at once: plain values such as ids, codes, sizes, flags and
 * token bytes pass through unchanged, and stats objects go through a StatsConverter companion
 * function first. The adapter keeps no state beyond the handler, so events arrive in the order and
 * on the thread the SDK delivers them. Three events reach the handler under other names: the play
 * volume indication becomes onSpeakersVolume, and the two per-uid remote stats callbacks become
 * onRemoteVideoStats and onRemoteAudioStats.
 */
package tv.athena.live.thunderimpl;

import tv.athena.live.thunderapi.ThunderApiTypes;
import tv.athena.live.thunderimpl.converter.StatsConverter;

import com.thunder.livesdk.ThunderEventHandler;
import com.thunder.livesdk.ThunderNotification;

/**
 * Passes the media SDK's events on to the live kit's handler, the SDK's values converted to the
 * kit's types (StatsConverter).
 */
class EventHandlerAdapter extends ThunderEventHandler {
    /**
     * Set once in the constructor and called directly by every override, with no null check of its
     * own.
     */
    private final ThunderApiTypes handler;

    EventHandlerAdapter(ThunderApiTypes handler) {
        this.handler = handler;
    }

    @Override
    public void onError(int error) {
        handler.onError(error);
    }

    @Override
    public void onJoinRoomSuccess(String room, String uid, int elapsed) {
        handler.onJoinRoomSuccess(room, uid, elapsed);
    }

    @Override
    public void onLeaveRoom(RoomStats status) {
        // Leave-room stats use toRoomStats, while onRoomStats below uses toNotificationRoomStats
        // for the notification's own RoomStats type.
        handler.onLeaveRoom(StatsConverter.Companion.toRoomStats(status));
    }

    @Override
    public void onSdkAuthResult(int result) {
        handler.onSdkAuthResult(result);
    }

    @Override
    public void onUserJoined(String uid, int elapsed) {
        handler.onUserJoined(uid, elapsed);
    }

    @Override
    public void onUserOffline(String uid, int reason) {
        handler.onUserOffline(uid, reason);
    }

    @Override
    public void onTokenWillExpire(byte[] token) {
        // The token array is the SDK's own reference and is passed on without copying.
        handler.onTokenWillExpire(token);
    }

    @Override
    public void onTokenRequested() {
        handler.onTokenRequested();
    }

    @Override
    public void onNetworkQuality(String uid, int txQuality, int rxQuality) {
        handler.onNetworkQuality(uid, txQuality, rxQuality);
    }

    @Override
    public void onRoomStats(ThunderNotification.RoomStats stats) {
        handler.onRoomStats(StatsConverter.Companion.toNotificationRoomStats(stats));
    }

    @Override
    public void onPlayVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
        // A null speakers array counts as empty, so the handler always gets an array: null gives a
        // zero-length array, and three speakers give three converted entries in the same order.
        int n = speakers == null ? 0 : speakers.length;
        ThunderApiTypes.MediaTrackInfo[] infos = new ThunderApiTypes.MediaTrackInfo[n];
        for (int i = 0; i < n; i++) {
            infos[i] = StatsConverter.Companion.toAudioVolumeInfo(speakers[i]);
        }
        // totalVolume is passed on unchanged next to the per-speaker infos.
        handler.onSpeakersVolume(infos, totalVolume);
    }

    @Override
    public void onConnectionLost() {
        handler.onConnectionLost();
    }

    @Override
    public void onRemoteAudioStopped(String uid, boolean stop) {
        handler.onRemoteAudioStopped(uid, stop);
    }

    @Override
    public void onRemoteVideoStopped(String uid, boolean stop) {
        handler.onRemoteVideoStopped(uid, stop);
    }

    @Override
    public void onRemoteVideoPlay(String uid, int width, int height, int elapsed) {
        handler.onRemoteVideoPlay(uid, width, height, elapsed);
    }

    @Override
    public void onVideoSizeChanged(String uid, int width, int height, int rotation) {
        handler.onVideoSizeChanged(uid, width, height, rotation);
    }

    @Override
    public void onFirstLocalAudioFrameSent(int elapsed) {
        handler.onFirstLocalAudioFrameSent(elapsed);
    }

    @Override
    public void onFirstLocalVideoFrameSent(int elapsed) {
        handler.onFirstLocalVideoFrameSent(elapsed);
    }

    @Override
    public void onConnectionStatus(int status) {
        handler.onConnectionStatus(status);
    }

    @Override
    public void onLocalVideoStats(LocalVideoStats stats) {
        handler.onLocalVideoStats(StatsConverter.Companion.toLocalVideoStats(stats));
    }

    @Override
    public void onLocalAudioStats(LocalAudioStats stats) {
        handler.onLocalAudioStats(StatsConverter.Companion.toLocalAudioStats(stats));
    }

    @Override
    public void onRemoteVideoStatsOfUid(String uid, RemoteVideoStats stats) {
        // The SDK's OfUid callback maps to the handler's per-uid method, with the uid passed
        // beside the converted stats.
        handler.onRemoteVideoStats(uid, StatsConverter.Companion.toRemoteVideoStats(stats));
    }

    @Override
    public void onRemoteAudioStatsOfUid(String uid, RemoteAudioStats stats) {
        handler.onRemoteAudioStats(uid, StatsConverter.Companion.toRemoteAudioStats(stats));
    }

    @Override
    public void onDeviceStats(DeviceStats stats) {
        handler.onDeviceStats(StatsConverter.Companion.toDeviceStats(stats));
    }
}
