/*
 * Displays a video stream on an Android SurfaceView through a native view handle that CreateView
 * returns and most native calls take. Attaching a stream links that handle to a group and stream
 * id pair and registers the view with StateMonitor. The surface callbacks pass the Surface, its
 * size and its created or destroyed state to the native side. Frames arrive through
 * createByteBuffer, which sizes a Bitmap and a direct ByteBuffer; drawFrame then copies that
 * buffer into the bitmap and draws it on the surface canvas. drawFrame and updateRenderRate share
 * the frameDrawn flag to count lost frames, and every entry point first checks that the native
 * library is loaded.
 */
package com.yy.videoplayer.videoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.yy.videoplayer.decoder.PlayNotify;
import com.yy.videoplayer.decoder.StateMonitor;
import com.yy.videoplayer.decoder.VideoConstant;
import com.yy.videoplayer.decoder.YYVideoLibMgr;
import com.yy.videoplayer.render.YYRenderFrameBuffer;
import com.yy.videoplayer.utils.TimeUtils;
import com.yy.videoplayer.utils.VideoLog;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class YVideoViewExt extends SurfaceView implements SurfaceHolder.Callback, YSpVideoView {
    public YVideoViewExt(Context context) {
        // The view is built on the application context, so a null context throws here before
        // initView runs.
        super(context.getApplicationContext());
        initView(context.getApplicationContext(), true);
    }

    public YVideoViewExt(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
        initView(context.getApplicationContext(), true);
    }

    public YVideoViewExt(Context context, boolean autoStart) {
        super(context.getApplicationContext());
        initView(context.getApplicationContext(), autoStart);
    }

    /**
     * If the library is not loaded, viewContext stays 0 and no holder callback is added, so each
     * later method stops at its own loaded check. getWidth and getHeight are still 0 before
     * layout, so the native view gets its real size only later, from surfaceChanged through
     * ChangeFrame.
     */
    private void initView(Context context, boolean autoStart) {
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            VideoLog.warn(this, "[call] LoadLibarary failed, YYVideoView.init context: %d", viewContext);
            viewContext = 0;
            return;
        }

        getHolder().addCallback(this);
        setFocusable(true);
        viewContext = CreateView(getWidth(), getHeight(), autoStart);
        try {
            notifier = new PlayNotify();
            notifier.Init();
            // released is cleared only when the notifier starts without an exception.
            released = false;
        }
        catch (Exception ex) {
            VideoLog.error(this, "[call] failed to init notifier");
        }
        VideoLog.info(this, "[call] YYVideoView.init context: %d", viewContext);
    }

    @Override
    public ViewType getViewType() {
        return ViewType.SFView;
    }

    /**
     * These values go straight to native SetScaleMode through applyScaleMode; setScaleMode maps
     * the ScaleMode enum onto them.
     */
    public static final int MODE_FILL_PARENT = 0; //fill parent
    public static final int MODE_ASPECT_FIT = 1; //contains the entier image
    public static final int MODE_CLIP_TO_BOUNDS = 2; //crop the image but fill parent area

    public static final int ROTATION_0 = 0;
    public static final int ROTATION_90 = 1;
    public static final int ROTATION_180 = 2;
    public static final int ROTATION_270 = 3;


    /**
     * Passed to native SetSurfaceState from surfaceCreated and surfaceDestroyed.
     */
    private static final int SURFACE_STATE_CREATED = 0;
    private static final int SURFACE_STATE_DESTROYED = 1;

    /**
     * Native handle from CreateView; 0 when the library is missing or after release.
     */
    private long viewContext = 0;
    /**
     * Kept by applyClearColor and passed to drawColor, but with PorterDuff CLEAR the canvas is
     * wiped to transparent whatever this color is.
     */
    private int clearColor = 0;
    private Bitmap screenBitmap = null;
    private ByteBuffer pixelBuffer = null;
    /**
     * Size of the bitmap last built in createByteBuffer; bitmapHeight also bounds the source rect
     * and the screenshot.
     */
    protected int bitmapWidth = 0;
    protected int bitmapHeight = 0;
    /**
     * Columns of the bitmap that hold picture in the last drawn frame; 0 until the first draw,
     * which keeps getVideoScreenshot returning null.
     */
    int drawWidth = 0;

    VideoConstant.ScaleMode scaleMode = VideoConstant.ScaleMode.AspectFit;
    /**
     * When true, drawFrame turns the frame 90 degrees if its orientation differs from the canvas.
     */
    boolean needRotate = false;
    boolean released = false;
    /**
     * -1 in both means no stream is attached; release only detaches when either is set.
     */
    private long streamId = -1;
    private long groupId = -1;

    //stats
    private int frameCount = 0;
    /**
     * Per-second frame-rate window used by drawFrame; lastFrameRateTime 0 marks that no frame has
     * been rendered yet.
     */
    private long currentFrameTime = 0;
    private long lastFrameRateTime = 0;

    private VideoInfoCallback videoInfoCallback;
    PlayNotify notifier;

    /**
     * Set once per view and not reset on reattach, so the first-frame report fires one time only.
     */
    private boolean firstFrameNotified = false;
    /**
     * The first-frame latency is measured from the most recent buffer creation.
     */
    private long bufferCreateTime = 0;
    private long rateWindowStart = 0;  // 用于统计渲染丢失率
    /**
     * Counts updateRenderRate calls that saw no drawn frame since the previous call.
     */
    private AtomicInteger frameCounter = new AtomicInteger(0);
    /**
     * Set by drawFrame after a frame is posted and cleared by updateRenderRate.
     */
    private AtomicBoolean frameDrawn = new AtomicBoolean(false);
    
    public void onVideoSizeChanged(int width, int height) {

    }

    @Override
    public void setOrientation(YSpVideoView.OrientationType type, int index, boolean enable) {

    }

    public void onInflateFinished() {
    }

    @Override
    public void detachStreamIndexed(long uid1, long uid2, int viewType) {
        // The view type is ignored; this is a plain detach.
        detachStream(uid1, uid2);
    }
    
    @Override
    public boolean setScaleMode(VideoConstant.ScaleMode mode) {
        // The mode is stored even when it is none of the three handled values; false is then
        // returned and nothing reaches native code.
        scaleMode = mode;
        if (mode == VideoConstant.ScaleMode.AspectFit) {
            return applyScaleMode(MODE_ASPECT_FIT);
        }
        else if (mode == VideoConstant.ScaleMode.ClipToBounds) {
            return applyScaleMode(MODE_CLIP_TO_BOUNDS);
        }
        else if (mode == VideoConstant.ScaleMode.FillParent) {
            return applyScaleMode(MODE_FILL_PARENT);
        }
        return false;
    }

    @Override
    public VideoConstant.ScaleMode getScaleMode() {
        return scaleMode;
    }

    @Override
    public boolean setScaleModeEx(int mode, VideoConstant.ScaleMode scaleMode) {
        // The index argument plays no part; the result is the same as setScaleMode.
        this.scaleMode = scaleMode;
        if (scaleMode == VideoConstant.ScaleMode.AspectFit) {
            return applyScaleMode(MODE_ASPECT_FIT);
        }
        else if (scaleMode == VideoConstant.ScaleMode.ClipToBounds) {
            return applyScaleMode(MODE_CLIP_TO_BOUNDS);
        }
        else if (scaleMode == VideoConstant.ScaleMode.FillParent) {
            return applyScaleMode(MODE_FILL_PARENT);
        }
        return false;
    }

    @Override
    public VideoConstant.ScaleMode getScaleModeEx(int mode) {
        // One scale mode serves all indexes.
        return  scaleMode;
    }

    @Override
    public void setPlayListner(PlayNotify.PlayListner listner) {
        // notifier is null when its init threw or after release, and then the listener is dropped.
        if (notifier != null)
            notifier.setPlayListner(listner);
    }

    @Override
    public void attachStream(long groupid, long streamid)
    {
        // The ids are stored before linking, so release still detaches them even if the link
        // failed.
        streamId = streamid;
        groupId = groupid;
        linkToVideoStream(groupid, streamid);
    }

    @Override
    public void attachStreamIndexed(long groupid, long streamid, int index) {
    }

    @Override
    public void detachStream(long groupid, long streamid)
    {
        // The ids are reset even when the native unlink fails.
        unlinkFromVideoStream(groupid, streamid);
        streamId = -1;
        groupId = -1;
    }

    @Override
    public void detachCurrentStream() {
        // With nothing attached, this unlinks with -1 for both ids.
        unlinkFromVideoStream(groupId, streamId);
        streamId = -1;
        groupId = -1;
    }

    @Override
    public void reinit()
    {
        // initView ignores its context argument, so null is accepted; a fresh native handle and
        // notifier replace the old ones, and the holder callback that release removed is added
        // again.
        initView(null, true);
    }

    @Override
    public void release() {
        // When the library is missing, released stays false and nothing is freed.
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            VideoLog.error(this, "[call] LoadLibarary failed, YVideoView.release");
            viewContext = 0;
            return;
        }

        try {
            // The notifier is released and nulled first; the detach below reaches
            // unlinkFromVideoStream, which checks notifier for null for this reason.
            released = true;
            if (notifier != null) {
                notifier.Release();
                notifier = null;
            }
        } catch (Exception ex) {
            VideoLog.error(this, ex.getMessage());
        }

        try {
            // The callback is removed before ReleaseView so the surface callbacks stop forwarding
            // to a handle that is being freed.
            getHolder().removeCallback(this);
            if (screenBitmap != null) {
                screenBitmap.recycle();
                screenBitmap = null;
                pixelBuffer = null;
            }
            if (streamId != -1 || groupId != -1)
                detachStream(groupId, streamId);
            // The handle is zeroed right after being freed, so later calls pass 0 and not the
            // freed value.
            ReleaseView(viewContext);
            viewContext = 0;
            if (screenBitmap != null) {
                screenBitmap.recycle();
                screenBitmap = null;
                pixelBuffer = null;
            }
        } catch (Exception ex) {
            VideoLog.error(this, "[call] ReleaseView failed, " + ex.toString());
        }
    }

    @Override
    public boolean isReleased() {
        return released;
    }

    public long getViewContext(){
        return viewContext;
    }

    public boolean applyScaleMode(int mode) {
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            VideoLog.warn(this, "[call] LoadLibarary failed, YYVideoView.setScaleMode, mode %d", mode);
            return false;
        }
        VideoLog.info(this, "[call] YYVideoView.setScaleMode, mode %d", mode);
        // Returns the native result; viewContext may be 0 here if the native view was released.
        return SetScaleMode(viewContext, mode);
    }

    public boolean applyRotateAngle(int rotateAngle) {
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            VideoLog.warn(this, "[call] LoadLibarary failed, YYVideoView.setRotateAngle, rotateAngle %d", rotateAngle);
            return false;
        }
        VideoLog.info(this, "[call] YYVideoView.setRotateAngle, rotateAngle %d", rotateAngle);
        return SetRotageAngle(viewContext, rotateAngle);
    }

    public boolean applyClearColor(int color) {
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            VideoLog.warn(this, "[call] LoadLibarary failed, YYVideoView.setClearColor, color %d", color);
            return false;
        }
        VideoLog.warn(this, "[call] YYVideoView setClearColor, color %d", color);
        clearColor = color;
        // Alpha is dropped and each channel is cast to a signed byte with the same bits, so red
        // 200 is passed as -56.
        return SetClearColor(viewContext, (byte) Color.red(color), (byte) Color.green(color), (byte) Color.blue(color));
    }

    public boolean linkToVideoStream(long group, long uid) {
        // Only this method locks on the view; unlink and the drawing path do not.
        synchronized (this) {
            if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
                // Each 64-bit id is logged as its high and low 32 bits, so a group of 0x100000002
                // logs as 1 and 2.
                VideoLog.warn(this, "[call] LoadLibarary failed, YYVideoView.linkToVideo groupId %d %d, streamId %d %d, context %d", group >> 32, group & 0xFFFFFFFFL, uid >> 32, uid & 0xFFFFFFFFL, viewContext);
                return false;
            }

            int res = LinkToVideoStream(viewContext, group, uid);
            VideoLog.info(this, "[call] YYVideoView.linkFromVideo groupId %d %d, streamId %d %d, res %d, context %d", group >> 32, group & 0xFFFFFFFFL, uid >> 32, uid & 0xFFFFFFFFL, res, viewContext);

            // notifier is used here without a null check, so linking after release or after a
            // failed notifier init throws.
            notifier.EndPlay(false);
            notifier.setVideoIds(group, uid);

            // The view is registered with StateMonitor whatever the native result was.
            StateMonitor.instance().NotifyAddView(uid, 0, VideoConstant.ViewType.NO_GL_VIDEO_VIEW, "YVideoViewExt");
            
            if (res == 0)
                return true;
            return false;

        }
    }

    public boolean unlinkFromVideoStream(long group, long uid) {
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            VideoLog.warn(this, "[call] LoadLibarary failed, YYVideoView.unlinkFromVideo groupId %d %d, streamId %d %d, context %d", group >> 32, group & 0xFFFFFFFFL, uid >> 32, uid & 0xFFFFFFFFL, viewContext);
            return false;
        }
        
        // The view is taken off the monitor before the native unlink runs, and whatever that
        // unlink returns.
        StateMonitor.instance().NotifyRemoveView(uid);

        int res = UnlinkFromVideoStream(viewContext, group, uid);
        if( notifier != null)
            notifier.EndPlay(true);

        VideoLog.info(this, "[call] YYVideoView.unlinkFromVideo groupId %d %d, streamId %d %d, res %d context %d", group >> 32, group & 0xFFFFFFFFL, uid >> 32, uid & 0xFFFFFFFFL, res, viewContext);
        return res == 0 ? true : false;
    }

    public boolean isLinkedToVideoStream(long group, long uid) {
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            VideoLog.error(this, "[call] LoadLibarary failed, YYVideoView.IsLinkToVideoStream");
            return false;
        }
        return IsLinkToVideoStream(viewContext, group, uid);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public YYRenderFrameBuffer getRenderFrameBuffer() {
        // No render frame buffer exists for this view kind, so callers get null.
        return null;
    }

    @Override
    public RenderInfo getRenderInfo(long uid) {
        return null;
    }
    
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            VideoLog.warn(this, "[call] LoadLibarary failed, YYVideoView.SetSurfaceState, context %d, state %d", viewContext, SURFACE_STATE_CREATED);
            return;
        }

        // The new Surface is handed over before the created state, so native code has a target
        // when it is told the surface exists.
        ChangeSurface(viewContext, holder.getSurface());
        VideoLog.info(this, "[call] YYVideoView.SetSurfaceState, context %d, state %d", viewContext, SURFACE_STATE_CREATED);
        SetSurfaceState(viewContext, SURFACE_STATE_CREATED);

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            VideoLog.error(this, "[call] LoadLibarary failed, YYVideoView.ChangeFrame");
            return;
        }
        VideoLog.info(this, "[call] YYVideoView.ChangeFrame, width: %d, height: %d, context: %d", width, height, viewContext);
        // The native frame always starts at the origin and covers the whole surface size.
        ChangeFrame(viewContext, 0, 0, width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            VideoLog.warn(this, "[call] LoadLibarary failed, YYVideoView.SetSurfaceState, context: %d state %d.", viewContext, SURFACE_STATE_DESTROYED);
            return;
        }

        VideoLog.info(this, "[call] YYVideoView.SetSurfaceState, context: %d state %d.", viewContext, SURFACE_STATE_DESTROYED);
        // Only the state changes here; the last Surface passed to ChangeSurface is not replaced.
        SetSurfaceState(viewContext, SURFACE_STATE_DESTROYED);

    }

    public void updateRenderRate(int fps) {
        // The first call opens the 6-second window used for the loss rate.
        if (rateWindowStart == 0) {
            rateWindowStart = System.currentTimeMillis();
        }

        // A call that sees no frame drawn since the previous call counts as one lost frame.
        if (!frameDrawn.get()) {
            frameCounter.getAndIncrement();
        }

        long currentTime = System.currentTimeMillis();
        // 每 6 秒上报一次渲染丢失率
        if (currentTime - rateWindowStart >= 6 * 1000L) {
            int lostFrames = frameCounter.getAndSet(0);
            // Lost frames per second over the window, e.g. 30 lost in 6000 ms gives 30 * 1000 /
            // 6000 = 5.0.
            float renderLossRate = (float) (lostFrames * 1000) / (float) (currentTime - rateWindowStart);
            StateMonitor.NotifyRenderLostRate(streamId, renderLossRate);
            rateWindowStart = currentTime;
        }
        // Cleared so the next call counts as lost unless drawFrame posts a frame in between.
        frameDrawn.set(false);
    }

    public ByteBuffer createByteBuffer(int index, int width, int height, int bits) {
        // Any old bitmap is recycled and its buffer dropped, so a new size always gets a new
        // buffer.
        if (screenBitmap != null) {
            screenBitmap.recycle();
            screenBitmap = null;
            pixelBuffer = null;
        }

        // The size is recorded before the depth check, so an unsupported depth returns null but
        // still changes bitmapWidth and bitmapHeight.
        bitmapWidth = width;
        bitmapHeight = height;
        try {
            // 32 bits map to ARGB_8888 and 16 to RGB_565; other depths get no bitmap.
            if (bits == 32) {
                screenBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } else if (bits == 16) {
                screenBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            } else {
                return null;
            }
        } catch (OutOfMemoryError e) {
            VideoLog.error(this, "[call] createBitmap out of memory! YYVideoView.createByteBuffer");
            return null;
        }

        if (pixelBuffer != null) {
            return pixelBuffer;
        }

        try {
            // Bytes per pixel times pixel count, e.g. 32 bits at 640x360 gives 4 * 640 * 360 =
            // 921600 bytes. On failure pixelBuffer stays null and drawFrame refuses to draw.
            pixelBuffer = ByteBuffer.allocateDirect(bits / 8 * width * height);
        } catch (Throwable ex) {
            VideoLog.error(this, ex.getMessage());
        }

        bufferCreateTime = System.currentTimeMillis();
        return pixelBuffer;
    }

    @Override
    public void stopRender() {}

    @Override
    public void updatePlayState(int state, int errorCode) {}

    @Override
    public Bitmap getVideoScreenshotEx(int type) {
        // The type argument plays no part in which screenshot is taken.
        return getVideoScreenshot();
    }

    @Override
    public Bitmap getVideoScreenshot() {
        if (screenBitmap != null && !screenBitmap.isRecycled() && this.drawWidth != 0) {
            // Only the drawWidth columns that hold picture are copied into the new bitmap.
            return Bitmap.createBitmap(screenBitmap, 0, 0, drawWidth, bitmapHeight);
        } else {
            return null;
        }
    }

    public void drawFrame(int index, int left, int top, int right, int bottom, int drawWidth) {
        // createByteBuffer must have succeeded first; a missing buffer or bitmap means the frame
        // is skipped.
        if (pixelBuffer == null) {
            VideoLog.error(this, "[call] Invalid draw canvas request, byte buffer is not found!");
            return;
        }

        if (screenBitmap != null && !screenBitmap.isRecycled()) {
            this.drawWidth = drawWidth;
            // The source keeps only the drawWidth columns that hold picture; the caller's rect is
            // the target on the surface.
            Rect src = new Rect(0, 0, drawWidth, bitmapHeight);
            RectF dst = new RectF(left, top, right, bottom);

            try {
                // copyPixelsFromBuffer reads from the buffer position, so the rewind makes every
                // frame start at byte 0.
                pixelBuffer.rewind();
                screenBitmap.copyPixelsFromBuffer(pixelBuffer);

                // Draw and first-frame notices fire before the canvas is locked, so they are sent
                // even when locking fails.
                notifier.DrawNotify();
                if (!firstFrameNotified) {
                    YYVideoLibMgr.instance().onFirstFrameSeeNotify(groupId, streamId, System.currentTimeMillis() - bufferCreateTime);
                    firstFrameNotified = true;
                }

                Canvas canvas = getHolder().lockCanvas();
                if (canvas != null) {
                    try {
                        canvas.drawColor(clearColor, PorterDuff.Mode.CLEAR);
                        // Rotates when frame and canvas differ in orientation, e.g. a 360x640
                        // portrait frame on a 1920x1080 canvas gives true against false; the
                        // target is refit, then turned about its centre.
                        if (needRotate && (drawWidth < bitmapHeight) != (canvas.getWidth() < canvas.getHeight())) {
                            fitRectToView(dst);
                            canvas.rotate(90f, (dst.left + dst.right) / 2f, (dst.top + dst.bottom) / 2f);
                        }

                        canvas.drawBitmap(screenBitmap, src, dst, null);
                    } finally {
                        // The canvas is posted in finally so it is unlocked even if drawing
                        // throws.
                        getHolder().unlockCanvasAndPost(canvas);
                    }

                    //stats
                    frameCount ++;
                    currentFrameTime = TimeUtils.getCurrentTime();
                    // The first posted frame starts the rate window and reports first-frame
                    // rendering.
                    if (lastFrameRateTime == 0) {
                        lastFrameRateTime = currentFrameTime;
                        StateMonitor.NotifyFirstFrameRendered(streamId);
                    }
                    // After at least one second, the frames counted are reported as the rate and
                    // the count restarts.
                    if (currentFrameTime - lastFrameRateTime >= 1000) {
                        StateMonitor.instance().NotifyRenderFrameRate(streamId, frameCount);
                        lastFrameRateTime = currentFrameTime;
                        frameCount = 0;
                    }

                    // Marks this period as drawn for updateRenderRate.
                    frameDrawn.set(true);
                } else {
                    VideoLog.error(this, "[call] Lock canvas failed!");
                }

            } catch (Throwable ex) {
                VideoLog.error(this, ex.getMessage());
            }
        } else {
            VideoLog.error(this, "[call] Invalid draw canvas request, draw bitmap is not found!");
        }
    }

    // Fits the rotated rectangle into the view, keeping its aspect ratio and centering it.
    private void fitRectToView(RectF rect) {
        // The rect is sized before a 90 degree turn, so its height is matched to the surface width
        // and its width to the surface height. The larger ratio sets the scale. For a 100x200 rect
        // on a 400x300 surface, the ratios are 0.5 and 0.333, so the rect becomes 200x400 at left
        // 100 and top -50. Turned about its centre (200,150), it fills the full 400 width, from y
        // 50 to y 250.
        float rectHeight = rect.bottom - rect.top;
        float rectWidth = rect.right - rect.left;
        float surfaceWidth = getWidth();
        float surfaceHeight = getHeight();

        float x1 = rectHeight / surfaceWidth;
        float x2 = rectWidth / surfaceHeight;
        float scaledWidth;
        float scaledHeight;
        if (x1 >= x2) {
            scaledWidth = rectWidth / x1;
            scaledHeight = surfaceWidth;
        } else {
            scaledWidth = surfaceHeight;
            scaledHeight = rectHeight / x2;
        }

        float newLeft = (surfaceWidth - scaledWidth) / 2;
        float newTop = (surfaceHeight - scaledHeight) / 2;
        rect.left = newLeft;
        rect.right = newLeft + scaledWidth;
        rect.top = newTop;
        rect.bottom = newTop + scaledHeight;
    }

    @Override
    public void setVideoInfoCallback(VideoInfoCallback callback) {
        videoInfoCallback = callback;
    }

    //android interface
    @Override
    public void setVrStream(boolean vr_stream) {
        // do nothing
    }

    public static native int LoadTest();
    /**
     * Each instance method takes the handle from CreateView; for the int results, callers treat 0
     * as success.
     */
    private native long CreateView(int width, int height, boolean autoStart);
    private native void ReleaseView(long context);
    private native int LinkToVideoStream(long context, long groupId, long streamId);
    private native int UnlinkFromVideoStream(long context, long groupId, long streamId);
    private native boolean IsLinkToVideoStream(long context, long groupId, long streamId);

    private native void ChangeFrame(long context, int x, int y, int width, int height);
    private native void ChangeSurface(long context, Object surface);
    private native boolean SetClearColor(long context, byte red, byte green, byte blue);
    private native boolean SetScaleMode(long context, int mode);
    private native boolean SetRotageAngle(long context, int angle);
    private native void SetSurfaceState(long context, int state);
}
