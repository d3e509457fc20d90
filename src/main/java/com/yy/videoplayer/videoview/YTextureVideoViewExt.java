/*
 * Binds a TextureView to a hardware decoder found by stream id. It wraps the SurfaceTexture in a
 * Surface when the texture becomes available and releases that Surface when the texture is
 * destroyed. attachStream stores the ids, links the view and takes a weak reference to the
 * decoder. Texture callbacks and setting changes then resend the full geometry through
 * notifySurfaceToDecoder, which also signals OnSurfaceCreated on each send. Unlike the SurfaceView
 * variant, no method here synchronizes, and attach and detach are not reported to StateMonitor.
 */
package com.yy.videoplayer.videoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.yy.videoplayer.decoder.HardDecodeWay;
import com.yy.videoplayer.decoder.PlayNotify;
import com.yy.videoplayer.decoder.VideoConstant;
import com.yy.videoplayer.decoder.VideoDecoderCenterExt;
import com.yy.videoplayer.decoder.ViewLiveStatManager;
import com.yy.videoplayer.render.YYRenderFrameBuffer;
import com.yy.videoplayer.utils.VideoLog;

import java.lang.ref.WeakReference;

public class YTextureVideoViewExt extends TextureView implements TextureView.SurfaceTextureListener, YSpVideoView, VideoViewControl {
    /**
     * Weak so this view does not keep the decoder alive; it is null before a decoder is found and
     * after a detach.
     */
    private WeakReference<HardDecodeWay> mWeakHard;

    /**
     * Owned by this view: created in onSurfaceTextureAvailable and released in
     * onSurfaceTextureDestroyed. While it is null, notifySurfaceToDecoder sends nothing.
     */
    private Surface surface;

    /**
     * Until a texture callback reports real values, updates carry a 64x64 surface; the parent size
     * stays 64x64 until onParentSizeChanged is called.
     */
    private int mSurfaceWidth = 64;
    private int mSurfaceHeight = 64;
    private int mParentWidth = 64;
    private int mParentHeight = 64;

    private VideoConstant.ScaleMode mScaleMode = VideoConstant.ScaleMode.AspectFit;
    private YSpVideoView.OrientationType mOrientationType = YSpVideoView.OrientationType.Normal;
    private int mRotateAngle = 0;

    private PlayNotify mPlayNotify;
    private long streamId;
    private long userGroupId;

    /**
     * Set by release and cleared by reinit; only isReleased reads it.
     */
    boolean released = false;

    @Override
    public void holdDecoderStaff() {
        HardDecodeWay hardDecodeWay = VideoDecoderCenterExt.getDecoderStaff(streamId);
        if (hardDecodeWay != null) {
            this.mWeakHard = new WeakReference<HardDecodeWay>(hardDecodeWay);
            // Sends nothing if no texture is available yet; onSurfaceTextureAvailable sends the
            // geometry once it is.
            this.notifySurfaceToDecoder(false);
            hardDecodeWay.setVideoInfoCallback(videoInfoCallback);
        } else {
            this.mWeakHard = null;
        }
    }

    /**
     * Kept so that each newly acquired decoder, and each surface update, gets the callback again.
     */
    private VideoInfoCallback videoInfoCallback = null;

    public YTextureVideoViewExt(Context context, AttributeSet attrs, int defStyle) {
        super(context.getApplicationContext(), attrs, defStyle);
        this.reinit();
    }

    public YTextureVideoViewExt(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
        this.reinit();
    }

    public YTextureVideoViewExt(Context context) {
        super(context.getApplicationContext());
        this.reinit();
    }

