/*
 * Shows several video streams in one SurfaceView. Each slot's decoded frame is drawn into its own
 * rectangle of a software canvas, while one native view context per slot is created, linked to a
 * stream and told about surface changes. A dedicated render thread owns a Looper and a
 * RenderHandler. Calls from other threads post messages to it, and the handler runs the matching
 * handle methods, so native calls and drawing happen on that one thread. RenderRegistry vsync
 * callbacks drive drawing: on every second vsync the canvas is locked, the background drawn, each
 * linked slot's pixels copied from its direct ByteBuffer into a Bitmap and scaled into place, then
 * posted. Startup waits briefly for initRender, and release waits for deInit at the end of the
 * thread.
 */
package com.yy.videoplayer.videoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.yy.videoplayer.decoder.PlayNotify;
import com.yy.videoplayer.decoder.StateMonitor;
import com.yy.videoplayer.decoder.VideoConstant;
import com.yy.videoplayer.decoder.YYVideoLibMgr;
import com.yy.videoplayer.render.YYRenderFrameBuffer;
import com.yy.videoplayer.utils.TimeUtils;
import com.yy.videoplayer.utils.VideoLog;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Per-slot state lives in parallel arrays indexed by video index and sized videoCount. An index
 * from a caller must be below videoCount; attachStreamIndexed, detachStreamIndexed, drawVideo and
 * the screenshot handler test that bound.
 */
