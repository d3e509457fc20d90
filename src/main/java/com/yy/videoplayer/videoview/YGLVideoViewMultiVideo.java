/*
 * A GLSurfaceView that draws several video streams in indexed slots through one
 * GLVideoRenderMultiVideo, with valid indexes from 0 to totalVideoCount minus 1. The
 * row/column/bitmap, layout and swap constructors build the render from rowCount, colCount and
 * bitmap through initRender. The MultiVideoParams constructor builds it from the params through
 * initRenderWithParams. Indexed attach and detach check the index against totalVideoCount and then
 * forward to the render, PlayNotify, StateMonitor and ViewLiveStatManager; the unindexed forms use
 * slot 0. release and reinit follow the same keep-and-reuse pattern for the renderer as the
 * single-stream view.
 */
package com.yy.videoplayer.videoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;

import com.yy.videoplayer.decoder.PlayNotify;
import com.yy.videoplayer.decoder.StateMonitor;
import com.yy.videoplayer.decoder.VideoConstant;
import com.yy.videoplayer.decoder.ViewLiveStatManager;
import com.yy.videoplayer.render.GLVideoRenderMultiVideo;
import com.yy.videoplayer.render.YYRenderFrameBuffer;
import com.yy.videoplayer.utils.VideoLog;

public class YGLVideoViewMultiVideo extends GLSurfaceView implements YSpVideoView{
	
	private final static String logTag = "YGLVideoViewMultiVideo";
	// A view from a layout or the swap constructor has one slot, 1 x 1, as YVideoViewLayout's
	// default.
	private int rowCount = 1;
	private int colCount = 1;
	/**
	 * Passed only to the render constructor in initRender; the params path never reads it.
	 */
	private Bitmap bitmap = null;

	private GLVideoRenderMultiVideo render = null;
	// The render given to setRenderer. GLSurfaceView takes a renderer only once per view, so it is
	// kept after release for reinit to re-point.
	private GLVideoRenderMultiVideo glRender = null;
	PlayNotify playNotify = null;
	
	/**
	 * The upper limit for slot indexes: attach, detach and indexed screenshot reject any index at
	 * or above it. It is rowCount times colCount, the params count, or 1 for a layout or swap
	 * view.
	 */
	private int totalVideoCount = 1;
	private long extraId;
	
	boolean released = false;
	
	private VideoInfoCallback videoInfoCallback;

	private boolean renderStopped = false;

	public YGLVideoViewMultiVideo(Context context, int row_count_ , int col_count_ ,Bitmap bitmap) {
		super(context.getApplicationContext());
		this.videoInfoCallback = null;
		this.rowCount = row_count_;
		this.colCount = col_count_;
		// For example, 2 rows by 3 columns gives 6, so indexes 0 to 5 are accepted.
		this.totalVideoCount = rowCount*colCount;
		this.bitmap = bitmap;
		VideoLog.info(logTag, " row_count " + rowCount + " col_count "
				+ colCount);
		initRender(true);
	}


	public YGLVideoViewMultiVideo(Context context, MultiVideoParams osParams) {
		super(context.getApplicationContext());

		this.videoInfoCallback = null;

		// rowCount and colCount stay at 1 and bitmap stays null here; the grid comes only from the
		// params given to the render.
		this.totalVideoCount = osParams.totalVideoCount;
		VideoLog.info(logTag, " mTotalVideoCnt :" + totalVideoCount);
		initRenderWithParams(true, osParams);
	}


	@Override
	public void setVrStream(boolean vr){

	}

	@Override
	public void onPause() {

	}

