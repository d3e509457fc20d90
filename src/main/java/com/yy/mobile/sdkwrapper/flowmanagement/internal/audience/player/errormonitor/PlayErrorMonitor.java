/*
 * Measures how long each stream stays in LOADING before it reaches PLAYING or STOP, and logs a
 * graded slowness warning when the wait exceeds the thresholds. The single instance registers
 * itself as a play-status listener when it is built. LOADING puts a start-time record keyed by uid
 * into mMonitorSet. A later PLAYING or STOP event for that uid looks the record up, computes the
 * elapsed time, grades it and removes the record.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.errormonitor;

import com.yy.base.logger.MLog;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.playstatus.VideoPlayStatusEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.monitor.PlayStatObject;

import java.util.HashSet;
import java.util.Set;

public class PlayErrorMonitor implements VideoPlayStatusListener {

    private static final String TAG = "PlayErrorMonitor";

        /**
         * Lower bounds in milliseconds, each exclusive, for the "high", "medium" and "low"
         * slowness levels checked in getSlowLevelByDuration.
         */
        private static final long SLOW_HIGH = 7000L;

    private static final long SLOW_MEDIUM = 5000L;

    private static final long SLOW_LOW = 3000L;

    /**
     * Start-time records for streams that are loading right now, matched by uid through find.
     */
    private Set<PlayStatObject> mMonitorSet = new HashSet<>();

    private PlayErrorMonitor() {
        MLog.info(TAG, "constructor called");
                // Registration happens in the constructor, so the monitor starts listening the
                // first time getInstance() is called.
                VideoPlayStatusEventHandler.getInstance().addVideoPlayStatusListener(this);
    }

        /**
         * Only logs; it is getInstance() that triggers construction and listener registration.
         */
        public void init() {
        MLog.info(TAG, "init called");
    }

    public static PlayErrorMonitor getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final PlayErrorMonitor INSTANCE = new PlayErrorMonitor();
    }

    @Override
    public void onPlayStatusChanged(VideoPlayInfo videoPlayInfo, VideoPlayStatus playStatus) {

        // Any status other than these three is ignored.
        switch (playStatus) {
            case LOADING:
                addPlayInfo(videoPlayInfo, playStatus);
                break;
            case STOP:
            case PLAYING:
                removePlayInfo(videoPlayInfo, playStatus);
                break;
        }

    }

        private void addPlayInfo(VideoPlayInfo videoPlayInfo, VideoPlayStatus playStatus) {
        // Stamps the moment loading began, which removePlayInfo later subtracts from the current
        // time.
        PlayStatObject playStatObject = new PlayStatObject(videoPlayInfo.uid, System.currentTimeMillis());
        mMonitorSet.add(playStatObject);
        MLog.info(TAG, "addPlayInfo called, playStatus: %s, playInfo: %s, monitorSet: %s", playStatus, videoPlayInfo, mMonitorSet);
    }

        private void removePlayInfo(VideoPlayInfo videoPlayInfo, VideoPlayStatus playStatus) {
        PlayStatObject playStatObject = find(videoPlayInfo.uid);
        MLog.info(TAG, "removePlayInfo called, playStatus: %s, playInfo: %s, monitorSet: %s", playStatus, videoPlayInfo, mMonitorSet);
        // A PLAYING or STOP event with no earlier LOADING record for the uid is only logged.
        if (playStatObject != null) {
            long duration = System.currentTimeMillis() - playStatObject.getStartMillis();
            String slowLevel = getSlowLevelByDuration(duration);
            if (slowLevel != null) {
                // PLAYING is reported as "play slow" and STOP as "play error"; a wait of 3000 ms
                // or less logs nothing here.
                MLog.info(TAG, "mt===========%s, level: %s, duration: %d, info: %s", playStatus == VideoPlayStatus.PLAYING ? "play slow" : "play error", slowLevel, duration, videoPlayInfo);
            }
        }
        // When find returned null this removes nothing, because a HashSet holds no null entry
        // here.
        mMonitorSet.remove(playStatObject);
    }

    private PlayStatObject find(long uid) {
        // Linear scan that returns the first record with the uid, in the set's iteration order.
        for (PlayStatObject tmp : mMonitorSet) {
            if (uid == tmp.getUid()) {
                return tmp;
            }
        }
        return null;
    }

    /**
     * Comparisons are strict: 7500 ms gives "high", 6000 ms gives "medium", exactly 5000 ms gives
     * "low", and 3000 ms gives null.
     */
    private String getSlowLevelByDuration(long duration) {
        if (duration > SLOW_HIGH) {
            return "high";
        } else if (duration > SLOW_MEDIUM) {
            return "medium";
        } else if (duration > SLOW_LOW) {
            return "low";
        }
        return null;
    }
}
