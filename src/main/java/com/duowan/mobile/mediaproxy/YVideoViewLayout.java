/*
 * Hosts one video rendering view inside a FrameLayout and chooses which concrete view class to
 * build from process-wide settings, device capabilities and an optional view-type hint. The static
 * state (library flag, multi-video mode, grid counts or layout params, window-surface probe
 * result, 360 flag) is shared by every instance, and the first two are also pushed to the media
 * engine as numbered parameter options. checkWindowsSurfaceSupport runs a short EGL probe on a
 * worker thread and caches the result, which the GL branches of the creation methods read, so it
 * needs to run before views are created. Each creation path that goes ahead removes all children,
 * releases the previous view, refreshes the codec config, builds and attaches the new view, keeps
 * the screen on and applies the last size recorded by onSizeChanged.
 */
package com.duowan.mobile.mediaproxy;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.mobile.utils.Logger;
import com.medialib.video.HwCodecConfig;
import com.yy.MediaEngineFactory;
import com.yy.videoplayer.decoder.GLVersionUtils;
import com.yy.videoplayer.decoder.H264DecRender;
import com.yy.videoplayer.decoder.H265DecRender;
import com.yy.videoplayer.glesunder43.EglCore2;
import com.yy.videoplayer.glesunder43.EglWindowSurface;
import com.yy.videoplayer.utils.VideoLog;
import com.yy.videoplayer.videoview.YCustomGLTextrueViewHighEGL;
import com.yy.videoplayer.videoview.YCustomGLTextureViewLowEGL;
import com.yy.videoplayer.videoview.YCustomGLVideoViewHighEGLExt;
import com.yy.videoplayer.videoview.YCustomGLVideoViewHighEGLMultiVideo;
import com.yy.videoplayer.videoview.YCustomGLVideoViewLowEGLExt;
import com.yy.videoplayer.videoview.YCustomGLVideoViewLowEGLMultiVideo;
import com.yy.videoplayer.videoview.YGLVideoViewExt;
import com.yy.videoplayer.videoview.YGLVideoViewMultiVideo;
import com.yy.videoplayer.videoview.YSpVideoView;
import com.yy.videoplayer.videoview.YSurfaceVideoViewExt;
import com.yy.videoplayer.videoview.YTextureVideoViewExt;
import com.yy.videoplayer.videoview.YVideoViewExt;
import com.yy.videoplayer.videoview.YVideoViewMultiVideo;
import com.yy.videoplayer.videoview.DrawPosition;
import com.yy.videoplayer.videoview.MultiVideoParams;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLSurface;

public class YVideoViewLayout extends FrameLayout {
    private static final String TAG = "YVideoViewLayout";
    /**
     * Starts true, and setUseYYVideoLib only ever stores true; the multi-video setters and
     * creators check it before doing anything.
     */
    private static boolean mUseYYVideoLib = true;

    /**
     * Guards the static setters and the teardown in removeAllVideoViews; the creation methods read
     * the static flags without taking it.
     */
    private static Object mLock = new Object();
    /**
     * Stays false until checkWindowsSurfaceSupport runs, and while false every GL branch falls
     * back to the YGLVideoViewExt or YGLVideoViewMultiVideo class.
     */
    private static boolean mIsWindowSurfaceCreationSupported = false;
    /**
     * Grid size used in multi-video mode only while no MultiVideoParams are stored; the row/column
     * setter puts both back to 1 when the mode is turned off.
     */
    private static int mRowCnt = 1;
    private static int mColCnt = 1;
    private static boolean mUseMultiVideoView = false; // Set false as default
    /**
     * Null until the params overload of setUseMultiVideoView runs; once set it is never null
     * again, so it then takes priority over mRowCnt and mColCnt.
     */
    private static MultiVideoParams mYMultiVideoViewParams;


    public static boolean isUseYYVideoLib() {
        Logger.info(TAG, "isUseYYVideoLib mUseYYVideoLib : " + mUseYYVideoLib);
        return mUseYYVideoLib;
    }

