/*
 * Binds a SurfaceView to a hardware decoder found by stream id, and keeps that decoder told about
 * the surface and the display settings. attachStream stores the ids, links the view in
 * VideoDecoderCenterExt and then looks up the decoder, which it holds only weakly. SurfaceHolder
 * callbacks then pass creation, size change, redraw and destruction on to it. Scale mode,
 * orientation and parent size are cached in fields, and notifySurfaceToDecoder resends all of them
 * whenever one changes. Each call to the decoder does nothing while no decoder is held or it has
 * been collected, and both detach methods hand the surface back before unlinking.
 */
package com.yy.videoplayer.videoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.yy.videoplayer.decoder.HardDecodeWay;
import com.yy.videoplayer.decoder.PlayNotify;
import com.yy.videoplayer.decoder.StateMonitor;
import com.yy.videoplayer.decoder.VideoConstant;
import com.yy.videoplayer.decoder.VideoDecoderCenterExt;
import com.yy.videoplayer.decoder.ViewLiveStatManager;
import com.yy.videoplayer.render.YYRenderFrameBuffer;
import com.yy.videoplayer.utils.VideoLog;

import java.lang.ref.WeakReference;

/**
 * Implements Callback2 so that surfaceRedrawNeeded also reaches the decoder as a redraw, alongside
 * the three basic holder callbacks.
 */
public class YSurfaceVideoViewExt extends SurfaceView implements SurfaceHolder.Callback2, YSpVideoView, VideoViewControl {
    private static final String TAG = "YSurfaceVideoViewExt";
    /**
     * Weak so that this view does not keep the decoder alive. It is null until holdDecoderStaff
     * finds a decoder, and null again after a detach; each user calls get() and returns early when
     * that yields null.
     */
    private WeakReference<HardDecodeWay> mWeakHard;

    private SurfaceHolder mSurfaceHolder;

    /**
     * Until surfaceChanged reports real values, any settings update sent to the decoder carries a
     * 64x64 surface.
     */
    private int mSurfaceWidth = 64;
    private int mSurfaceHeight = 64;
    /**
     * Stays 64x64 until onParentSizeChanged is called, and is sent with every surface update.
     */
    private int mParentWidth = 64;
    private int mParentHeight = 64;

    private VideoConstant.ScaleMode mScaleMode = VideoConstant.ScaleMode.AspectFit;
    private YSpVideoView.OrientationType mOrientationType = YSpVideoView.OrientationType.Normal;
    /**
     * Stored as given, with no range check, and passed to the decoder next to mOrientationType.
     */
    private int mRotateAngle = 0;

    private PlayNotify mPlayNotify;
    private long mStreamId;
    private long mUserGroupId;
    /**
     * Set by release and cleared by reinit; only isReleased reads it.
     */
    private boolean released = false;

    /**
     * Sent to the decoder on every notifySurfaceToDecoder; setVrStream only stores it, so the flag
     * takes effect at the next surface update.
     */
    private boolean vrStream = false;

    @Override
    public void holdDecoderStaff() {

        // Reads mStreamId, so callers must store the new stream id first. If no decoder is found,
        // mWeakHard is cleared.
        HardDecodeWay hardDecodeWay = VideoDecoderCenterExt.getDecoderStaff(mStreamId);
        VideoLog.debug(this, "[Render]YSurfaceVideoView HoldDecoderStaff mStreamId " + mStreamId + " hardDecodeWay =" + (hardDecodeWay != null));
        if (hardDecodeWay != null) {
            this.mWeakHard = new WeakReference<HardDecodeWay>(hardDecodeWay);
            // Sends nothing if no surface exists yet; in that case surfaceChanged delivers the
            // geometry once the surface arrives.
            notifySurfaceToDecoder(false);
            // Set here as well because the call above may have returned early without passing the
            // callback.
            hardDecodeWay.setVideoInfoCallback(videoInfoCallback);
        } else {
            this.mWeakHard = null;
        }
    }

    /**
     * Kept on the view so it can be reapplied each time a decoder is acquired or the surface is
     * resent; releasing the surface clears it on the decoder, not here.
     */
    private VideoInfoCallback videoInfoCallback = null;

    public YSurfaceVideoViewExt(Context context, AttributeSet attrs, int defStyle) {
        super(context.getApplicationContext(), attrs, defStyle);
        // Every constructor ends in reinit, which registers this view as the holder callback;
        // without that, no surface event reaches the decoder.
        this.reinit();
    }

    public YSurfaceVideoViewExt(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
        this.reinit();
    }