public class YVideoViewMultiVideo extends SurfaceView implements SurfaceHolder.Callback, YSpVideoView,
		RenderRegistry.RenderListener, Runnable {
	
	public static final String TAG = "YVideoViewMultiVideo";

	public static final int DEFAULT_VALUE = 0;
	public static final int LEVEL_ZERO = 0;
	public static final int LEVEL_ONE = 1;
	public static final int LEVEL_TWO = 2;
	public static final int CODE_ZERO = 0;
	public static final int CODE_ONE = 1;
	public static final int CODE_TWO = 2;
	public static final int CODE_THREE = 3;
	
	/**
	 * Created on the render thread in initRender, then released and set to null in deInit; it
	 * receives draw, end-play and stream-id notifications.
	 */
	PlayNotify playNotify;

	private Object[] pendingObjects;
	private Thread renderThread;
	private int clearColor = 0;
	protected int frameWidth = 0;
	protected int frameHeight = 0;
	
	/**
	 * Read by drawVideo on each frame; when true, a slot whose orientation differs from the canvas
	 * is drawn turned by 90 degrees over the largest centred area that fits the view.
	 */
	boolean rotateOnMismatch = false;
	
	/**
	 * Runs on the render thread's Looper and holds the view only weakly, so queued messages do not
	 * keep a dropped view alive. The quit message (what 0) is handled before the view is looked
	 * up, so the looper stops even when the view is gone.
	 */
	private static class RenderHandler extends Handler {
		
		private WeakReference<YVideoViewMultiVideo> videoRef;
		
		
		public RenderHandler(YVideoViewMultiVideo ref) {
			videoRef = new WeakReference<YVideoViewMultiVideo>(ref);
		}
		
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			if (what == 0) {// quit
				// Quitting lets run() continue past Looper.loop() into deInit and the quitLock
				// notification that release waits on; pending messages are removed so none reach a
				// view being torn down.
				Looper looper = Looper.myLooper();
				if (null != looper) {
					looper.quit();
					removeCallbacksAndMessages(null);
				}
				return;
			}
			
			YVideoViewMultiVideo render = videoRef.get();
			if (null == render) {
				VideoLog.warn(TAG, "[Render]YVideoViewMultiVideo RenderHandler.handleMessage: MultiVideoRender is null");
				return;
			}
			
			switch (what) {			
			case MSG_2:// onSurfaceCreated
				Surface surface = (Surface) msg.obj;
				render.handleSurfaceCreated(surface);
				break;
			case MSG_3:// onSurfaceChanged
				Surface changedSurface = (Surface) msg.obj;
				int width = msg.arg1;
				int height = msg.arg2;
				render.handleSurfaceChanged(changedSurface, width, height);
				break;
			case MSG_4:// onSurfaceDestroyed
				Surface destroyedSurface = (Surface) msg.obj;
				render.handleSurfaceDestroyed(destroyedSurface);
				break;
			case MSG_5:// setScaleModeEx
				ScaleModeMessage scaleModeMessage = (ScaleModeMessage) msg.obj;
				render.setScaleModeEx(scaleModeMessage.index, scaleModeMessage.scaleMode);
				break;
			case MSG_6:// screenshot
				ScreenshotRequest screenshotRequest = (ScreenshotRequest) msg.obj;
				render.handleGetScreenshot(screenshotRequest);
				break;
			case MSG_7:// setPlayListener
				PlayNotify.PlayListner playListner = (PlayNotify.PlayListner) msg.obj;
				render.handleSetPlayListener(playListner);
				break;
			case MSG_11:// vsync
				render.handleVsync((Long) msg.obj);
				break;
			case MSG_12:// link stream
				StreamLinkMessage linkMessage = (StreamLinkMessage) msg.obj;
				render.handleLinkToStream(linkMessage.groupId, linkMessage.streamId,
						linkMessage.videoIndex);
				break;
			case MSG_13:// unlink stream
				StreamLinkMessage unlinkMessage = (StreamLinkMessage) msg.obj;
				render.handleUnlinkFromStream(unlinkMessage.groupId, unlinkMessage.streamId,
						unlinkMessage.videoIndex);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Filled in on the render thread by handleGetScreenshot and read by the waiting caller once
	 * screenshotLock is notified; success stays false when the slot has no frame or the wait times
	 * out.
	 */
	private static class ScreenshotRequest {
		public boolean success;
		public int width;
		public int height;
		public Buffer buffer;
		public int index;
		public Bitmap.Config config;
	};
	
	/**
	 * Carries attach and detach arguments to the render thread, where they become linkToVideo or
	 * unlinkFromVideo calls.
	 */
	private static class StreamLinkMessage {
		public long groupId;
		public long streamId;
		public int videoIndex;
	};
	
	/**
	 * index selects the slot; the plain setScaleMode always sends index 0.
	 */
	private class ScaleModeMessage {
		public VideoConstant.ScaleMode scaleMode;
		public int index;
		
		public ScaleModeMessage(VideoConstant.ScaleMode scaleMode, int index) {
			super();
			this.scaleMode = scaleMode;
			this.index = index;
		}
	};
	
	/**
	 * Assigned inside run() on the render thread before running is set, so callers that check
	 * running first only post once it exists.
	 */
	private RenderHandler renderHandler;
	
public static native int LoadTest();
/**
 * Returns a native context handle that is stored in viewContexts and passed as the first argument
 * to every other native method here.
 */
private native long CreateView(int width, int height, int index, boolean oesTexture);
private native void ReleaseView(long viewContext);
private native void ChangeFrame(long viewContext, int x, int y, int width, int height);
private native void ChangeSurface(long viewContext, Object surface);
private native void SetSurfaceState(long viewContext, int state);
private native boolean SetClearColor(long viewContext, byte red, byte green, byte blue);
private native int LinkToVideoStream(long viewContext, long groupId, long streamId);
private native boolean IsLinkToVideoStream(long viewContext, long groupId, long streamId);
private native int UnlinkFromVideoStream(long viewContext, long groupId, long streamId);
private native boolean SetScaleMode(long viewContext, int nScaleMode);
private native boolean SetRotageAngle(long viewContext, int nRotageAngle);

/**
 * Message codes for RenderHandler; quit uses 0, which has no constant. MSG_1, MSG_8, MSG_9 and
 * MSG_10 have no case in handleMessage, so such messages fall to the default branch.
 */
private static final int MSG_1 = 1;
private static final int MSG_2 = 2;
private static final int MSG_3 = 3;
private static final int MSG_4 = 4;
private static final int MSG_5 = 5;
private static final int MSG_6 = 6;
private static final int MSG_7 = 7;
private static final int MSG_8 = 8;
private static final int MSG_9 = 9;
private static final int MSG_10 = 10;
private static final int MSG_11 = 11;
private static final int MSG_12 = 12;
private static final int MSG_13 = 13;

/**
 * STATE_0 is passed to the native views when the surface is created, STATE_1 when it is destroyed.
 */
private static final int STATE_0 = 0;
private static final int STATE_1 = 1;

//===================================================
// Add for multivideo
private int columns;
private int rows;
private int videoCount;
/**
 * Per slot: time of the last counted draw, and start of the current one-second frame-rate window.
 * A start of 0 means no window has begun, and that case also triggers the first-frame-rendered
 * notification.
 */
private long [] frameTimes;
private long [] fpsWindowStarts;

/**
 * Destination rectangle of each slot in view pixels. Written by the constructors,
 * updateVideoPosition, setVideoPosition and handleSurfaceChanged; read when drawing and when
 * handing frames to the native ChangeFrame.
 */
private DrawPosition[] videoPositions;
VideoConstant.ScaleMode [] scaleModes;
/**
 * The first drawn frame of a slot is reported once, with the time elapsed since createByteBuffer
 * allocated that slot's buffer.
 */
private boolean [] firstFrameReported;
private long [] createTimes;

//===================================================
// Add for drawing mode buffers
private ByteBuffer [] frameBuffers;
private Bitmap [] frameBitmaps;
private long [] viewContexts;
/**
 * 0 until a stream is linked and -1 after unlinking. handleVsync skips -1 slots; the screenshot
 * path treats 0 as never linked and returns a black image.
 */
private long [] streamIds;
private long [] groupIds;
/**
 * Draws counted in the current frame-rate window of each slot.
 */
private int [] frameCounts;
/**
 * Number of bitmap pixel columns used as the drawing source, set by setVideoPosition.
 */
private int[] sourceWidths;

/**
 * Set by setVideoPosition and cleared by handleVsync after each draw; drawVideo counts frames for
 * the frame rate only while the flag is set.
 */
private boolean [] dirtyFlags;
/**
 * View size, taken at construction and replaced by the surface size in handleSurfaceChanged;
 * updateVideoPosition splits it into grid cells.
 */
private int viewWidth;
private int viewHeight;

/**
 * Per-slot lost-render statistics. drawVideo sets renderedFlags and updateRenderRate clears it;
 * renderCounts counts updateRenderRate calls that found no draw since the previous call.
 */
private long[] rateWindowStarts;
private AtomicInteger[] renderCounts;
private AtomicBoolean[] renderedFlags;

private VideoInfoCallback videoInfoCallback = null;

/**
 * True from the end of initRender until Looper.loop returns. Methods that post messages do so only
 * while it is true, so those calls are dropped before start and after quit.
 */
private AtomicBoolean running = new AtomicBoolean(false);
/**
 * Handshake monitors: startLock for thread start, quitLock for the end of deInit, screenshotLock
 * for screenshot results.
 */
private final Object startLock = new Object();

private final Object quitLock = new Object();

private final Object screenshotLock = new Object();

/**
 * Background bitmap drawn whole (mBackgroundSrc) into mBackgroundDst at the start of every vsync
 * draw, under the video slots.
 */
private Bitmap mBackground = null;
private Rect mBackgroundSrc;
private DrawPosition mBackgroundPosition;
private Rect mBackgroundDst;
/**
 * Canvas locked during a vsync draw; it is kept in a field so deInit can unlock and post it if it
 * is still held.
 */
Canvas mCanvas = null;

/**
 * mLastTime and mVsyncCount give a vsync count logged once per 6-second window; mVsyncDraw counts
 * vsyncs to choose which ones draw.
 */
long mLastTime = 0;
long mVsyncCount = 0;
long mVsyncDraw = 0;

/**
 * Builds the slots from explicit positions; params.positions must hold at least videoCount
 * entries. The render thread is started last, so initRender sees the positions and sizes each
 * native view from them.
 */
public YVideoViewMultiVideo(Context context, MultiVideoParams params) {
	super(context.getApplicationContext());
	this.videoCount = params.videoCount;
	this.videoPositions = new DrawPosition [this.videoCount];
	this.frameBuffers = new ByteBuffer [this.videoCount];
	this.frameBitmaps = new Bitmap [this.videoCount];
	this.viewContexts = new long [this.videoCount];
	this.streamIds = new long [this.videoCount];
	this.groupIds = new long [this.videoCount];
	this.frameCounts = new int[this.videoCount];
	this.sourceWidths = new int[this.videoCount];
	this.dirtyFlags = new boolean[this.videoCount];
	this.viewWidth = getWidth();
	this.viewHeight = getHeight();
	this.frameTimes = new long[this.videoCount];
	this.fpsWindowStarts = new long[this.videoCount];
	this.firstFrameReported = new boolean[this.videoCount];
	this.createTimes = new long[this.videoCount];
	this.rateWindowStarts = new long[this.videoCount];
	this.renderCounts = new AtomicInteger[this.videoCount];
	this.renderedFlags = new AtomicBoolean[this.videoCount];
	this.scaleModes = new VideoConstant.ScaleMode[this.videoCount];
	for (int i = 0; i < this.videoCount; ++i) {
		videoPositions[i] = new DrawPosition();
		MultiVideoParams.copyPosition(params.positions[i], videoPositions[i]);
		frameTimes[i] = 0;
		fpsWindowStarts[i] = 0;
		scaleModes[i] = VideoConstant.ScaleMode.AspectFit;
		firstFrameReported[i] = false;
		createTimes[i] = 0;
		rateWindowStarts[i] = 0;
		renderCounts[i] = new AtomicInteger(0);
		renderedFlags[i] = new AtomicBoolean(false);
	}
	mBackground = params.background;
	if (mBackground != null) {
		mBackgroundSrc = new Rect(0, 0, mBackground.getWidth(), mBackground.getHeight());
	}
	mBackgroundPosition = new DrawPosition();
	// The background destination comes straight from the configured background position, not from
	// the view size.
	MultiVideoParams.copyPosition(params.backgroundPosition, mBackgroundPosition);
	mBackgroundDst = new Rect(mBackgroundPosition.x, mBackgroundPosition.y, 
			mBackgroundPosition.x + mBackgroundPosition.width,
			mBackgroundPosition.y + mBackgroundPosition.height);
	// mBackgroundSrc stays null without a background
	VideoLog.debug(TAG, "YVideoViewMultiVideo : mBackgroundSrc " + mBackgroundSrc + "-> mBackgroundDst "
							+ mBackgroundDst.toString());
	StateMonitor.NotifyMultiVideoOriginPosition(this.videoPositions, mBackgroundPosition);
	startRenderThread();
}

/**
 * videoCount stays 0 and the per-slot arrays stay null here, so every loop over slots does
 * nothing.
 */
public YVideoViewMultiVideo(Context context, AttributeSet attrs) {
	super(context.getApplicationContext(), attrs);
	startRenderThread();
}

/**
 * videoCount stays 0 here as well; the oesTexture argument is not read.
 */
public YVideoViewMultiVideo(Context context, boolean oesTexture) {
	super(context.getApplicationContext());
	startRenderThread();
}

/**
 * Lays out columns times rows equal cells in row-major order, so slot index equals row times
 * columns plus column; 2 columns and 2 rows give 4 slots, with slot 3 at the bottom right.
 */
public YVideoViewMultiVideo(Context context, int intCols, int intRows, Bitmap background) {
	super(context.getApplicationContext());
	columns = intCols;
	rows = intRows;
	videoCount = columns * rows;
	frameTimes = new long[videoCount];
	fpsWindowStarts = new long[videoCount];
	videoPositions = new DrawPosition [videoCount];
	scaleModes = new VideoConstant.ScaleMode[videoCount];
	firstFrameReported = new boolean[videoCount];
	createTimes = new long[videoCount];
	rateWindowStarts = new long[videoCount];
	renderCounts = new AtomicInteger[videoCount];
	renderedFlags = new AtomicBoolean[videoCount];
	for (int i = 0; i < videoCount; ++i) {
		videoPositions[i] = new DrawPosition();
		frameTimes[i] = 0;
		fpsWindowStarts[i] = 0;
		scaleModes[i] = VideoConstant.ScaleMode.AspectFit;
		firstFrameReported[i] = false;
		createTimes[i] = 0;
		renderCounts[i] = new AtomicInteger(0);
		renderedFlags[i] = new AtomicBoolean(false);
	}
	frameBuffers = new ByteBuffer [videoCount];
	frameBitmaps = new Bitmap [videoCount];
	viewContexts = new long[videoCount];
	streamIds = new long [videoCount];
	groupIds = new long [videoCount];
	frameCounts = new int[videoCount];
	sourceWidths = new int[videoCount];
	dirtyFlags = new boolean[videoCount];
	viewWidth = getWidth();
	viewHeight = getHeight();
	updateVideoPosition();
	mBackground = background;
	// The background is drawn whole over the grid's area, the view's size as updateVideoPosition
	// takes it.
	if (mBackground != null) {
		mBackgroundSrc = new Rect(0, 0, mBackground.getWidth(), mBackground.getHeight());
	}
	mBackgroundDst = new Rect(0, 0, viewWidth, viewHeight);
	startRenderThread();
}

public void onAttached() {
}

public void onDetached() {
}

/**
 * startLock is held before start(), so run()'s notifyAll cannot fire before this wait begins. The
 * wait is capped at 100 ms, so a slow initRender lets the constructor return with running still
 * false and early calls dropped.
 */
private void startRenderThread() {
	renderThread = new Thread(this);
	renderThread.setName(TAG);
	synchronized (startLock) {
		try {
			renderThread.start();
			startLock.wait(100);
		} catch (Throwable e) {
			VideoLog.error(this, e.getMessage());
		}
	}
}

/**
 * Runs on the render thread. Without the native library it zeroes the contexts and returns before
 * the surface callback and the RenderRegistry registration. Otherwise it creates the native views,
 * then the notifier, and registers for vsync last, so OnVsyncArrived only posts once the contexts
 * exist.
 */
private void initRender(Context context, boolean oesTexture) {
	if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
		VideoLog.error(this, "[call] LoadLibarary failed, YVideoViewMultiVideo.init .");
		for (int i = 0; i < videoCount; ++i) {
			if (viewContexts != null) {
				viewContexts[i] = 0;
			} else {
				break;
			}
		}
		return;
	}
	
	// Surface callbacks from here on only post messages, so their work still runs on this thread.
	getHolder().addCallback(this);
	setFocusable(true);
	for (int i = 0; i < videoCount; ++i) {
		if (videoPositions == null) {
			break;
		}
		if (videoPositions[i] != null && viewContexts != null) {
			viewContexts[i] = CreateView(videoPositions[i].width, videoPositions[i].height, i, oesTexture);
		}
	}

	try {
		playNotify = new PlayNotify();
		playNotify.Init();
		// Cleared here and set again by deInit; isReleased reports it.
		released = false;
	} catch (Exception e) {
		VideoLog.error(this, "[call] failed to init notifier");
	}

	// initialization end
	for (int i = 0; i < videoCount; ++i) {
		if (viewContexts != null) {
			VideoLog.debugf(this, "[call] YVideoViewMultiVideo.init context: %d", viewContexts[i]);
		} else {
			break;
		}
	}

	RenderRegistry.instance().register(this);
}

/**
 * Order matters: the Looper and handler must exist before running is set, and running before
 * startLock is notified, so a caller woken from the start wait sees a usable handler. When the
 * loop ends, by quit or by exception, finally runs deInit and then wakes release().
 */
@Override
public void run() {
	try {
		Looper.prepare();
		renderHandler = new RenderHandler(this);
		initRender(null, true);
		running.set(true);
		VideoLog.info(this, "[Render]YVideoViewMultiVideo construct done ");

		synchronized (startLock) {
			startLock.notifyAll();
		}

		Looper.loop();
		running.set(false);
	} catch (Throwable e) {
		VideoLog.error(this, "[Render]YVideoViewMultiVideo end looper throwable " + e.getMessage());
	} finally {
		VideoLog.info(this, "[Render]YVideoViewMultiVideo end ");
		try {
			deInit();
		} catch (Throwable e) {
			VideoLog.error(this, "[Render]YVideoViewMultiVideo throwable " + e.getMessage());
		}
		synchronized (quitLock) {
			quitLock.notifyAll();
		}
	}
}

/**
 * True when any slot has been repositioned since its last vsync draw.
 */
boolean hasDirtyView() {
	boolean dirty = false;
	for (int i = 0; i < videoCount; ++i) {
		if (dirtyFlags[i] == true) {
			dirty = true;
			break;
		}
	}
	return dirty;
}

/**
 * Runs on the render thread for every vsync. Each slot is drawn under this view's monitor, so
 * setVideoPosition and linkToVideo cannot change a slot halfway through its draw.
 */
public void handleVsync(long ts) {
	mVsyncCount++;
	long now = System.currentTimeMillis();
	// Logs how many vsyncs arrived in each window of more than 6 seconds, then restarts the count.
	if (now -mLastTime > 6000){
		mLastTime = now;
		VideoLog.verbose(this, "[Render]YVideoViewMultiVideo vsync count in 6 seconds " + mVsyncCount);
		mVsyncCount = 0;
	}
	
	++mVsyncDraw;
	
	// 间隔 x 个屏绘制一帧
	int cycle = 2;
	// With cycle 2, vsyncs 1 to 4 draw only on 2 and 4, halving the draw rate, for example to 30
	// draws a second at a 60 Hz vsync.
	if (mVsyncDraw % cycle == 0) {
		mCanvas = getHolder().lockCanvas();
		// lockCanvas can return null, for example before a surface exists; drawVideo then logs an
		// invalid parameter, and the dirty flags are still cleared.
		if (mCanvas != null && mBackground != null) {
			mCanvas.drawBitmap(mBackground, mBackgroundSrc, mBackgroundDst, null);
		}

		for (int i = 0; i < videoCount; ++i) {
			synchronized (this) {
				// Slots set to -1 by unlinkFromVideo are skipped; slots still at 0 are passed on,
				// and drawVideo returns early while they have no buffer.
				if (streamIds[i] != 0xFFFFFFFFFFFFFFFFL) {// -1L
					drawVideo(i, mCanvas);
					dirtyFlags[i] = false;
				}
			}
		}

		if (mCanvas != null) {
			getHolder().unlockCanvasAndPost(mCanvas);
			mCanvas = null;
		}
	}
}

/**
 * Example: a 1280x720 view with 2 columns and 2 rows gives W 640 and H 360, with slot 3 at (640,
 * 360). Integer division drops remainders, so a width of 1281 still gives 640-pixel cells and
 * leaves one column unused.
 */
public void updateVideoPosition() {
	int W = viewWidth / columns;
	int H = viewHeight / rows;
	int x, y;
	x = 0;
	y = 0;
	VideoLog.debug(TAG, "updateVideoPosition mViewWidth " + viewWidth + " mViewHeight " + viewHeight + " x " + x + " y " + y + " width " + W + " height " + H);
	for (int r = 0, videoIndex = 0; r < rows; ++r) {
		x = 0;
		for (int c = 0; c < columns; ++c, ++videoIndex) {
			videoPositions[videoIndex].index = videoIndex;
			videoPositions[videoIndex].x = x;
			videoPositions[videoIndex].y = y;
			videoPositions[videoIndex].width = W;
			videoPositions[videoIndex].height = H;
			VideoLog.debug(TAG, "updateVideoPosition videoIndex " + videoIndex + " x " + videoPositions[videoIndex].x + " y " + videoPositions[videoIndex].y + " w " + videoPositions[videoIndex].width + " h " + videoPositions[videoIndex].height);
			x += W;
		}
		y += H;
	}
}

@Override
public void OnVsyncArrived(long ts) {
	if (running.get()) {
		renderHandler.sendMessage(renderHandler.obtainMessage(MSG_11, ts));
	}
}

@Override
public ViewType getViewType() {
	return ViewType.SFView;
}

@Override
public boolean setScaleMode(VideoConstant.ScaleMode scaleMode) {
	if (running.get()) {
		ScaleModeMessage scaleModeMessage = new ScaleModeMessage(scaleMode, 0);
		renderHandler.sendMessage(renderHandler.obtainMessage(MSG_5, scaleModeMessage));
	}
	return true;
}

public boolean setScaleModeAt(int videoIndex, VideoConstant.ScaleMode scaleMode) {
	if (running.get()) {
		ScaleModeMessage scaleModeMessage = new ScaleModeMessage(scaleMode, videoIndex);
		renderHandler.sendMessage(renderHandler.obtainMessage(MSG_5, scaleModeMessage));
	}
	return true;
}

/**
 * Normally reached on the render thread through MSG_5. It stores the mode, then maps AspectFit,
 * ClipToBounds and FillParent to the integers the native SetScaleMode takes; any other mode leaves
 * the result false. drawVideo does not read scaleModes.
 */
public boolean setScaleModeEx(int videoIndex, VideoConstant.ScaleMode scaleMode){
	scaleModes[videoIndex] = scaleMode;
	VideoLog.debug(TAG, "handleSetScaleModeEx mScaleMode[ " + videoIndex + "] scaleMode: " + scaleMode);
	boolean res = false;
	if (scaleMode == VideoConstant.ScaleMode.AspectFit) {
		res = SetScaleMode(viewContexts[videoIndex], 1);
	} else if (scaleMode == VideoConstant.ScaleMode.ClipToBounds) {
		res = SetScaleMode(viewContexts[videoIndex], 2);
	} else if (scaleMode == VideoConstant.ScaleMode.FillParent) {
		res = SetScaleMode(viewContexts[videoIndex], 0);
	}
	return res;
}

@Override
public VideoConstant.ScaleMode getScaleMode() {
	return scaleModes[0];
}

@Override
public VideoConstant.ScaleMode getScaleModeEx(int videoIndex) {
	return scaleModes[videoIndex];
}

@Override
public void setPlayListner(PlayNotify.PlayListner listner) {
	if (running.get()) {
		renderHandler.sendMessage(renderHandler.obtainMessage(MSG_7, listner));
	}
}

public void handleSetPlayListener(PlayNotify.PlayListner playListener) {
	playNotify.setPlayListner(playListener);
}

/**
 * Calls each native view directly on the caller's thread instead of posting to the render thread.
 */
public boolean setRotateAngle(int nRotateAngle) {
	if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
		VideoLog.errorf(this, "[call] LoadLibarary failed, YVideoViewMultiVideo.setRotateAngle, rotateAngle %d", nRotateAngle);
		return false;
	}
	
	VideoLog.debugf(this, "[call] YVideoViewMultiVideo.setRotateAngle, rotateAngle %d", nRotateAngle);
	for (int i = 0; i < videoCount; ++i) {
		SetRotageAngle(viewContexts[i], nRotateAngle);
	}
	return true;
}

/**
 * Alpha is dropped; 0xFF336699 passes red 0x33, green 0x66 and blue 0x99, each cast to a byte. The
 * native views are called on the caller's thread.
 */
public boolean setClearColor(int color) {
	if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
		VideoLog.errorf(this, "[call] LoadLibarary failed, YVideoViewMultiVideo.setClearColor, color %d", color);
		return false;
	}
	
	VideoLog.errorf(this, "[call] YVideoViewMultiVideo setClearColor, color %d", color);
	clearColor = color;
	for (int i = 0; i < videoCount; ++i) {
		SetClearColor(viewContexts[i], (byte) Color.red(color), (byte) Color.green(color), (byte) Color.blue(color));
	}
	return true;
}