    // The new video library is always enabled, whatever the argument says.
    public static void setUseYYVideoLib(boolean useYYVideoLib) {
        // Engine option 352 is sent as 1 on every call, including once per constructed layout,
        // since each constructor calls this.
        synchronized (mLock) {
            Logger.info(TAG, "setUseYYVideoLib : " + true);
            Map<Integer, Integer> options = new HashMap<>();
            options.put(352, 1);
            MediaEngineFactory.instance().getMediaEngine().setParameters(0, options);
            mUseYYVideoLib = true;
        }
    }

    public static boolean isUseMultiVideoView() {
        Logger.info(TAG, "isUseMultiVideoView mUseMultiVideoView : " + mUseMultiVideoView);
        return mUseMultiVideoView;
    }

    // if set useMulSurFlag = false, mRowCnt and mColCnt set to 1
    public static void setUseMultiVideoView(boolean useMulSurFlag, int rowCnt, int colCnt) {
        // Non-positive counts are dropped before the lock, so neither the engine nor the stored
        // state changes, even for a request to turn the mode off: setUseMultiVideoView(false, 0,
        // 0) leaves the current mode as it was.
        if (rowCnt <= 0 || colCnt <= 0) {
            return;
        }

        synchronized (mLock) {
            Logger.info(TAG, "setUseMultiVideoView : " + useMulSurFlag + " mUseYYVideoLib " + mUseYYVideoLib);
            // Rejected before the engine is told anything, so engine option and stored flag stay
            // in step.
            if(useMulSurFlag && !mUseYYVideoLib){
                VideoLog.warn(TAG, "Multi video mode only supported by new YYVideoLib.");
                return;
            }

            Map<Integer, Integer> options = new HashMap<>();
            // Engine option 353 mirrors the requested mode, 1 for on and 0 for off.
            options.put(353, useMulSurFlag ? 1 : 0);
            MediaEngineFactory.instance().getMediaEngine().setParameters(0, options);

            mUseMultiVideoView = useMulSurFlag;
            // Example: (true, 2, 3) stores 2 rows and 3 columns. This overload never touches
            // mYMultiVideoViewParams, so params stored earlier by the other overload still decide
            // the view.
            mRowCnt = useMulSurFlag ? rowCnt : 1;
            mColCnt = useMulSurFlag ? colCnt : 1;
            Logger.info(TAG, " setUseMultiVideoView mRowCnt " + mRowCnt + " mColCnt " + mColCnt);
        }
    }

    /**
     * Unlike the row/column overload there is no count check, and mRowCnt and mColCnt are left as
     * they are.
     */
    public static void setUseMultiVideoView(boolean useMulSurFlag, MultiVideoParams params) {
        synchronized (mLock) {
            Logger.info(TAG, "setUseMultiVideoView : " + useMulSurFlag + " mUseYYVideoLib " + mUseYYVideoLib);

            if(useMulSurFlag && !mUseYYVideoLib){
                VideoLog.warn(TAG, "Multi video mode only supported by new YYVideoLib.");
                return;
            }

            Map<Integer, Integer> options = new HashMap<>();
            options.put(353, useMulSurFlag ? 1 : 0);
            MediaEngineFactory.instance().getMediaEngine().setParameters(0, options);

            mUseMultiVideoView = useMulSurFlag;
            // A null params is replaced by a one-entry layout: a single DrawPosition at left 0,
            // top 0, zOrder 0 with width and height -2, stored in slot 0.
            if(null == params){
                mYMultiVideoViewParams = new MultiVideoParams(1);
                DrawPosition defaultDrawPosition = new DrawPosition();
                defaultDrawPosition.left = 0;
                defaultDrawPosition.top = 0;
                defaultDrawPosition.zOrder = 0;
                defaultDrawPosition.height = -2;
                defaultDrawPosition.width = -2;
                mYMultiVideoViewParams.positions[0] = defaultDrawPosition;
            } else {
                mYMultiVideoViewParams = params;
            }
            Logger.info(TAG, " setUseMultiVideoView mTotalVideoCnt " + mYMultiVideoViewParams.totalVideoCnt);
        }
    }