	/**
	 * Called only from the params constructor, where render is still null, so the building branch
	 * runs. Unlike initRender it does not release an earlier notifier.
	 */
	private void initRenderWithParams(boolean swap_xy, MultiVideoParams osParams) {
		VideoLog.debug(this, "[Render]YGLVideoView init");
		playNotify = new PlayNotify();
		playNotify.Init();
		if (render == null) {
			this.setEGLContextClientVersion(2); // Pick an EGL version
			render = glRender = new GLVideoRenderMultiVideo(playNotify, swap_xy, osParams);
			this.setRenderer(render);
			this.renderStopped = false;
		} else
			render.init(playNotify,swap_xy);

		released = false;
	}

	public YGLVideoViewMultiVideo(Context context, AttributeSet attrs) {
		super(context.getApplicationContext(), attrs);
		this.videoInfoCallback = null;

		initRender(true);
	}

	public YGLVideoViewMultiVideo(Context context, boolean swap_xy) {
		super(context.getApplicationContext());
		this.videoInfoCallback = null;

		initRender(swap_xy);
	}

	/**
	 * 停止渲染(生命周期控制)
	 * 
	 */
	@Override
	public void stopRender() {
		// 保证只被执行一次
		VideoLog.info(logTag, "stopRender :" + renderStopped + " VideoRender " + render);

		// Runs its body at most once. Here renderStopped is reset only by initRenderWithParams,
		// not by initRender or reinit.
		if (renderStopped == false && render != null) {
			renderStopped = true;
			render.stopRender();
			onDetachedFromWindow();
		}
	}

	/**
	 * 和流建立关联
	 * 
	 * @param UID
	 * @param streamID
	 */
	@Override
	public void attachStream(long UID, long streamID) {
		// The unindexed form targets slot 0.
		attachStreamIndexed(UID, streamID, 0);
	}

	@Override
	public void updatePlayState(int state,int errorCode) {

	}

	@Override
	public void detachCurrentStream() {

	}

	/**
	 * 和流建立关联
	 * 
	 * @param UID
	 * @param streamID
	 */
	@Override
	public void attachStreamIndexed(long UID, long streamID,int videoIndex) {
		// For example, with totalVideoCount 4, index 4 is logged and nothing is forwarded.
		if(videoIndex >= totalVideoCount){
			VideoLog.error(logTag, "video Index error : " + videoIndex);
			return;
		}
		VideoLog.info(logTag, " linkToStreamExt streamID " + streamID + " videoIndex "+ videoIndex );
		if (render != null)
			render.linkToStream(UID, streamID, videoIndex);
		if(playNotify != null){
			// There is one notifier for the whole view, so each attach, on any slot, replaces its
			// ids with the latest ones.
			playNotify.EndPlay(false);
			playNotify.setVideoIds(UID, streamID);
		}
		// The slot index goes to StateMonitor here, but the remove call below takes only the
		// streamID.
		StateMonitor.instance().NotifyAddView(streamID,videoIndex, VideoConstant.ViewType.GL_VIDEO_VIEW_MULTIVIDEO,"YGLVideoViewMultiVideo");

		ViewLiveStatManager.getInstace().notifyEventTime(0,4);
	}

	@Override
	public RenderInfo getRenderInfo(long streamID) {
		return null;
	}

	/**
	 * 和流解除关联
	 * 
	 * @param UID
	 * @param streamID
	 */
	@Override
	public void detachStream(long UID, long streamID) {
		// The unindexed form targets slot 0.
		detachStreamIndexed(UID, streamID, 0);
	}

	@Override
	public void detachStreamIndexed(long UID, long streamID, int videoIndex) {
		if(videoIndex >= totalVideoCount){
			VideoLog.error(logTag, "video Index error : " + videoIndex);
			return;
		}
		VideoLog.info(logTag, " unLinkFromStreamExt streamID " + streamID + " videoIndex "+ videoIndex );
		if (render != null)
			render.unLinkFromStream(UID, streamID, videoIndex);
		if (playNotify != null)
			playNotify.EndPlay(true);

		StateMonitor.instance().NotifyRemoveView(streamID);
		ViewLiveStatManager.getInstace().notifyEventTime(4,4);
	}