@Override
public void reinit() {
	if (null == renderThread) {
		if (frameBitmaps == null) {
			frameBitmaps = new Bitmap [videoCount];
			frameBuffers = new ByteBuffer [videoCount];
			viewContexts = new long [videoCount];
		}
		startRenderThread();
	}
}

@Override
public RenderInfo getRenderInfo(long streamId) {
	return null;
}

@Override
public YYRenderFrameBuffer getRenderFrameBuffer() {
	return null;
}

// for single video
@Override
public void attachStream(long groupId, long streamId) {
	attachStreamIndexed(groupId, streamId, 0);
}

// for multiple videos
@Override
public void attachStreamIndexed(long groupId, long streamId, int videoIndex) {
        if (videoIndex>= this.videoCount) {
	    VideoLog.error(TAG, "video Index error : " + videoIndex);
		return;
	}
	VideoLog.debug(TAG, " linkToStreamExt streamID " + streamId + " videoIndex " + videoIndex);
	StreamLinkMessage streamLinkMsg = new StreamLinkMessage();
	streamLinkMsg.groupId = groupId;
	streamLinkMsg.streamId = streamId;
	streamLinkMsg.videoIndex = videoIndex;
	renderHandler.sendMessage(renderHandler.obtainMessage(MSG_12, streamLinkMsg));
}