    /**
     * Blocks the caller for up to about 500 ms while the probe runs. Views created before this
     * call were chosen with the flag still false and are not rebuilt.
     */
    public static void checkWindowsSurfaceSupport() {
        mIsWindowSurfaceCreationSupported = YVideoViewLayout.testWindowSurfaceCreation();
        Logger.info(TAG, "[Render]mIsWindowSurfaceCreationSupported: " + mIsWindowSurfaceCreationSupported);
    }

    public static boolean isWindowSurfaceCreationSupport() {
        return mIsWindowSurfaceCreationSupported;
    }

    /**
     * Monitor shared with TestWindowSurfaceTask: the caller waits on it and the worker calls
     * notifyAll on it when the probe ends.
     */
    static final Object locker = new Object();

    /**
     * Returns whether a window surface and an offscreen surface could be created and made current
     * on a fresh EGL context, read after the worker finishes or the wait times out.
     */
    public static boolean testWindowSurfaceCreation() {
        AtomicBoolean waiter = new AtomicBoolean(false);
        TestWindowSurfaceTask task = new TestWindowSurfaceTask(waiter);
        Thread testWindowSurfaceCreationThread = new Thread(task, "YY_yylivesdk_TestWindowSurface_Thread");
        boolean ret = false;
        // The worker is started while this thread holds locker, so its notifyAll cannot run until
        // wait has released the lock; starting it before the synchronized block would let a fast
        // probe notify before anyone waits, and the caller would sit out the whole timeout.
        synchronized (locker) {
            try {
                testWindowSurfaceCreationThread.start();

                // Waits at most 500 ms. If the probe is still running then, ret takes whatever the
                // AtomicBoolean holds at that moment, which is false unless the probe already
                // succeeded; the worker keeps running after this method returns.
                locker.wait(500);

                // Any exception here, such as an interrupt during wait, skips this read and leaves
                // ret false.
                ret = waiter.get();
            } catch (Exception e) {

            }
        }

        Logger.info(TAG, "testWindowSurfaceCreation: ret:" + ret);
        return ret;
    }

    /**
     * Runs the EGL probe on its own thread and reports through the AtomicBoolean passed in by the
     * caller.
     */
    private static class TestWindowSurfaceTask implements Runnable {

        private AtomicBoolean mResult = null;

        public TestWindowSurfaceTask(final AtomicBoolean result) {
            mResult = result;
        }

        @Override
        public void run() {
            // With a null holder the task returns without notifying, so a waiting caller would run
            // out its timeout.
            if (null == mResult) {
                return;
            }
            try {
                // Reset first so that any failure path leaves the result false.
                mResult.set(false);
                EGLSurface offscreenSurface = null;
                // EglCore2, SurfaceTexture and Surface are built outside the inner try; if one of
                // them throws, only the outer catch runs, the result stays false and none of the
                // inner finally releases take place.
                EglCore2 eglCore = new EglCore2();
                SurfaceTexture surfaceTexture = new SurfaceTexture(1);
                Surface surface = new Surface(surfaceTexture);

                try {
                    // The result becomes true only when all of these succeed in order: window
                    // surface from the Surface, a 320x240 offscreen surface, making it current,
                    // then detaching.
                    EglWindowSurface eglWindowSurface = new EglWindowSurface(eglCore, surface, false);
                    eglWindowSurface.create();

                    offscreenSurface = eglCore.createOffscreenSurface(320, 240);
                    eglCore.makeCurrent(offscreenSurface);
                    // Detaches the context from this thread before the surfaces and the core are
                    // released below.
                    eglCore.makeNothingCurrent();
                    mResult.set(true);
                } catch (Throwable tr) {
                    mResult.set(false);
                    Logger.warn(TAG, "[Render]TestWindowSurfaceTask test surface throwable " + tr.getMessage());
                } finally {
                    // The finally releases the offscreen surface, the Surface, the texture and the
                    // core whether the probe passed or failed.
                    if (null != offscreenSurface) {
                        eglCore.releaseSurface(offscreenSurface);
                    }
                    surface.release();
                    surfaceTexture.release();
                    eglCore.release();
                    Logger.info(TAG, "[Render]TestWindowSurfaceTask waiter:" + mResult.get());
                }
            } catch (Throwable t) {
                Logger.warn(TAG, "[Render]TestWindowSurfaceTask throwable " + t.getMessage());
            }

            // Outside both try blocks, so the caller is woken after success and after any
            // Throwable caught above.
            synchronized (locker) {
                locker.notifyAll();
            }
        }
    }