    public YSurfaceVideoViewExt(Context context) {
        super(context.getApplicationContext());
        this.reinit();
    }

    public YSurfaceVideoViewExt(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context.getApplicationContext(), attrs, defStyleAttr, defStyleRes);
        this.reinit();
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
        // Turned into OnSurfaceRedraw on the held decoder, if there is one.
        this.notifySurfaceRedraw();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Stored because notifySurfaceToDecoder returns while mSurfaceHolder is null. The decoder
        // only learns here that a surface exists; its size follows in surfaceChanged.
        this.mSurfaceHolder = holder;
        this.notifySurfaceCreated();
        VideoLog.info(this, "[Render][fastVideo]YSurfaceVideoView surfaceCreated streamId = " + mStreamId + ", userGroupId = " + mUserGroupId);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        VideoLog.info(this, "[Render]YSurfaceVideoView surfaceChanged streamId " + mStreamId + " userGroupId " + mUserGroupId + " width " + width + " height " + height);
        this.mSurfaceHolder = holder;
        this.mSurfaceWidth = width;
        this.mSurfaceHeight = height;
        // Sends the new size with all cached settings first, then asks for a redraw, so the redraw
        // happens on the resized surface.
        this.notifySurfaceToDecoder(true);
        this.notifySurfaceRedraw();

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        VideoLog.info(this, "[Render][fastVideo]YSurfaceVideoView surfaceDestroyed streamId = " + mStreamId + ", userGroupId = " + mUserGroupId);
        // Set again because notifyDecoderStaffToReleaseSurface takes the Surface from
        // mSurfaceHolder and skips OnSurfaceDestroyed when it is null. Clearing it afterwards
        // makes later setting changes send nothing until a new surface is created.
        this.mSurfaceHolder = holder;
        this.notifyDecoderStaffToReleaseSurface();
        this.mSurfaceHolder = null;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {

    }

    @Override
    public ViewType getViewType() {
        return ViewType.SFHardView;
    }

    @Override
    public boolean setScaleMode(VideoConstant.ScaleMode scaleMode) {
        VideoLog.info(this, "[Render]YSurfaceVideoView setScaleMode " + scaleMode);
        mScaleMode = scaleMode;
        this.notifySurfaceToDecoder(false);
        return true;
    }

    @Override
    public VideoConstant.ScaleMode getScaleMode() {
        return mScaleMode;
    }

    @Override
    public boolean setScaleModeEx(int index, VideoConstant.ScaleMode scaleMode) {
        VideoLog.debug(this, "[Render]YSurfaceVideoView setScaleMode " + scaleMode);
        mScaleMode = scaleMode;
        this.notifySurfaceToDecoder(false);
        return true;
    }

    @Override
    public VideoConstant.ScaleMode getScaleModeEx(int index) {
        return mScaleMode;
    }

    @Override
    public Bitmap getVideoScreenshotEx(int index) {
        return getVideoScreenshot();
    }

    @Override
    public RenderInfo getRenderInfo(long streamId) { return getVideoViewInfo(streamId); }

    @Override
    public void detachStreamIndexed(long userGroupId, long streamId, int index) { detachStream(userGroupId, streamId); }

    @Override
    public void stopRender() {}

    @Override
    public void updatePlayState(int state, int errorCode) {}

    @Override
    public Bitmap getVideoScreenshot() {
        // Returns null when no decoder has been held, or when the held one has been collected.
        if (this.mWeakHard == null)
            return null;
        VideoLog.debug(this, "[Render]YSurfaceVideoView getVideoScreenshot");
        HardDecodeWay hardDecodeWay = this.mWeakHard.get();
        if (hardDecodeWay == null)
            return null;
        Bitmap bitmap = hardDecodeWay.GetScreenShot();
        return bitmap;
    }

    @Override
    public void setPlayListner(PlayNotify.PlayListner listener) {
        // Forwards to the PlayNotify that reinit creates and release drops.
        this.mPlayNotify.setPlayListner(listener);
    }

    @Override
    public YYRenderFrameBuffer getRenderFrameBuffer() {
        return null;
    }