public void handleLinkToStream(long groupId, long streamId, int videoIndex) {
	linkToVideo(groupId, streamId, videoIndex);
}

public void setSize(int width, int height) {
}

@Override
public void setOrientation(YSpVideoView.OrientationType orientation, int value, boolean flag) {
}

/**
 * The ids are stored before the native link, so drawing and statistics use the new stream even
 * when the native result is not 0; the method returns true only for 0. The previous play is ended
 * before the notifier gets the new ids.
 */
public boolean linkToVideo(long groupId, long streamId, int videoIndex) {
	synchronized (this) {
		if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
			VideoLog.errorf(this,
					"[call] LoadLibarary failed, YVideoViewMultiVideo.linkToVideo groupId %d %d, streamId %d %d, context %d",
					groupId >> 32, groupId & 0xFFFFFFFF, streamId >> 32, streamId & 0xFFFFFFFF, viewContexts[videoIndex]);
			return false;
		}
		groupIds[videoIndex] = groupId;
		streamIds[videoIndex] = streamId;
		int res = LinkToVideoStream(viewContexts[videoIndex], groupId, streamId);
		VideoLog.debugf(
				this,
				"[call] YVideoViewMultiVideo.linkFromVideo groupId %d %d, streamId %d %d, res %d, context %d",
				groupId >> 32, groupId & 0xFFFFFFFF, streamId >> 32, streamId & 0xFFFFFFFF, res,
				viewContexts[videoIndex]);

		// notify
		playNotify.EndPlay(false);
		playNotify.setVideoIds(groupId, streamId);
		StateMonitor.instance().NotifyAddView(streamId, videoIndex, VideoConstant.ViewType.NO_GL_VIDEO_VIEW_MULTIVIDEO, TAG);

		return res == 0;
	}
	
	
}

