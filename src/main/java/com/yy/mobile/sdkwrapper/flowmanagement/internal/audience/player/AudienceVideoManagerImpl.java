/*
 * Holds the audience's mixture and transcode choice and pushes it to the audience SDK and to the
 * client role. Both setVideoNeedMixture overloads go through innerSetNeedMixture, and the
 * one-argument form reuses the last stored transcode flag. The stored mixture flag starts as null
 * and returns to null in onMediaSdkUnInstall, and setNeedVideoMixtureDefault replays it when it is
 * set. Low-latency switching and the has-video check are passed straight to
 * AudienceManagerInternal and VideoStreamCompat.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player;

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.video.IAudienceVideoManager;
import androidx.annotation.Nullable;

import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.mixture.VideoMixtureControl;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.AudienceManagerInternal;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.state.RoleManager;

import tv.athena.live.streamaudience.audience.AudienceManager;
import tv.athena.live.streambase.YLKLive;

public class AudienceVideoManagerImpl implements VideoMixtureControl, IAudienceVideoManager {

    private static final String TAG = "AudienceVideoManagerImpl";



    private AudienceVideoManagerImpl() {
    }

    /**
     * 判断纯观众场景有视频 还是音频
     *
     * @return true: 视频 false: 音频
     */
    @Override
    public boolean isChannelHasVideo() {
        // The result is true exactly when the video stream list size is positive; zero gives
        // false.
        boolean hasVideo = false;
        int size = VideoStreamCompat.getInstance().getVideoStreamListSize();
        if (size > 0) {
            hasVideo = true;
        }
        MLog.info(TAG, "isChannelHasVideo called, hasVideo: %b", hasVideo);
        return hasVideo;
    }

    /**
     * 设置是否需要混流
     *
     * @param needMixture 是否需要混流
     */
    @Override
    public void setVideoNeedMixture(final boolean needMixture) {
        MLog.info(TAG, "setAudienceVideoNeedMixture called with: needMixture = [" + needMixture
                + "], mIsNeedTransCode: %b", mIsNeedTransCode);
        innerSetNeedMixture(needMixture, mIsNeedTransCode);
    }

    @Override
    public void setVideoNeedMixture(final boolean needMixture, final boolean needTranscode) {
        MLog.info(TAG, "setVideoNeedMixture() called with: needMixture = [" + needMixture + "]"
                + ", needTransCode = [" + needTranscode + "]");
        innerSetNeedMixture(needMixture, needTranscode);
    }

    @Override
    @Nullable
    public Boolean isVideoMixture() {
        MLog.info(TAG, "isVideoMixture called: %b", mIsNeedVideoMixture);
        return mIsNeedVideoMixture;
    }

    @Override
    public void enableVideoLowLatency() {
        MLog.info(TAG, "enableVideoLowLatency called");
        AudienceManagerInternal.Companion.getInstance().setEnableVideoLowLatency(true);
    }

    @Override
    public void disableVideoLowLatency() {
        MLog.info(TAG, "disableVideoLowLatency called");
        AudienceManagerInternal.Companion.getInstance().setEnableVideoLowLatency(false);
    }


    /**
     * When the audience is not available it does nothing: no flag is stored, so the request must
     * be made again later.
     */
    private void innerSetNeedMixture(final boolean needMixture, final boolean needTranscode) {

        final AudienceManager audience = AudienceManagerInternal.Companion.getInstance().getAudience();
        if (audience == null) {
            MLog.error(TAG, "setNeedMixture called with null mAudience, do nothing");
            return;
        }
        // This runs before the same-value check, so every call with needMixture false reaches the
        // player even when neither flag changes.
        if (!needMixture) {
            YLKLive.getInstance().setRemotePlayTypeOnPlayer(1);
        }
        // Skips the SDK and role calls when both flags already match the stored values.
        if (FP.eq(mIsNeedVideoMixture, needMixture)
                && FP.eq(mIsNeedTransCode, needTranscode)) {
            MLog.info(TAG, "setNeedMixture, same value, do nothing:"
                    + " needMixture = [" + needMixture + "]"
                    + ", needTransCode: %b", needTranscode);
            return;
        }
        String role = needMixture ? "Audience" : "Anchor";
        MLog.info(TAG, "setNeedMixture called with: needMixture from: %b to: %b, needTransCode: from: %b, to: %b, setClientRole: %s",
                mIsNeedVideoMixture, needMixture, mIsNeedTransCode, needTranscode, role);
        // The flags are stored before the SDK call. A mixture value of true selects the audience
        // role, and false selects the anchor role.
        mIsNeedVideoMixture = needMixture;
        mIsNeedTransCode = needTranscode;
        audience.setNeedMixture(mIsNeedVideoMixture);
        if (mIsNeedVideoMixture) {
            RoleManager.getInstance().setAudienceRole();
        } else {
            RoleManager.getInstance().setAnchorRole();
        }
    }

    /**
     * Null means no choice has been recorded since start or since the media SDK was uninstalled,
     * so isVideoMixture can return null.
     */
    private Boolean mIsNeedVideoMixture = null;
    /**
     * Starts as true, so the one-argument setter requests transcoding until the two-argument
     * setter changes it.
     */
    private Boolean mIsNeedTransCode = true;

    /**
     * Re-applies the stored mixture with the stored transcode flag. Because both values equal what
     * is stored, the same-value check stops it, and only the remote play type call for a false
     * mixture has any effect.
     */
    public void setNeedVideoMixtureDefault() {
        MLog.info(TAG, "setNeedVideoMixtureDefault called, mIsNeedVideoMixture" + mIsNeedVideoMixture);
        if (mIsNeedVideoMixture != null) {
            setVideoNeedMixture(mIsNeedVideoMixture);
        }
    }

    /**
     * Clears only the mixture flag; the transcode flag keeps its value.
     */
    public void onMediaSdkUnInstall() {
        MLog.info(TAG, "onMediaSdkUnInstall called, reset needMixture to null");
        mIsNeedVideoMixture = null;
    }

    public static AudienceVideoManagerImpl getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final AudienceVideoManagerImpl INSTANCE = new AudienceVideoManagerImpl();
    }
}