    @Override
    public void attachStream(long userGroupId, long streamId) {
        VideoLog.debug(this, "[Render][fastVideo]YSurfaceVideoView linktostream streamId = " + streamId + ", userGroupId = " + userGroupId);
        // Runs under lock together with detach and release, so the ids, PlayNotify and the decoder
        // link change as one step.
        synchronized (lock) {
            mUserGroupId = userGroupId;
            mStreamId = streamId;
            if (this.mPlayNotify != null) {
                // Ends the report for the previous play before the new ids are stored in
                // PlayNotify; detaching calls EndPlay with true instead.
                mPlayNotify.EndPlay(false);
                this.mPlayNotify.setVideoIds(mUserGroupId, mStreamId);
            }
            // Link runs before the decoder lookup in holdDecoderStaff.
            VideoDecoderCenterExt.Link(streamId, this);
            this.holdDecoderStaff();

            // Registers the view under the new mStreamId; NotifyRemoveView on detach removes it
            // again, and the matching notifyEventTime call there passes 4 as its first argument.
            StateMonitor.instance().NotifyAddView(mStreamId, 0, VideoConstant.ViewType.SURFACE_VIDEO_VIEW, "YSurfaceVideoViewExt");
            ViewLiveStatManager.getInstace().notifyEventTime(0, 0);
        }
    }

    @Override
    public void attachStreamIndexed(long userGroupId, long streamId, int index) {
        this.attachStream(userGroupId, streamId);
    }

    @Override
    public void detachCurrentStream() {
        VideoLog.debug(this, "[Render][fastVideo]YSurfaceVideoView unlinktostream no param, mStreamId = " + mStreamId);
        synchronized (lock) {
            // The surface is handed back before Unlink and before mWeakHard is cleared, while the
            // decoder can still be reached through it.
            this.notifyDecoderStaffToReleaseSurface();
            VideoDecoderCenterExt.Unlink(mStreamId);
            if (mPlayNotify != null) {
                this.mPlayNotify.EndPlay(true);
            }
            mWeakHard = null;
            StateMonitor.instance().NotifyRemoveView(mStreamId);
            ViewLiveStatManager.getInstace().notifyEventTime(4, 0);
        }
    }

    @Override
    public void detachStream(long userGroupId, long streamId) {
        VideoLog.debug(this, "[Render][fastVideo]YSurfaceVideoView unlinktostream streamId = " + streamId + ", userGroupId = " + userGroupId);
        synchronized (lock) {
            this.notifyDecoderStaffToReleaseSurface();
            // Unlinks the streamId passed in, while NotifyRemoveView uses mStreamId; userGroupId
            // is only logged, and mStreamId is not changed.
            VideoDecoderCenterExt.Unlink(streamId);

            if (mPlayNotify != null) {
                this.mPlayNotify.EndPlay(true);
            }
            mWeakHard = null;
            StateMonitor.instance().NotifyRemoveView(mStreamId);
            ViewLiveStatManager.getInstace().notifyEventTime(4, 0);
        }
    }

    @Override
    public void reinit() {
        try {
            VideoLog.debug(this, "[Render]YSurfaceVideoView init");
            this.setFocusable(true);
            this.getHolder().addCallback(this);
            this.setBackgroundColor(0x00000000);
            this.mPlayNotify = new PlayNotify();
            this.mPlayNotify.Init();
            this.released = false;
        } catch (Exception e) {
            VideoLog.error(this, "[Render]YSurfaceVideoView failed to init notifier exception " + e.toString());
        }
    }

    @Override
    public void release() {
        VideoLog.debug(this, "[Render]YSurfaceVideoView release");
        synchronized (lock) {
            try {
                this.released = true;
                if (this.mPlayNotify != null) {
                    this.mPlayNotify.Release();
                    this.mPlayNotify = null;
                }
            } catch (Exception ex) {
                VideoLog.error(this, "[Render]" + ex.getMessage());
            }
        }
    }

    @Override
    public void setOrientation(YSpVideoView.OrientationType orientationType, int rotateAngle, boolean reverseHor) {
        VideoLog.debug(this, "[Render]YSurfaceVideoView setOrientation orientationType " + orientationType + " rotateAngle " + rotateAngle);
        mOrientationType = orientationType;
        mRotateAngle = rotateAngle;
        this.notifySurfaceToDecoder(false);
    }

    @Override
    public void onParentSizeChanged(int innerWidth, int innerHeight) {
        VideoLog.debug(this, "[Render]YSurfaceVideoView onParentSizeChanged width " + innerWidth + " height " + innerHeight);
        this.mParentWidth = innerWidth;
        this.mParentHeight = innerHeight;
        this.notifySurfaceToDecoder(false);
    }

    @Override
    public boolean isReleased() {
        return released;
    }