// for single video
@Override
public void detachStream(long groupId, long streamId) {
	detachStreamIndexed(groupId, streamId, 0);
}

// for multiple videos
@Override
public void detachStreamIndexed(long groupId, long streamId, int videoIndex) {
	if (videoIndex >= this.videoCount) {
	    VideoLog.error(TAG, "video Index error : " + videoIndex);
	    return;
	}
	VideoLog.debug(TAG," unLinkFromStreamExt streamID " + streamId + " videoIndex " + videoIndex);
	StreamLinkMessage streamLinkMsg = new StreamLinkMessage();
	streamLinkMsg.groupId = groupId;
	streamLinkMsg.streamId = streamId;
	streamLinkMsg.videoIndex = videoIndex;
	renderHandler.sendMessage(renderHandler.obtainMessage(MSG_13, streamLinkMsg));
}

public void handleUnlinkFromStream(long groupId, long streamId, int videoIndex) {
	unlinkFromVideo(groupId, streamId, videoIndex);
}


/**
 * The view is removed from StateMonitor before the native unlink. The slot is then marked -1 so
 * handleVsync stops drawing it, while its buffer and bitmap are kept.
 */
public boolean unlinkFromVideo(long groupId, long streamId, int videoIndex) {
	if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
		VideoLog.errorf(
				this,
				"[call] LoadLibarary failed, YVideoViewMultiVideo.unlinkFromVideo groupId %d %d, streamId %d %d, context %d",
				groupId >> 32, groupId & 0xFFFFFFFF, streamId >> 32, streamId & 0xFFFFFFFF, viewContexts[videoIndex]);
		return false;
	}
	// notify
	StateMonitor.instance().NotifyRemoveView(streamId);
	int res = UnlinkFromVideoStream(viewContexts[videoIndex], groupId, streamId);
	groupIds[videoIndex] = -1;
	streamIds[videoIndex] = -1;
	if (playNotify != null) {
		playNotify.EndPlay(true);
	}
	VideoLog.debugf(
			this,
			"[call] YVideoViewMultiVideo.unlinkFromVideo groupId %d %d, streamId %d %d, res %d context %d",
			groupId >> 32, groupId & 0xFFFFFFFF, streamId >> 32, streamId & 0xFFFFFFFF, res,
			viewContexts[videoIndex]);
	return res == 0;
}