	// 复用Render
	@Override
	public void reinit() {
		// Always goes through initRender with swap true, even for a params-built view. glRender is
		// already set, so the existing render is reused.
		initRender(true);
	}

	/**
	 * 释放render
	 * 
	 */
	@Override
	public void release() {
		released = true;

		// Comes before the render is nulled, because stopRender acts only while render is
		// non-null.
		stopRender();

		if (render != null) {
			render.release();
			// glRender is kept, so reinit can re-point render at the renderer this view already
			// owns.
			render = null;
		}

		if (playNotify != null) {
			playNotify.Release();
			playNotify = null;
		}

		VideoLog.debug(this, "[Render]YGLVideoViewMultiVideo release");
	}

	@Override
	public void setOrientation(YSpVideoView.OrientationType orientationType, int degree, boolean mirroring) {
		if (render != null) {
			render.setOrientation(orientationType, degree, mirroring);
		}
	}

	@Override
	public boolean isReleased() {
		return released;
	}

	@Override
	public ViewType getViewType() {
		return ViewType.GLView;
	}

	@Override
	public boolean setScaleMode(VideoConstant.ScaleMode mode) {
		if(render == null){
			Log.e(logTag, "not init yet, cannot set scale mode now.");
			return false;
		}
		return render.setScaleMode(mode);
	}

	@Override
	public VideoConstant.ScaleMode getScaleMode() {
		if (render == null) {
			return null;
		}
		return render.getScaleMode();
	}

	@Override
	public boolean setScaleModeEx(int videoIndex ,VideoConstant.ScaleMode scaleMode){
		if(render == null){
			Log.e(logTag, "not init yet, cannot set scale mode now.");
			return false;
		}
		VideoLog.debug(this, " setScaleModeEx videoIndex "+ videoIndex + " mode " + scaleMode);
		// Unlike getVideoScreenshotEx, the index is passed on unchecked, so the range is left to
		// the render.
		return render.setScaleModeEx(videoIndex, scaleMode);
	}

	@Override
	public VideoConstant.ScaleMode getScaleModeEx(int videoIndex){
		if (render == null) {
			return null;
		}
		return render.getScaleModeEx(videoIndex);
	}

	@Override
	public Bitmap getVideoScreenshotEx(int videoIndex){
		// Returns null for an index at or above totalVideoCount, or when no render exists.
		if(videoIndex < totalVideoCount && render != null){
			return render.getBitmapExt(videoIndex);
		}
		return null;
	}

	@Override
	public Bitmap getVideoScreenshot(){
		if (render == null) {
			return null;
		}
		// Takes the whole view's picture, not a single slot.
		return render.getBitmap();
	}

	@Override
	public void setPlayListner(PlayNotify.PlayListner listner) {
		// Needs playNotify to be non-null, meaning not called between release and reinit.
		playNotify.setPlayListner(listner);
	};

	private void initRender(boolean swap_xy) {
		VideoLog.debug(this, "[Render]YGLVideoView init");
		if (playNotify != null) {
			playNotify.Release();
		}
		playNotify = new PlayNotify();
		playNotify.Init();
		if (glRender == null) {
			this.setEGLContextClientVersion(2); // Pick an EGL version
			render = glRender = new GLVideoRenderMultiVideo(playNotify, swap_xy, rowCount , colCount,bitmap);
			// renderStopped is not reset on this path; it starts false from its initializer.
			this.setRenderer(render);
		} else {
			render = glRender;
			// Gives the reused render the notifier just made, in place of the one released above.
			render.init(playNotify,swap_xy);
		}

		released = false;
	}

	@Override
	public YYRenderFrameBuffer getRenderFrameBuffer() {
		if(render != null) {
			return render.getRenderFrameBuffer();
		}
		return null;
	}

	@Override
	public void setVideoInfoCallback(VideoInfoCallback videoInfoCallback){
		this.videoInfoCallback = videoInfoCallback;
	}
	
}