    public YTextureVideoViewExt(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context.getApplicationContext(), attrs, defStyleAttr, defStyleRes);
        this.reinit();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // A new Surface wraps the texture each time it becomes available, and is released when the
        // texture is destroyed.
        this.surface = new Surface(surfaceTexture);
        VideoLog.debug(this, "fastVideo SurfaceTextureAvailable streamId = " + streamId + ", userGroupId = " + this.userGroupId+",width="+width+",height="+height);
        this.mSurfaceWidth = width;
        this.mSurfaceHeight = height;
        this.notifySurfaceToDecoder(true);
        this.notifySurfaceRedraw();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        VideoLog.debug(this,"TextureSize:width="+width+",height="+height);
        this.mSurfaceWidth = width;
        this.mSurfaceHeight = height;
        // The same Surface is kept on a resize; only the size changes before the resend and the
        // redraw.
        this.notifySurfaceToDecoder(true);
        this.notifySurfaceRedraw();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        VideoLog.debug(this, "fastVideo SurfaceTextureDestroyed streamId = " + streamId + ", userGroupId = " + this.userGroupId);
        // The decoder gives up the Surface before it is released, so it never holds a released
        // Surface. Returning true lets TextureView release the SurfaceTexture itself.
        this.notifyDecoderStaffToReleaseSurface();
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {

    }

    @Override
    public ViewType getViewType() {
        return ViewType.TXHardView;
    }

    @Override
    public boolean setScaleMode(VideoConstant.ScaleMode scaleMode) {
        // Always returns true; the mode is stored even with no decoder and is sent with the next
        // update.
        this.mScaleMode = scaleMode;
        this.notifySurfaceToDecoder(false);
        return true;
    }

    @Override
    public VideoConstant.ScaleMode getScaleMode() {
        return mScaleMode;
    }