/**
 * Queries the native view on the caller's thread.
 */
public boolean isLinkedToVideo(long groupId, long streamId, int videoIndex) {
	if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
		VideoLog.error(this, "[call] LoadLibarary failed, YVideoViewMultiVideo.IsLinkToVideoStream");
		return false;
	}
	return IsLinkToVideoStream(viewContexts[videoIndex], groupId, streamId);
}

@Override
public void release() {
	getHolder().removeCallback(this);

	if (running.get()) {
		//等待deInit完成后再退出
		synchronized (quitLock) {
			try {
				renderHandler.sendMessage(renderHandler.obtainMessage(0));
				quitLock.wait(500);
				VideoLog.info(this, "[Render]YVideoViewMultiVideo Quit");
			} catch (Throwable e) {
				VideoLog.error(this, "[Render]YVideoViewMultiVideo Quit throwable " + e.getMessage());
			}
		}
	}
}

/**
 * Runs on the render thread when run() ends. Without the library it only zeroes contexts and
 * returns, leaving renderThread set, so reinit will not start a new thread. Otherwise it releases
 * the notifier, recycles bitmaps, releases native views and nulls the arrays; finally it
 * unregisters from vsync, posts any held canvas and clears renderThread for reinit.
 */
public void deInit() {
	if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
		VideoLog.error(this, "[call] LoadLibarary failed, YVideoViewMultiVideo.deInit");
		for(int i = 0; i < videoCount; ++i) {
			if (viewContexts != null) {
				viewContexts[i] = 0;
			}
		}
		return;
	}
	for (int i = 0; i < videoCount; ++i) {
		if (viewContexts != null) {
			VideoLog.debugf(this, "[call] YVideoViewMultiVideo.release context: %d", viewContexts[i]);
		} else {
			break;
		}
	}
	try {
		released = true;
        if(playNotify != null){
    		playNotify.Release();
            playNotify = null;
        }
	} catch (Exception e) {
		VideoLog.error(this, e.getMessage());
	}
	try {
		getHolder().removeCallback(this);
		for (int i = 0; i < this.videoCount; ++i) {
			if (frameBitmaps != null && frameBitmaps[i] != null) {
				frameBitmaps[i].recycle();
				frameBitmaps[i] = null;
			}
			
			if (frameBuffers != null) {
				frameBuffers[i] = null;
			}
			
			if (viewContexts != null) {
				ReleaseView(viewContexts[i]);
				viewContexts[i] = 0;
			}
		}
		
		frameBitmaps = null;
		frameBuffers = null;
		viewContexts = null;
	} finally {
		RenderRegistry.instance().unregister(this);
	    if (mCanvas != null) {
	        getHolder().unlockCanvasAndPost(mCanvas);
	        mCanvas = null;
	    }
		this.renderThread = null;
	}
}

@Override
public boolean isReleased() {
	return released;
}

/**
 * Context of slot 0 only.
 */
public long getViewContext() {
	return viewContexts[0];
}

boolean released = false;

/**
 * Passes the raw native value to every slot on the caller's thread; scaleModes is not updated.
 */
public boolean setScaleMode(int nScaleMode) {
	if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
		VideoLog.errorf(this, "[call] LoadLibarary failed, YVideoViewMultiVideo.setScaleMode, mode %d", nScaleMode);
		return false;
	}
	
	VideoLog.debugf(this, "[call] YVideoViewMultiVideo.setScaleMode, mode %d", nScaleMode);
	for (int i = 0; i < videoCount; ++i) {
		SetScaleMode(viewContexts[i], nScaleMode);
	}
	
	return true;
}



/**
 * Runs on the render thread. The index test comes first so that the later array reads stay in
 * range. ByteBuffer.wrap shares the frame buffer's array rather than copying it. screenshotLock is
 * notified in every case, including after an exception, so the caller does not sit out the full
 * 500 ms.
 */
private void handleGetScreenshot(ScreenshotRequest request) {
	try {
		request.success = false;

		if (request.index >= this.videoCount || frameBitmaps == null || frameBuffers == null || streamIds[request.index] == 0
				|| frameBitmaps[request.index] == null || frameBuffers[request.index] == null) {
			// skip when the index or the frame data is invalid
		} else {
			request.height = frameBitmaps[request.index].getHeight();
			request.width = frameBitmaps[request.index].getWidth();
			request.config = frameBitmaps[request.index].getConfig();
			request.buffer = ByteBuffer.wrap(frameBuffers[request.index].array());
			request.success = true;
		}
	} catch (Throwable e) {
		VideoLog.error(this, "[Render]YVideoViewMultiVideo handleGetScreenShot throwable " + e.getMessage());
	}
	synchronized (screenshotLock) {
		screenshotLock.notifyAll();
	}
}




@Override
public void surfaceCreated(SurfaceHolder holder) {
	VideoLog.debug(TAG, "[Render]surface created");
	if (running.get()) {
		renderHandler.sendMessage(renderHandler.obtainMessage(MSG_2, holder.getSurface()));
	}
}

/**
 * Every native view gets the new surface first, and only then the created state.
 */