    @Override
    public void setVideoInfoCallback(VideoInfoCallback callback) {
        // Stored before the checks, so a decoder acquired later still gets it through
        // holdDecoderStaff or notifySurfaceToDecoder.
        this.videoInfoCallback = callback;
        if (mWeakHard == null) {
            VideoLog.error(this, "[Render]notifyDecoderStaffToReleaseSurface mWeakHard == null");
            return;
        }
        HardDecodeWay hardDecodeWay = mWeakHard.get();
        if (hardDecodeWay == null) {
            VideoLog.error(this, "[Render]notifyDecoderStaffToReleaseSurface hardDecodeWay == null");
            return;
        }
        hardDecodeWay.setVideoInfoCallback(videoInfoCallback);

    }

    @Override
    public void setAudioDeny(long userGroupId, long streamId, int audioDeny) {

    }

    @Override
    public void setVrStream(boolean flag) {
        this.vrStream = flag;
    }

    @Override
    public RenderInfo getVideoViewInfo(long streamId) {
        if (mWeakHard == null) {
            VideoLog.error(this, "[Render]notifyDecoderStaffToReleaseSurface mWeakHard == null");
            return null;
        }
        HardDecodeWay hardDecodeWay = mWeakHard.get();
        if (hardDecodeWay == null) {
            VideoLog.error(this, "[Render]notifyDecoderStaffToReleaseSurface hardDecodeWay == null");
            return null;
        }
        return hardDecodeWay.getVideoViewInfo(streamId);
    }

    /**
     * suurface状态改变的时候刷新到视频解码器上
     **/
    private void notifySurfaceToDecoder(boolean changed) {
        // Locks the view itself, a different monitor from lock; attachStream reaches here while
        // holding lock, so both are held then.
        synchronized (this) {
            if (this.mWeakHard == null)
                return;
            if (this.mSurfaceHolder == null) {
                return;
            }
            HardDecodeWay hardDecodeWay = this.mWeakHard.get();
            if (hardDecodeWay == null) {
                return;
            }

            try {
                SurfaceHolder surfaceHolder = mSurfaceHolder;
                if (surfaceHolder == null)
                    return;
                hardDecodeWay.SetPlayNotify(mPlayNotify);
                hardDecodeWay.setVideoInfoCallback(videoInfoCallback);
                hardDecodeWay.setVrStream(vrStream);
                hardDecodeWay.OnSurfaceChanged(this,
                        surfaceHolder.getSurface(),
                        this.mSurfaceWidth,
                        this.mSurfaceHeight,
                        this.mParentWidth,
                        this.mParentHeight,
                        mRotateAngle,
                        mOrientationType,
                        mScaleMode);
            } catch (Exception e) {
                VideoLog.error(TAG, " notifySurfaceToDecoderStaff error:" + VideoLog.getStackTraceString(e));
            }
        }

    }

    /**
     * 如果需要，更新surface
     **/
    private void notifySurfaceCreated() {
        // Only signals creation; the Surface object and its size reach the decoder later through
        // OnSurfaceChanged.
        if (this.mWeakHard == null)
            return;
        HardDecodeWay hardDecodeWay = this.mWeakHard.get();
        if (hardDecodeWay == null)
            return;
        hardDecodeWay.OnSurfaceCreated();
    }

    @Override
    public void refreshSurface() {
    }

    //surface状态改变，刷新视频
    private void notifySurfaceRedraw() {
        if (this.mWeakHard == null)
            return;
        HardDecodeWay hardDecodeWay = this.mWeakHard.get();
        if (hardDecodeWay == null)
            return;
        hardDecodeWay.OnSurfaceRedraw();
    }

    //surfaceDestroyed的时候通知解码器，解码器需要处理graphic资源
    private void notifyDecoderStaffToReleaseSurface() {
        if (this.mWeakHard == null) {
            VideoLog.error(this, "[Render]notifyDecoderStaffToReleaseSurface mWeakHard == null");
            return;
        }
        HardDecodeWay hardDecodeWay = this.mWeakHard.get();
        if (hardDecodeWay == null) {
            VideoLog.error(this, "[Render]notifyDecoderStaffToReleaseSurface hardDecodeWay == null");
            return;
        }

        hardDecodeWay.SetPlayNotify(null);
        if (this.mSurfaceHolder != null) {
            hardDecodeWay.OnSurfaceDestroyed(this.mSurfaceHolder.getSurface());
            hardDecodeWay.setVideoInfoCallback(null);
        } else {
            VideoLog.error(this, "[Render]notifyDecoderStaffToReleaseSurface mSurfaceHolder == null");
        }
    }

    /**
     * Guards attach, detach and release. Field initialisers run before any constructor body, so
     * lock is set before reinit or any other method can run.
     */
    private Object lock = new Object();
}
