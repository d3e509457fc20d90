/*
 * Stores the preferred stream line separately for audience mode and anchor mode, where -1 means no
 * line is chosen. getStreamLineToPlay returns the slot that matches the current room role. The
 * class also records when publishing last stopped, so callers can use shouldIgnoreUpdate to skip
 * line updates that arrive within two seconds after that. A single instance is created through a
 * holder class.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoquality;

import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.state.RoleManager;

public class StreamLineManagerInternal {
    private static final String TAG = "StreamLineManagerInternal";

    private static final int DEFAULT_LINE = -1;
    private int mAudienceModeStreamLine = DEFAULT_LINE;
    private int mAnchorModeStreamLine = DEFAULT_LINE;

    /**
     * In milliseconds, compared with differences of System.currentTimeMillis.
     */
    private static final long IGNORE_UPDATE_DURATION = 2_000;

    private long mLastStopPublishMillis;

    private StreamLineManagerInternal() {

    }

    void initDefaultStreamLine() {
        MLog.info(TAG, "initDefaultStreamLine called");
        mAudienceModeStreamLine = DEFAULT_LINE;
        mAnchorModeStreamLine = DEFAULT_LINE;
    }

    public int getStreamLineToPlay() {
        if (RoleManager.getInstance().isAudience()) {
            MLog.info(TAG, "getStreamLineToPlay called: audience %d", mAudienceModeStreamLine);
            return mAudienceModeStreamLine;
        }
        MLog.info(TAG, "getStreamLineToPlay called: anchor %d", mAnchorModeStreamLine);
        return mAnchorModeStreamLine;
    }

    void updateStreamLine(int line) {
        //当前角色是非混频观众视为推流端，由于推流使用的是默认线路，所以有可能直播房间角色为观众但是直播角色为推流端，因此需要按照推流端处理
        if (RoleManager.getInstance().isAudience() && FP.eq(AudienceVideoManager.getInstance().isVideoMixture(), true)) {
            MLog.info(TAG, "updateStreamLine called with: audience from %d to %d", mAudienceModeStreamLine, line);
            mAudienceModeStreamLine = line;
        } else {
            MLog.info(TAG, "updateStreamLine called with: anchor from %d to %d", mAnchorModeStreamLine, line);
            mAnchorModeStreamLine = line;
        }
    }

    boolean shouldIgnoreUpdate() {
        // Example: publishing stops at 10000 ms and a check at 11500 ms gives 1500, which is below
        // 2000, so the update is ignored. A check at 12000 ms is not ignored. When the stamp is 0,
        // either initially or after resetIgnore, the duration is the whole wall-clock value, far
        // above 2000, so nothing is ignored.
        long duration = System.currentTimeMillis() - mLastStopPublishMillis;
        boolean shouldIgnore = duration < IGNORE_UPDATE_DURATION;
        MLog.info(TAG, "shouldIgnoreUpdate called: %b, duration: %d", shouldIgnore, duration);
        return shouldIgnore;
    }

    void resetIgnore() {
        MLog.info(TAG, "resetIgnore called");
        mLastStopPublishMillis = 0;
    }


    public void onStopPublish() {
        MLog.info(TAG, "onStopPublish called");
        mLastStopPublishMillis = System.currentTimeMillis();
    }

    public static StreamLineManagerInternal getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final StreamLineManagerInternal INSTANCE = new StreamLineManagerInternal();
    }
}