public void handleSurfaceCreated(Surface surface) {
	Integer state = STATE_0;
	if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
		VideoLog.errorf(this, "[call] LoadLibarary failed, YVideoViewMultiVideo.SetSurfaceState, context %d, state %d", viewContexts[0], state);
		return;
	}
	for (int i = 0; i < videoCount; ++i) {
		if (viewContexts != null) {
			ChangeSurface(viewContexts[i], surface);
		} else {
			break;
		}
	}

	for (int i = 0; i < videoCount; ++i) {
		if (viewContexts != null) {
			SetSurfaceState(viewContexts[i], state);
			VideoLog.debugf(this, "[call] YVideoViewMultiVideo.SetSurfaceState, context %d, state %d", viewContexts[i], state);
		} else {
			break;
		}
	}
}

@Override
public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	VideoLog.debug(TAG, "[Render]surface changed width height " + width + " " + height);
	if (running.get()) {
		renderHandler.sendMessage(renderHandler.obtainMessage(MSG_3, width, height, holder.getSurface()));
	}
}

/**
 * Stores the new surface size. A single slot whose width and height are both -2 fills the surface,
 * and the background is resized with it; a 1080x1920 surface gives slot 0 the rectangle
 * 0,0,1080,1920. Positions are then reported and every native frame is updated.
 */
public void handleSurfaceChanged(Surface sur, int width, int height) {
	if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
		VideoLog.error(this, "[call] LoadLibarary failed, YVideoViewMultiVideo.ChangeFrame");
		return;
	}
	VideoLog.debugf(this, "[call] YVideoViewMultiVideo.ChangeFrame, width: %d, height: %d ", width, height);
	viewWidth = width;
	viewHeight = height;

	if (videoCount == 1 && videoPositions[0].height == -2 && videoPositions[0].width == -2) {
		videoPositions[0].x = 0;
		videoPositions[0].y = 0;
		videoPositions[0].width = width;
		videoPositions[0].height = height;

		mBackgroundDst = new Rect(0,0,width, height);
	}
	StateMonitor.NotifyMultiVideoSurfaceChangePosition(this.videoPositions, mBackgroundPosition);
	for (int i = 0; i < videoCount; ++i) {
		ChangeFrame(viewContexts[i], videoPositions[i].x, videoPositions[i].y, videoPositions[i].width,
				videoPositions[i].height);
	}
}

@Override
public void surfaceDestroyed(SurfaceHolder holder) {
	VideoLog.debug(TAG, "[Render]surface destroyed");
	if (running.get()) {
		renderHandler.sendMessage(renderHandler.obtainMessage(MSG_4, holder.getSurface()));
	}
}

/**
 * Only the state of each native view changes; the contexts and links stay in place.
 */
public void handleSurfaceDestroyed(Surface sur) {
	Integer state = STATE_1;
	if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
		VideoLog.errorf(this, "[call] LoadLibarary failed, YYVideoView.SetSurfaceState, state %d.", state);
		return;
	}
	for (int i = 0; i < videoCount; ++i) {
		SetSurfaceState(viewContexts[i], state);
		VideoLog.debugf(this, "[call] YYVideoView.SetSurfaceState, context: %d state %d.", viewContexts[i], state);
	}
}

/**
 * The first call starts the window. Each call clears renderedFlags, so the next call counts a miss
 * unless drawVideo drew in between. After at least 6 s it reports misses per second: 30 misses
 * over 6000 ms gives 30*1000/6000 = 5.0.
 */
public void updateRenderRate(int videoIndex) {
	if (rateWindowStarts[videoIndex] == 0) {
		rateWindowStarts[videoIndex] = System.currentTimeMillis();
	}
	if (renderedFlags[videoIndex].get() == false) {
		renderCounts[videoIndex].getAndIncrement();
	}
	long ts = System.currentTimeMillis();
	if (ts - rateWindowStarts[videoIndex] >= 6000) { // 6秒统计
		StateMonitor.NotifyRenderLostRate(streamIds[videoIndex],
				(float) (renderCounts[videoIndex].getAndSet(0) * 1000) / (ts - rateWindowStarts[videoIndex]));
		rateWindowStarts[videoIndex] = ts;
	}
	renderedFlags[videoIndex].set(false);
}

/**
 * 32 bits gives an ARGB_8888 bitmap, and a 640x360 frame a direct buffer of 4*640*360 = 921600
 * bytes; 16 bits gives RGB_565 and 460800 bytes. Other depths, or running out of memory for the
 * bitmap, return null and leave the slot without a bitmap, so drawVideo skips it.
 */
public ByteBuffer createByteBuffer(int videoIndex, int width, int height, int bitsPerPixel) {
	if (frameBitmaps[videoIndex] != null) {
		frameBitmaps[videoIndex].recycle();
		frameBitmaps[videoIndex] = null;
		frameBuffers[videoIndex] = null;
	}
	// These fields are shared by all slots, so they hold the size of the last buffer created.
	this.frameWidth = width;
	this.frameHeight = height;
	// create frame bytebuffer
	try {
		switch (bitsPerPixel) {
		case 32:
			frameBitmaps[videoIndex] = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			break;
		case 16:
			frameBitmaps[videoIndex] = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
			break;
		default:
			return null;
		}
	} catch (OutOfMemoryError e) {
		VideoLog.error(this, "[call] createBitmap out of memory! YYVideoView.createByteBuffer");
		return null;
	}

	// A buffer is reused only when the slot had a buffer but no bitmap; otherwise it was cleared
	// above and is allocated again.
	if (frameBuffers[videoIndex] != null) {
		return frameBuffers[videoIndex];
	}
	try {
		frameBuffers[videoIndex] = ByteBuffer.allocateDirect(bitsPerPixel / 8 * width * height);
	} catch (Throwable e) {
		VideoLog.error(this, e.getMessage());
	}
	// Set even when allocation failed; the first-frame delay in drawVideo is measured from here.
	createTimes[videoIndex] = System.currentTimeMillis();
	return frameBuffers[videoIndex];
}