    /**
     * Process-wide flag stored by switch360Render and returned as-is by get360Render.
     */
    private static boolean m360Render = false;

    public static void switch360Render(boolean flag) {
        m360Render = flag;
    }

    public static boolean get360Render() {
        return m360Render;
    }

    /**
     * The view currently attached by a creation method; each creation path releases it before
     * assigning a new one.
     */
    private YSpVideoView mVideoView = null;
    /**
     * Last size from onSizeChanged, 64 x 64 before the first layout pass; every newly created view
     * is sized with these values.
     */
    private int width = 64;
    private int height = 64;

    public YVideoViewLayout(Context context) {
        // The application context is used for the layout and for a placeholder SurfaceView child,
        // which the first creation call removes with removeAllViews.
        super(context.getApplicationContext());
        View drawingRoot = new SurfaceView(context.getApplicationContext());
        addView(drawingRoot);
        setUseYYVideoLib(true);
    }

    public YVideoViewLayout(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
        View drawingRoot = new SurfaceView(context.getApplicationContext());
        addView(drawingRoot);
        setUseYYVideoLib(true);
    }

    public YVideoViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context.getApplicationContext(), attrs, defStyleAttr);
        View drawingRoot = new SurfaceView(context.getApplicationContext());
        addView(drawingRoot);
        setUseYYVideoLib(true);
    }

    /**
     * Remove all video views in this layout.
     */
    public void removeAllVideoViews() {
        // Children are detached before the view is released. mVideoView keeps the released
        // reference, so getExistingView returns it afterwards without scanning children.
        synchronized (mLock) {
            removeAllViews();
            if (mVideoView != null) {
                mVideoView.release();
            }
        }
        Logger.info(this, "[Render]YVideoViewLayout removeAllVideoViews .");
    }

    /**
     * In multi-video mode viewType is ignored and the stored params decide the view. If those
     * params were never set, the stored row and column counts decide it.
     */
    private YSpVideoView clearAndCreateNewViewExt(int viewType) {
        // In multi-video mode the params path is taken, which itself falls back to the row/column
        // path when no params are stored.
        if (mUseMultiVideoView) {
            return clearAndCreateMultiVideoViewWithParams(mYMultiVideoViewParams);
        }
        // Teardown happens before the viewType is checked, so an unknown viewType leaves the
        // layout empty.
        removeAllViews();
        if (mVideoView != null) {
            mVideoView.release();
        }

        // Reloads the codec config before a view is chosen, as every other creation path does.
        HwCodecConfig.refresh();
        // Example: viewType 0 on a GLES 2.0 device with SDK 17 and a passed probe is at least
        // JELLY_BEAN (16) but below JELLY_BEAN_MR2 (18), so YCustomGLVideoViewLowEGLExt is built;
        // SDK 18 or more gives the High class, a failed probe or SDK below 16 gives
        // YGLVideoViewExt, and no GLES 2.0 gives YVideoViewExt.
        if (viewType == 1) { // SurfaceView
            mVideoView = new YSurfaceVideoViewExt(getContext());
            Logger.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YSurfaceVideoViewExt selected");
        } else if (viewType == 0) {
            if (GLVersionUtils.isGLES20Supported()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && isWindowSurfaceCreationSupport()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        mVideoView = new YCustomGLVideoViewHighEGLExt(getContext());
                        Logger.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YCustomGLVideoViewHighEGLExt selected");
                    } else {
                        mVideoView = new YCustomGLVideoViewLowEGLExt(getContext());
                        Logger.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YCustomGLVideoViewExt selected");
                    }
                } else {
                    mVideoView = new YGLVideoViewExt(getContext());
                    Logger.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YGLVideoViewExt selected");
                }
            } else {
                mVideoView = new YVideoViewExt(getContext());
                Logger.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YYVideoLibView selected");
            }
        } else {
            // Any viewType other than 0 or 1 ends here, after the old view was already removed and
            // released.
            Logger.warn(this, "[Render]YVideoViewLayout clearAndCreateNewView: no view selected");
            return null;
        }

        // Attaches the new view, keeps the screen on while it is shown and applies the current
        // size; the cast relies on each chosen class being a View.
        addView((View) mVideoView);
        ((View) mVideoView).setKeepScreenOn(true);
        mVideoView.setViewSize(width, height);

        return mVideoView;
    }

    private YSpVideoView clearAndCreateMultiVideoView(int row, int col) {
        // Returns null before any teardown, so the current view stays attached.
        if(false == mUseYYVideoLib){
            VideoLog.warn(this, " MultiVideoView Must call setUseYYVideoLib(true) First ! ");
            return null;
        }

        removeAllViews();
        if (mVideoView != null) {
            mVideoView.release();
        }

        HwCodecConfig.refresh();

        // Same GLES, SDK and probe checks as single-view mode, mapped to the multi-video classes
        // with the grid passed to each constructor.
        if (GLVersionUtils.isGLES20Supported()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && isWindowSurfaceCreationSupport()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    mVideoView = new YCustomGLVideoViewHighEGLMultiVideo(getContext(), row, col, null);
                    Logger.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YCustomGLVideoViewHighEGLMultiVideo selected");
                } else {
                    mVideoView = new YCustomGLVideoViewLowEGLMultiVideo(getContext(), row, col, null);
                    Logger.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YCustomGLVideoViewLowEGLMultiVideo selected");
                }
            } else {
                mVideoView = new YGLVideoViewMultiVideo(getContext(), row, col, null);
                Logger.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YGLVideoViewMultiVideo selected");
            }
        } else {
            mVideoView = new YVideoViewMultiVideo(getContext(), row, col, null);
            Logger.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YVideoViewMultiVideo selected");
        }

        addView((View) mVideoView);
        ((View) mVideoView).setKeepScreenOn(true);
        mVideoView.setViewSize(width, height);

        return mVideoView;
    }

    /**
     * Without params the stored row and column counts decide the view. The old view is removed
     * only after the video lib check passes.
     */
    private YSpVideoView clearAndCreateMultiVideoViewWithParams(MultiVideoParams params) {
        if(null == params){
            return clearAndCreateMultiVideoView(mRowCnt, mColCnt);
        }

        if(false == mUseYYVideoLib){
            VideoLog.warn(this, " MultiVideoView Must call setUseYYVideoLib(true) First ! ");
            return null;
        }

        removeAllViews();
        if (mVideoView != null) {
            mVideoView.release();
        }

        HwCodecConfig.refresh();

        // Same selection as the row/column path, with the whole params object handed to each
        // constructor.
        if (GLVersionUtils.isGLES20Supported()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && isWindowSurfaceCreationSupport()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    mVideoView = new YCustomGLVideoViewHighEGLMultiVideo(getContext(), params);
                    Logger.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YCustomGLVideoViewHighEGLMultiVideo selected");
                } else {
                    mVideoView = new YCustomGLVideoViewLowEGLMultiVideo(getContext(), params);
                    Logger.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YCustomGLVideoViewLowEGLMultiVideo selected");
                }
            } else {
                mVideoView = new YGLVideoViewMultiVideo(getContext(), params);
                Logger.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YGLVideoViewMultiVideo selected");
            }
        } else {
            mVideoView = new YVideoViewMultiVideo(getContext(), params);
            Logger.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YVideoViewMultiVideo selected");
        }

        addView((View) mVideoView);
        ((View) mVideoView).setKeepScreenOn(true);
        mVideoView.setViewSize(width, height);

        return mVideoView;
    }

    /**
     * Clear and create a new video view as a child.
     * @return The new created video view, or null.
     */
    public YSpVideoView clearAndCreateNewView(int viewType) {
        // Returns null without touching the children when the library flag is off.
        VideoLog.debug(this, "[Render]YVideoViewLayout clearAndCreateNewView with params, decoderType: " + viewType);
        if (mUseYYVideoLib) {
            return clearAndCreateNewViewExt(viewType);
        } else {
            return null;
        }
    }

    /**
     * Chooses the view without a hint, checking hardware decode first, then GLES 2.0 support, then
     * SDK level and the window-surface probe.
     */
    private YSpVideoView clearAndCreateNewViewExt() {
        if (mUseMultiVideoView) {
            return clearAndCreateMultiVideoViewWithParams(mYMultiVideoViewParams);
        }
        removeAllViews();
        if (mVideoView != null) {
            mVideoView.release();
        }

        HwCodecConfig.refresh();
        // Example: H.264 hardware decode enabled and H264DecRender available selects
        // YSurfaceVideoViewExt even on a GLES 2.0 device; only when neither codec qualifies does
        // GLES support decide, with no GLES 2.0 giving YVideoViewExt.
        if ((HwCodecConfig.isH264HwDecodeEnabled() && H264DecRender.IsAvailable()) ||
            (HwCodecConfig.isH265HwDecodeEnabled() && H265DecRender.IsAvailable())){
            mVideoView = new YSurfaceVideoViewExt((getContext()));
            Logger.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YSurfaceVideoViewExt selected");
        } else if (!GLVersionUtils.isGLES20Supported()) {
            mVideoView = new YVideoViewExt((getContext()));
            Logger.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YYVideoLibView selected");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && isWindowSurfaceCreationSupport()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mVideoView = new YCustomGLVideoViewHighEGLExt((getContext()));
                Logger.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YCustomGLVideoViewHighEGLExt selected");
            } else {
                mVideoView = new YCustomGLVideoViewLowEGLExt((getContext()));
                Logger.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YCustomGLVideoViewLowEGLExt selected");
            }
        } else {
            mVideoView = new YGLVideoViewExt(getContext());
            Logger.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YGLVideoViewExt selected");
        }

        addView((View) mVideoView);
        ((View) mVideoView).setKeepScreenOn(true);
        mVideoView.setViewSize(width, height);

        return mVideoView;
    }

    /**
     * Clear and create a new video view as a child.
     * @return The new created video view, or null.
     */
    public YSpVideoView clearAndCreateNewView() {
        VideoLog.debug(this, "[Render]YVideoViewLayout clearAndCreateNewView..");
        // Returns null without touching the children when the library flag is off.
        if (mUseYYVideoLib)
            return clearAndCreateNewViewExt();
        return null;
    }

    /**
     * Same selection as the no-argument clearAndCreateNewViewExt but with no multi-video or
     * library-flag check, so it always builds a single view.
     */
    public YSpVideoView clearAndCreateView4Playback() {
        VideoLog.debug(this, "[Render]YVideoViewLayout clearAndCreateView4Playback..");
        removeAllViews();
        if (mVideoView != null) {
            mVideoView.release();
        }

        HwCodecConfig.refresh();
        // Hardware decode is checked first, so a GLES 2.0 device with H.265 hardware decode
        // enabled and available still gets YSurfaceVideoViewExt.
        if ((HwCodecConfig.isH264HwDecodeEnabled() && H264DecRender.IsAvailable()) ||
            (HwCodecConfig.isH265HwDecodeEnabled() && H265DecRender.IsAvailable())){
            mVideoView = new YSurfaceVideoViewExt((getContext()));
            Logger.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YSurfaceVideoViewExt selected");
        } else if (!GLVersionUtils.isGLES20Supported()) {
            mVideoView = new YVideoViewExt((getContext()));
            Logger.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YYVideoLibView selected");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && isWindowSurfaceCreationSupport()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mVideoView = new YCustomGLVideoViewHighEGLExt((getContext()));
                Logger.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YCustomGLVideoViewHighEGLExt selected");
            } else {
                mVideoView = new YCustomGLVideoViewLowEGLExt((getContext()));
                Logger.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YCustomGLVideoViewLowEGLExt selected");
            }
        } else {
            mVideoView = new YGLVideoViewExt(getContext());
            Logger.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YGLVideoViewExt selected");
        }

        addView((View) mVideoView);
        ((View) mVideoView).setKeepScreenOn(true);
        mVideoView.setViewSize(width, height);

        return mVideoView;
    }

    /**
     * Clear and create a new video view as a child.
     * @return The new created video view, or null.
     */
    public YSpVideoView clearAndCreateView4Playback(int viewType) {
        // Same viewType handling as clearAndCreateNewViewExt(int) but with no multi-video or
        // library-flag check, so it always builds a single view.
        VideoLog.debug(this, "[Render]YVideoViewLayout clearAndCreateView4Playback with params: " + viewType);
        removeAllViews();
        if (mVideoView != null) {
            mVideoView.release();
        }

        HwCodecConfig.refresh();
        if (viewType == 1) { // SurfaceView
            mVideoView = new YSurfaceVideoViewExt(getContext());
            Logger.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YSurfaceVideoViewExt selected");
        } else if (viewType == 0) {
            if (GLVersionUtils.isGLES20Supported()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && isWindowSurfaceCreationSupport()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        mVideoView = new YCustomGLVideoViewHighEGLExt(getContext());
                        Logger.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YCustomGLVideoViewHighEGLExt selected");
                    } else {
                        mVideoView = new YCustomGLVideoViewLowEGLExt(getContext());
                        Logger.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YCustomGLVideoViewExt selected");
                    }
                } else {
                    mVideoView = new YGLVideoViewExt(getContext());
                    Logger.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YGLVideoViewExt selected");
                }
            } else {
                mVideoView = new YVideoViewExt(getContext());
                Logger.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YYVideoLibView selected");
            }
        } else {
            // As in the live path, the old view has already been removed and released before this
            // null return.
            Logger.warn(this, "[Render]YVideoViewLayout clearAndCreateNewView: no view selected");
            return null;
        }
        addView((View) mVideoView);
        ((View) mVideoView).setKeepScreenOn(true);
        mVideoView.setViewSize(width, height);

        return mVideoView;
    }

    /**
     * Return the created video view.
     * @return mVideoView, may be null.
     */
    public YSpVideoView getExistingView() {
        // A cached reference wins; only when none is set are the children scanned, and the first
        // YSpVideoView child in child order is cached and returned.
        if(mVideoView != null) {
            return mVideoView;
        }

        int count = getChildCount();
        for(int i = 0; i < count; i++) {
            if(getChildAt(i) instanceof YSpVideoView) {
                mVideoView = (YSpVideoView) getChildAt(i);
                return mVideoView;
            }
        }
        Logger.warn(this, "[Render]YVideoViewLayout getExistingView mVideoView not exist!");
        return null;
    }

    public YSpVideoView clearAndCreateNewViewPreferSurfaceView() {
        // Delegates to the playback path, so multi-video mode and the library flag do not apply.
        return clearAndCreateView4Playback();
    }

    /**
     * Texture-backed counterpart of the playback path: hardware decode selects
     * YTextureVideoViewExt, no GLES 2.0 selects YGLVideoViewExt rather than YVideoViewExt, and the
     * EGL branch picks the texture-view classes.
     */
    public YSpVideoView clearAndCreateNewViewPreferTextureView() {
        removeAllViews();
        if (mVideoView != null) {
            mVideoView.release();
        }

        HwCodecConfig.refresh();
        if ((HwCodecConfig.isH264HwDecodeEnabled() && H264DecRender.IsAvailable()) ||
            (HwCodecConfig.isH265HwDecodeEnabled() && H265DecRender.IsAvailable())){
            mVideoView = new YTextureVideoViewExt((getContext()));
            Logger.info(this, "[Render]YSpVideoView: YTextureVideoView selected");
        } else if (!GLVersionUtils.isGLES20Supported()) {
            mVideoView = new YGLVideoViewExt((getContext()));
            Logger.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YVideoView selected");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && isWindowSurfaceCreationSupport()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mVideoView = new YCustomGLTextrueViewHighEGL((getContext()));
                Logger.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YCustomGLVideoViewHighEGL selected");
            } else {
                mVideoView = new YCustomGLTextureViewLowEGL((getContext()));
                Logger.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YCustomGLVideoView selected");
            }
        } else {
            mVideoView = new YGLVideoViewExt(getContext());
            Logger.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YGLVideoView selected");
        }

        addView((View) mVideoView);
        ((View) mVideoView).setKeepScreenOn(true);
        mVideoView.setViewSize(width, height);

        return mVideoView;
    }

    /**
     * Clear and create a new video view as a child.
     * @return The new created video view, or null.
     */
    public YSpVideoView clearAndCreateNewViewPreferSurfaceView(int viewType) {
        // Delegates to the playback path, so multi-video mode and the library flag do not apply.
        return clearAndCreateView4Playback(viewType);
    }

    /**
     * viewType 1 selects the texture view directly, 0 runs the GLES, SDK and probe checks, and any
     * other value returns null after the old view has already been removed and released.
     */
    public YSpVideoView clearAndCreateNewViewPreferTextureView(int viewType) {
        removeAllViews();
        if (mVideoView != null) {
            mVideoView.release();
        }

        HwCodecConfig.refresh();
        if (viewType == 1) { // TextureView
            mVideoView = new YTextureVideoViewExt(getContext());
            Logger.info(this, "[Render]YSpVideoView: YTextureVideoView selected");
        } else if (viewType == 0) {
            if (GLVersionUtils.isGLES20Supported()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && isWindowSurfaceCreationSupport()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        mVideoView = new YCustomGLTextrueViewHighEGL(getContext());
                        Logger.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YCustomGLVideoViewHighEGL selected");
                    } else {
                        mVideoView = new YCustomGLTextureViewLowEGL(getContext());
                        Logger.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YCustomGLVideoView selected");
                    }
                } else {
                    mVideoView = new YGLVideoViewExt(getContext());
                    Logger.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YGLVideoView selected");
                }
            } else {
                // Without GLES 2.0 this branch builds YGLVideoViewExt as well, the same class as
                // the failed-probe branch.
                mVideoView = new YGLVideoViewExt((getContext()));
                Logger.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YVideoView selected");
            }
        } else {
            Logger.warn(this, "[Render]YVideoViewLayout clearAndCreateNewView: no view selected");
            return null;
        }

        addView((View) mVideoView);
        ((View) mVideoView).setKeepScreenOn(true);
        mVideoView.setViewSize(width, height);

        return mVideoView;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stores the new size so views created later start at it, then forwards it to the current
        // view.
        width = w;
        height = h;
        if (mVideoView != null) {
            mVideoView.setViewSize(width, height);
        }
    }
}
