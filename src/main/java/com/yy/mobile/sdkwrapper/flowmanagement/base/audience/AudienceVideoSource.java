/*
 * Contract for an audience-side video source that is started with an AbsVideoId, sets scaling,
 * view visibility, video and audio enable, surface z-order and screenshots, and can be stopped and
 * released.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.audience;

import androidx.annotation.Nullable;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid.AbsVideoId;

import tv.athena.live.streamaudience.audience.LivePlayer;
import tv.athena.live.streamaudience.audience.play.screenshot.ScreenShotCallback;

public interface AudienceVideoSource {

    void init();

    void start(AbsVideoId videoId);

    void setScaleMode(VideoScaleMode scaleMode);

    void setVideoViewVisible(boolean isVisible);

    void setVideoEnable(boolean isEnable);

    void setAudioEnable(boolean isEnable);

    void getVideoScreenshot(ScreenShotCallback listener);

    void setZOrderMediaOverlay(boolean isMediaOverlay);

    void setZOrderOnTop(boolean isOnTop);

    void stop();

    void release();

    /**
     * May return null, as the annotation declares, so callers must check the result before using
     * the LivePlayer.
     */
    @Nullable
    LivePlayer getLivePlayer();
}