    @Override
    public boolean setScaleModeEx(int index, VideoConstant.ScaleMode scaleMode) {
        // index is not read; there is one scale mode for the whole view.
        this.mScaleMode = scaleMode;
        this.notifySurfaceToDecoder(false);
        return true;
    }@Override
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
        HardDecodeWay hardDecodeWay = this.mWeakHard.get();
        if (hardDecodeWay == null)
            return null;
        Bitmap bitmap = hardDecodeWay.GetScreenShot();
        return bitmap;
    }

    @Override
    public void setPlayListner(PlayNotify.PlayListner listener) {
        // Forwards to the PlayNotify that reinit creates and release sets to null.
        mPlayNotify.setPlayListner(listener);
    }

    @Override
    public YYRenderFrameBuffer getRenderFrameBuffer() {
        return null;
    }

    @Override
    public void attachStream(long userGroupId, long streamId) {
        // Not synchronized. EndPlay for the old play runs before the new ids reach PlayNotify, and
        // Link runs before holdDecoderStaff looks up the decoder for the new streamId.
        VideoLog.debug(this, "fastVideo linktostream streamId = " + streamId + ", userGroupId = " + userGroupId);
        this.userGroupId = userGroupId;
        this.streamId = streamId;
        if (this.mPlayNotify != null) {
            mPlayNotify.EndPlay(false);
            this.mPlayNotify.setVideoIds(userGroupId, streamId);
        }
        VideoDecoderCenterExt.Link(streamId, this);
        this.holdDecoderStaff();
        ViewLiveStatManager.getInstace().notifyEventTime(0, 1);

    }

    @Override
    public void attachStreamIndexed(long userGroupId, long streamId, int index) {
        this.attachStream(userGroupId, streamId);
    }

    @Override
    public void detachCurrentStream() {
        VideoLog.debug(this, "fastVideo unlinktostream no param,streamId = " + streamId);
        // The stored streamId is unlinked; the surface is handed back first, while mWeakHard still
        // points at the decoder.
        this.notifyDecoderStaffToReleaseSurface();
        VideoDecoderCenterExt.Unlink(this.streamId);
        if (mPlayNotify != null) {
            this.mPlayNotify.EndPlay(true);
        }
        this.mWeakHard = null;
        ViewLiveStatManager.getInstace().notifyEventTime(4, 1);
    }

    @Override
    public void detachStream(long userGroupId, long streamId) {
        // Unlinks the streamId passed in; the stored ids are not changed, and userGroupId is only
        // logged.
        this.notifyDecoderStaffToReleaseSurface();
        VideoDecoderCenterExt.Unlink(streamId);
        if (mPlayNotify != null) {
            this.mPlayNotify.EndPlay(true);
        }
        this.mWeakHard = null;
        ViewLiveStatManager.getInstace().notifyEventTime(4, 1);
        VideoLog.debug(this, "fastVideo unlinktostream streamId = " + streamId + ", userGroupId = " + userGroupId);

    }

    @Override
    public void reinit() {
        // Registered outside the try, so texture callbacks arrive even if creating PlayNotify
        // throws.
        this.setSurfaceTextureListener(this);
        try {
            this.setFocusable(true);
            this.setBackgroundColor(0x00000000);
            this.mPlayNotify = new PlayNotify();
            this.mPlayNotify.Init();
            this.released = false;
        } catch (Exception e) {
            VideoLog.error(this, "[call] failed to init notifier");
        }
    }

    @Override
    public void release() {
        try {
            this.released = true;
            if (this.mPlayNotify != null) {
                this.mPlayNotify.Release();
                this.mPlayNotify = null;
            }
        } catch (Exception ex) {
            VideoLog.error(this, ex.getMessage());
        }
    }

    @Override
    public void setOrientation(YSpVideoView.OrientationType orientationType, int rotateAngle, boolean reverseHor) {
        mOrientationType = orientationType;
        mRotateAngle = rotateAngle;
        this.notifySurfaceToDecoder(false);
    }

    @Override
    public void onParentSizeChanged(int innerWidth, int innerHeight) {
        // The inner size goes to the decoder as the parent size, next to the surface size.
        this.mParentWidth = innerWidth;
        this.mParentHeight = innerHeight;
        this.notifySurfaceToDecoder(false);
    }

    @Override
    public boolean isReleased() {
        return released;
    }

    @Override
    public void setVrStream(boolean flag) {

    }

    @Override
    public void setVideoInfoCallback(VideoInfoCallback callback) {
        // Stored before the checks, so a decoder acquired later still gets it.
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

    @Override
    public void setAudioDeny(long userGroupId, long streamId, int audioDeny) {

    }

    @Override
    public void refreshSurface() {
    }

    /**
     * suurface状态改变的时候刷新到视频解码器上
     **/
    private void notifySurfaceToDecoder(boolean changed) {
        if (this.mWeakHard == null || this.surface == null) {
            return;
        }
        HardDecodeWay hardDecodeWay = this.mWeakHard.get();
        if (hardDecodeWay == null)
            return;
        hardDecodeWay.SetPlayNotify(mPlayNotify);
        hardDecodeWay.setVideoInfoCallback(videoInfoCallback);
        this.notifySurfaceCreated();
        hardDecodeWay.OnSurfaceChanged(this,
                this.surface,
                this.mSurfaceWidth,
                this.mSurfaceHeight,
                this.mParentWidth,
                this.mParentHeight,
                mRotateAngle,
                mOrientationType,
                mScaleMode);
    }

    /**
     * 如果需要，更新surface
     **/
    private void notifySurfaceCreated() {
        // Signals creation only; the Surface itself follows in OnSurfaceChanged.
        if (this.mWeakHard == null)
            return;
        HardDecodeWay hardDecodeWay = this.mWeakHard.get();
        if (hardDecodeWay == null)
            return;
        hardDecodeWay.OnSurfaceCreated();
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
            return;
        }
        HardDecodeWay hardDecodeWay = this.mWeakHard.get();
        if (hardDecodeWay == null) {
            return;
        }

        hardDecodeWay.SetPlayNotify(null);
        if (this.surface != null) {
            hardDecodeWay.OnSurfaceDestroyed(this.surface);
            hardDecodeWay.setVideoInfoCallback(null);
        }
    }

}
