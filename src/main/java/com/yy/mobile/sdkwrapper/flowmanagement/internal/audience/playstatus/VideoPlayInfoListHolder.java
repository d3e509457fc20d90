/*
 * Keeps one process-wide, insertion-ordered set of video play infos that are loading or playing.
 * updatePlayInfo sends each status to a handler: loading and playing move the info to the end of
 * the set, and stop removes it. getVideoPlayInfos copies the set into a new list, and reset
 * empties it. The single instance comes from a lazily loaded holder class.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.playstatus;

import com.yy.base.logger.MLog;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class VideoPlayInfoListHolder {
    private static final String TAG = "VideoPlayInfoListHolder";
    /**
     * LinkedHashSet keeps insertion order and drops duplicates according to equals and hashCode of
     * VideoPlayInfo.
     */
    private Set<VideoPlayInfo> mVideoPlayInfoSet;

    private VideoPlayInfoListHolder() {
        mVideoPlayInfoSet = new LinkedHashSet<>();
    }

    public void updatePlayInfo(VideoPlayStatus playStatus, VideoPlayInfo playInfo) {
        MLog.info(TAG, "updatePlayInfo called with: playStatus = [" + playStatus + "], playInfo = [" + playInfo + "]");
        // A null status throws NullPointerException here; statuses other than these three fall
        // through and leave the set unchanged.
        switch (playStatus) {
            case  LOADING:
                onVideoLoading(playInfo);
                break;
            case PLAYING:
                onVideoPlaying(playInfo);
                break;
            case STOP:
                onVideoStop(playInfo);
                break;
        }
    }

    private void onVideoStop(VideoPlayInfo playInfo) {
        final String beforeSet = mVideoPlayInfoSet.toString();
        MLog.info(TAG, "onVideoStop called with: playInfo = [" + playInfo + "], before set: %s", beforeSet);
        mVideoPlayInfoSet.remove(playInfo);
        MLog.info(TAG, "onVideoStop called with: playInfo = [" + playInfo + "], after set: %s", mVideoPlayInfoSet);
    }

    private void onVideoPlaying(VideoPlayInfo playInfo) {
        final String beforeSet = mVideoPlayInfoSet.toString();
        MLog.info(TAG, "onVideoPlaying called with: playInfo = [" + playInfo + "], before set: %s", beforeSet);
        // Removing before adding moves an equal entry to the end and stores the new instance,
        // where add alone would keep the old one in place. E.g. set [A, B], then playing A gives
        // [B, A].
        mVideoPlayInfoSet.remove(playInfo);
        mVideoPlayInfoSet.add(playInfo);
        MLog.info(TAG, "onVideoPlaying called with: playInfo = [" + playInfo + "], after set: %s", mVideoPlayInfoSet);
    }

    private void onVideoLoading(VideoPlayInfo playInfo) {
        final String beforeSet = mVideoPlayInfoSet.toString();
        MLog.info(TAG, "onVideoLoading called with: playInfo = [" + playInfo + "], before set: %s", beforeSet);
        mVideoPlayInfoSet.remove(playInfo);
        mVideoPlayInfoSet.add(playInfo);
        MLog.info(TAG, "onVideoLoading called with: playInfo = [" + playInfo + "], after set: %s", mVideoPlayInfoSet);
    }

    public List<VideoPlayInfo> getVideoPlayInfos() {
        // Returns a new list in insertion order, so callers can change it without touching the
        // set.
        return new ArrayList<>(this.mVideoPlayInfoSet);
    }

    public void reset() {
        MLog.info(TAG, "reset called, playInfos: %s", mVideoPlayInfoSet);
        this.mVideoPlayInfoSet.clear();
    }

    public static VideoPlayInfoListHolder getInstance() {
        return VideoPlayInfoListHolder.Holder.INSTANCE;
    }

    /**
     * The JVM initializes this class on the first getInstance call, so the instance is created
     * once.
     */
    private static class Holder {
        private static final VideoPlayInfoListHolder INSTANCE = new VideoPlayInfoListHolder();
    }
}