@Override
public Bitmap getVideoScreenshotEx(int videoIndex) {
	ScreenshotRequest request = new ScreenshotRequest();
	request.success = false;
	request.index = videoIndex;
	if (running.get()) {
		synchronized (screenshotLock) {
			renderHandler.sendMessage(renderHandler.obtainMessage(MSG_6, request));
			try {
				screenshotLock.wait(500);
			} catch (Throwable e) {
				VideoLog.info(this, e.getMessage());
			}
		}
	}
	Bitmap bitmap = null;
	if (request.success) {
		// The result uses the same config as the slot's frame bitmap.
		bitmap = Bitmap.createBitmap(request.width, request.height, request.config);
		if (null != bitmap) {
			bitmap.copyPixelsFromBuffer(request.buffer);
		} else {
			VideoLog.error(this, " Bitmap.createBitmap failed!");
		}
    } else {
        // Fallback: a slot never linked gets a black RGB_565 bitmap of its position size; any
        // other failure returns null.
        if (streamIds[request.index] == 0) {
            bitmap = Bitmap.createBitmap(videoPositions[request.index].width, videoPositions[request.index].height, Bitmap.Config.RGB_565);
			if (null != bitmap) {
				bitmap.eraseColor(Color.BLACK);
			} else {
				VideoLog.error(this, " Bitmap.createBitmap failed!");
			}
            VideoLog.debug(TAG, "[Render]handleGetVideoScreenshotExt black ");
        }
        else {
            VideoLog.error(this, "[Render]YCustomGLVideoView GetScreenShot something wrong " + streamIds[request.index]);
        }
	}
	VideoLog.info(this, "[Render]YVideoViewMultiVideo GetScreenShot isSuccess " + request.success + " width "
			+ request.width + " height " + request.height);
	return bitmap;
}

@Override
public void detachCurrentStream() {}

@Override
public void stopRender() {}

@Override
public void updatePlayState(int state, int errorCode) {}

@Override
public Bitmap getVideoScreenshot() {
	return getVideoScreenshotEx(0);
}

/**
 * Done under this view's monitor so a vsync draw sees all fields together. The slot is marked
 * dirty so its next draw counts toward the frame rate, and videowidth becomes the source width.
 */
public void setVideoPosition(int index, int x, int y,int width, int height, int videowidth) {
	synchronized (this) {
		dirtyFlags[index] = true;
		sourceWidths[index] = videowidth;
		videoPositions[index].x = x;
		videoPositions[index].y = y;
		videoPositions[index].width = width;
		videoPositions[index].height = height;
	}
}

public void drawVideo(int index, Canvas canvas) {
	if (canvas != null && index < this.videoCount) {
		if (frameBuffers[index] == null) {
			return;
		}
		
		if (frameBitmaps[index] == null || frameBitmaps[index].isRecycled()) {
			return;
		}
		
		// draw bitmap from bytebuffer
		Rect src = new Rect(0, 0, sourceWidths[index], frameBitmaps[index].getHeight());
		RectF dst = new RectF(videoPositions[index].x, videoPositions[index].y,
				videoPositions[index].x + videoPositions[index].width,
				videoPositions[index].y + videoPositions[index].height);
		try {
			// copyPixelsFromBuffer reads from the buffer's position and advances it, so without
			// the rewind the next draw would start at the end of the pixels.
			frameBuffers[index].rewind();
			frameBitmaps[index].copyPixelsFromBuffer(frameBuffers[index]);
			playNotify.DrawNotify();

			if (firstFrameReported[index] == false) {
				YYVideoLibMgr.instance().onFirstFrameSeeNotify(groupIds[index], streamIds[index], System.currentTimeMillis() - createTimes[index]);
				firstFrameReported[index] = true;
			}

			// Rotate when video orientation doesn't match view orientation
			// (e.g., landscape video on portrait view). Disabled by default.
			int saveCount = canvas.save();
			if (rotateOnMismatch) {
				// Orientation is judged from the source width against the slot's frame height, and
				// from the canvas size.
				boolean videoIsPortrait = sourceWidths[index] < frameBitmaps[index].getHeight();
				boolean viewIsPortrait = canvas.getWidth() < canvas.getHeight();
				if (videoIsPortrait != viewIsPortrait) {
					fitRectInView(dst);
					canvas.rotate(90f, (dst.left + dst.right) / 2f,
							(dst.top + dst.bottom) / 2f);
				}
			}

			canvas.drawBitmap(frameBitmaps[index], src, dst, null);
			canvas.restoreToCount(saveCount);

			// With draws every 33 ms, the first counted draw starts the window at 0 and reports
			// the first rendered frame; the draw at 1023 ms is the 32nd, so 32 is reported and the
			// count restarts.
			if (dirtyFlags[index]) {
				++frameCounts[index];
				frameTimes[index] = TimeUtils.currentMillis();
				if (fpsWindowStarts[index] == 0) {
					fpsWindowStarts[index] = frameTimes[index];
					StateMonitor.NotifyFirstFrameRendered(streamIds[index]);
				}
				if (frameTimes[index] - fpsWindowStarts[index] >= 1000) {
					StateMonitor.instance().NotifyRenderFrameRate(streamIds[index], frameCounts[index]);
					fpsWindowStarts[index] = frameTimes[index];
					frameCounts[index] = 0;
				}
			}
			// Tells updateRenderRate that this slot was drawn since its last call, so no miss is
			// counted.
			renderedFlags[index].set(true);
		} catch (Throwable e) {
			VideoLog.error(this, e.getMessage());
		}
		
	} else {
		VideoLog.error(this, "[call] Invalid parameter!");
	}
}

/**
 * Scale rect to fit within the view bounds while preserving aspect ratio.
 */
private void fitRectInView(RectF rect) {
	// Width and height are read swapped because the rect is turned 90 degrees after this. Example:
	// dst 400 wide and 300 tall in a 1000x2000 view gives scaleW 0.3 and scaleH 0.2, so rectH
	// becomes 1333.3 and rectW 1000. The rect becomes left -166.7, right 1166.7, top 500, bottom
	// 1500, which after turning covers 1000x1333.3 centred in the view.
	float rectW = rect.bottom - rect.top;
	float rectH = rect.right - rect.left;
	float vW = getWidth();
	float vH = getHeight();

	float scaleW = rectW / vW;
	float scaleH = rectH / vH;
	if (scaleW >= scaleH) {
		rectH /= scaleW;
		rectW = vW;
	} else {
		rectW /= scaleH;
		rectH = vH;
	}
	float offsetX = (vW - rectH) / 2f;
	float offsetY = (vH - rectW) / 2f;
	rect.left = offsetX;
	rect.right = offsetX + rectH;
	rect.top = offsetY;
	rect.bottom = offsetY + rectW;
}

@Override
public void setVideoInfoCallback(VideoInfoCallback callback) {
	this.videoInfoCallback = callback;
}

@Override
public void onPause() {
}

@Override
public void onResume() {
}

@Override
public void setVrStream(boolean enableVr) {
}

}
