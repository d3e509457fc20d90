/*
 * Measures, per uid, how long a video took to load and how long it played. LOADING stores the info
 * under its uid with a start time. PLAYING copies that start and sets loadDuration. STOP sets
 * playDuration and removes the entry. For example, LOADING at 1000 ms and PLAYING at 1400 give
 * loadDuration 400; STOP at 6000 gives playDuration 5000, which counts from the start of loading.
 * Other statuses are ignored, and the passed VideoPlayInfo objects are changed in place.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.sampling;

import com.yy.base.logger.MLog;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;

import java.util.HashMap;
import java.util.Map;

public class AudienceVideoStatisticsManager {
    private static final String TAG = "AudienceVideoStatisticsManager";
    /**
     * Keyed by uid, so one entry per streamer; a second LOADING for the same uid replaces the
     * earlier start time.
     */
    private Map<Long, VideoPlayInfo> mPlayInfoMap = new HashMap<>();

    public void reset() {
        MLog.info(TAG, "reset called");
        mPlayInfoMap.clear();
    }

    public void updatePlayStatistics(VideoPlayInfo playInfos, VideoPlayStatus playStatus) {
        MLog.info(TAG, "updatePlayStatistics called with: playInfos = [" + playInfos + "], playStatus = [" + playStatus + "]");
        switch (playStatus) {
            case LOADING:
                onLoading(playInfos);
                break;
            case PLAYING:
                onPlaying(playInfos);
                break;
            case STOP:
                onStop(playInfos);
                break;
            default:
                break;
        }
    }

    private void onLoading(VideoPlayInfo playInfo) {
        long uid = playInfo.uid;
        // Wall-clock time, so a clock change between LOADING and a later status shifts the
        // computed durations.
        playInfo.playStartMillis = System.currentTimeMillis();
        playInfo.playDuration = 0L;
        playInfo.loadDuration = 0L;

        mPlayInfoMap.put(uid, playInfo);
        MLog.info(TAG, "onLoading: %s", playInfo);
    }

    private void onPlaying(VideoPlayInfo playInfo) {
        long uid = playInfo.uid;
        VideoPlayInfo prePlayInfo = mPlayInfoMap.get(uid);
        // A PLAYING without a stored LOADING leaves playInfo unchanged and stores nothing.
        if (prePlayInfo == null || prePlayInfo.playStartMillis == 0L) {
            MLog.error(TAG, "[Bug]onPlaying called, invalid pre play info not, uid: %d, prePlayInfo: %s", uid, prePlayInfo);
            return;
        }
        playInfo.playStartMillis = prePlayInfo.playStartMillis;
        playInfo.loadDuration = System.currentTimeMillis() - prePlayInfo.playStartMillis;
        // The new object replaces the stored one, carrying the start time forward for onStop.
        mPlayInfoMap.put(uid, playInfo);
        MLog.info(TAG, "onPlaying: %s", playInfo);
    }

    private void onStop(VideoPlayInfo playInfo) {
        long uid = playInfo.uid;
        VideoPlayInfo prePlayInfo = mPlayInfoMap.get(uid);
        if (prePlayInfo == null || prePlayInfo.playStartMillis == 0L) {
            MLog.error(TAG, "[Bug]onStop called, invalid pre play info not, uid: %d, prePlayInfo: %s", uid, prePlayInfo);
            return;
        }
        playInfo.playStartMillis = prePlayInfo.playStartMillis;
        // Carries over the load time computed in onPlaying; it stays 0 if PLAYING never came.
        playInfo.loadDuration = prePlayInfo.loadDuration;
        playInfo.playDuration = System.currentTimeMillis() - prePlayInfo.playStartMillis;
        MLog.info(TAG, "onStop: %s", playInfo);
        // Removing the entry means a repeated STOP for the same uid hits the error branch.
        mPlayInfoMap.remove(uid);
    }

    public static AudienceVideoStatisticsManager getInstance() {
        return Holder.INSTANCE;
    }

    private AudienceVideoStatisticsManager() {
    }

    private static class Holder {
        private final static AudienceVideoStatisticsManager INSTANCE = new AudienceVideoStatisticsManager();
    }
}
