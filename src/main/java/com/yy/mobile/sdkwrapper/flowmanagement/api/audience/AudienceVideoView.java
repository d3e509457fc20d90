/*
 * Wraps a FrameLayout around a video source made by AudienceVideoViewFactory, passing this layout
 * in so the source can work inside it. All AudienceVideoSource calls, from init and start through
 * stop and release, go straight to that source. The layout creates the source in each constructor
 * and blocks focus for itself and its children, so the video area never takes input focus.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.AudienceVideoSource;
import com.yy.mobile.sdkwrapper.flowmanagement.base.factory.AudienceVideoViewFactory;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid.AbsVideoId;

import tv.athena.live.streamaudience.audience.LivePlayer;
import tv.athena.live.streamaudience.audience.play.screenshot.ScreenShotCallback;

/**
 * 观众视频播放的接口, 对外
 *
 */
public class AudienceVideoView extends FrameLayout implements AudienceVideoSource {

    private static final String TAG = "AudienceVideoView";
    /**
     * Set by the private init in every constructor, so it is non-null before any public method can
     * run.
     */
    private AudienceVideoSource mAudienceVideoView;

    public AudienceVideoView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AudienceVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AudienceVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from all three constructors so that a view inflated from XML gets the same setup as one
     * created in code.
     */
    private void init(Context context) {
        mAudienceVideoView = AudienceVideoViewFactory.createVideoView(this);
        setFocusable(false);
        // Blocking descendant focus keeps any focusable child that the source adds from taking
        // focus away from the rest of the screen.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Differs from the private init(Context): that one builds the source during construction,
     * while this public one passes the AudienceVideoSource init call on to the source.
     */
    @Override
    public void init() {
        mAudienceVideoView.init();
    }

    @Override
    public void start(AbsVideoId videoId) {
        // The caller's video id goes to the source unchanged; this wrapper keeps no record of what
        // is playing.
        mAudienceVideoView.start(videoId);
    }

    @Override
    public void stop() {
        mAudienceVideoView.stop();
    }

    @Override
    public void setVideoEnable(boolean enable) {
        mAudienceVideoView.setVideoEnable(enable);
    }

    @Override
    public void setAudioEnable(boolean enable) {
        mAudienceVideoView.setAudioEnable(enable);
    }

    @Override
    public void release() {
        mAudienceVideoView.release();
    }

    @Override
    public void setScaleMode(VideoScaleMode scaleMode) {
        mAudienceVideoView.setScaleMode(scaleMode);
    }

    @Override
    public void setZOrderMediaOverlay(boolean overlay) {
        mAudienceVideoView.setZOrderMediaOverlay(overlay);
    }

    @Override
    public void setZOrderOnTop(boolean onTop) {
        mAudienceVideoView.setZOrderOnTop(onTop);
    }

    @Override
    public void setVideoViewVisible(boolean visible) {
        mAudienceVideoView.setVideoViewVisible(visible);
    }

    @Override
    public void getVideoScreenshot(ScreenShotCallback callback) {
        mAudienceVideoView.getVideoScreenshot(callback);
    }

    @Override
    @Nullable
    public LivePlayer getLivePlayer() {
        // May return null, as the annotation states, so callers must check before using the
        // player.
        return mAudienceVideoView.getLivePlayer();
    }
}
