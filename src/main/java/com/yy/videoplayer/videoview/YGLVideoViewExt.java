/*
 * A GLSurfaceView that draws a single video stream through a GLVideoRender and reports attach and
 * detach events to PlayNotify, StateMonitor and ViewLiveStatManager. Every constructor and reinit
 * run initRender. initRender makes a new PlayNotify, then either builds the render and hands it to
 * setRenderer, or points render back at the kept glRender and re-initialises it. attachStream
 * stores the ids that detachCurrentStream reuses later. release stops drawing, releases render and
 * PlayNotify and nulls both, so the render-backed getters return null or false until reinit.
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
import com.yy.videoplayer.render.GLVideoRender;
import com.yy.videoplayer.render.YYRenderFrameBuffer;
import com.yy.videoplayer.utils.VideoLog;

public class YGLVideoViewExt extends GLSurfaceView implements YSpVideoView{
	private final static String logTag = "YGLVideoViewExt";

	/**
	 * The live render; it is null after release. Each method that forwards to it checks for null
	 * first, so between release and reinit those calls do nothing or return null or false.
	 */
	private GLVideoRender render = null;
	// The render given to setRenderer. GLSurfaceView takes a renderer only once per view, so it is
	// kept after release for reinit to re-point.
	private GLVideoRender glRender = null;
	/**
	 * Replaced on every initRender, and the old one is released first; release sets it to null.
	 */
	PlayNotify playNotify = null;
	/**
	 * videoId and streamId hold the last ids given to attachStream. detachCurrentStream unlinks
	 * with them, and detaching does not clear them.
	 */
	private long videoId;
	private long streamId;

	/**
	 * Set true by release and back to false by initRender; isReleased reports it.
	 */
	boolean released = false;
	/**
	 * Keeps the body of stopRender to a single run. initRender clears it only on the branch that
	 * first builds the render, so once set it stays set across reinit.
	 */
	boolean renderStopped = false;

	private VideoInfoCallback videoInfoCallback = null;

	public YGLVideoViewExt(Context context) {
		super(context.getApplicationContext());
		initRender(true);
	}

	public YGLVideoViewExt(Context context, AttributeSet attrs) {
		super(context.getApplicationContext(), attrs);
		initRender(true);
	}

	/**
	 * swap_xy is handed to the render's constructor; the other two constructors pass true.
	 */
	public YGLVideoViewExt(Context context, boolean swap_xy){
		super(context.getApplicationContext());
		initRender(swap_xy);
	}

	@Override
	public void setVrStream(boolean vr){

	}

	@Override
	public void onPause() {

	}

	/**
	 * 停止渲染(生命周期控制)
	 * 
	 */
	@Override
	public void stopRender() {
		// 保证只被执行一次
		VideoLog.info(logTag, "stopRender :" + renderStopped + " VideoRender " + render);

		if (!renderStopped && render != null) {
			renderStopped = true;
			render.stopRender();
			// Calls GLSurfaceView's own detach handling directly, which in GLSurfaceView ends its
			// rendering thread, without the view leaving its window.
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
		this.videoId = UID;
		this.streamId= streamID;
		if (render != null)
			render.linkToStream(UID, streamID);
		if(playNotify != null){
			// Closes the notifier's current play with false before the new ids are stored; both
			// detach paths pass true.
			playNotify.EndPlay(false);
			playNotify.setVideoIds(UID, streamID);
		}

		// Index 0, because this view has a single slot.
		StateMonitor.instance().NotifyAddView(streamID,0, VideoConstant.ViewType.GL_VIDEO_VIEW,"YGLVideoViewExt");

		ViewLiveStatManager.getInstace().notifyEventTime(0,4);

	}

	@Override
	public void attachStreamIndexed(long UID, long streamID,int videoIndex) {
	}

	@Override
	public RenderInfo getRenderInfo(long streamID) {
		return null;
	}

	@Override
	public void detachStreamIndexed(long UID, long streamID , int videoIndex) {
		// videoIndex is ignored; the whole single-stream view is detached.
		detachStream(UID, streamID);
	}

	/**
	 * 和流解除关联
	 * 
	 * @param UID
	 * @param streamID
	 */
	@Override
	public void detachStream(long UID, long streamID) {
		if (render != null)
			render.unLinkFromStream(UID, streamID);
		if (playNotify != null)
			playNotify.EndPlay(true);

		StateMonitor.instance().NotifyRemoveView(streamID);
		ViewLiveStatManager.getInstace().notifyEventTime(4,4);

	}

	@Override
	public void detachCurrentStream() {
		if (render != null)
			render.unLinkFromStream(videoId, streamId);
		if (playNotify != null)
			playNotify.EndPlay(true);

		StateMonitor.instance().NotifyRemoveView(streamId);
		ViewLiveStatManager.getInstace().notifyEventTime(4,4);

	}
	
	// 复用Render
	@Override
	public void reinit() {
		// Always passes swap_xy true, whatever value the three-argument constructor was given.
		initRender(true);
	}

	/**
	 * 释放render
	 * 
	 */
	@Override
	public void release() {
		released = true;

		// Must come before the render is released and nulled, because stopRender does nothing once
		// render is null.
		stopRender();

		if (render != null) {
			render.release();
			// Only render is cleared. glRender stays, so reinit can reuse the renderer already
			// bound to this view.
			render = null;
		}

		if (playNotify != null) {
			playNotify.Release();
			playNotify = null;
		}

		VideoLog.debug(this, "[Render]YGLVideoView release");
	}

	/**
	 * 设置播放方向
	 * @param orientationType
	 *            播放方向类别
	 * @param mirroring
	 *            是否左右翻转
	 */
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
	public void updatePlayState(int state,int errorCode) {

	}

	@Override
	public ViewType getViewType() {
		return ViewType.GLView;
	}

	@Override
	public boolean setScaleMode(VideoConstant.ScaleMode mode) {
		if(render == null){
			// Fails rather than storing the mode, so a mode set before init or after release is
			// lost.
			Log.e(logTag, "not init yet, cannot set scale mode now.");
			return false;
		}
		return render.setScaleMode(mode);
	}

	@Override
	public VideoConstant.ScaleMode getScaleMode(){
		if (render == null)
			return null;
		return render.getScaleMode();
	}

	@Override
	public boolean setScaleModeEx(int videoIndex,VideoConstant.ScaleMode scaleMode){
		if(render == null){
			Log.e(logTag, "not init yet, cannot set scale mode now.");
			return false;
		}
		// videoIndex is ignored, and the mode applies to the whole view.
		return render.setScaleMode(scaleMode);
	}

	@Override
	public VideoConstant.ScaleMode getScaleModeEx(int videoIndex){
		if (render == null)
			return null;
		return render.getScaleMode();
	}

	@Override
	public Bitmap getVideoScreenshotEx(int videoIndex){
		 // videoIndex is ignored, because the view has one picture.
		 return getVideoScreenshot();
	}

	@Override
	public Bitmap getVideoScreenshot(){
		if (render == null)
			return null;
		return render.getBitmap();
	}

	@Override
	public void setPlayListner(PlayNotify.PlayListner listner) {
		// Needs playNotify to be non-null, meaning not called between release and reinit.
		playNotify.setPlayListner(listner);
	};

	private void initRender(boolean swap_xy) {
		VideoLog.debug(this, "[Render]YGLVideoView init");
		// Releases the previous notifier before replacing it, for example on reinit.
		if (playNotify != null)
			playNotify.Release();
		playNotify = new PlayNotify();
		playNotify.Init();
		if (glRender == null) {
			// GLSurfaceView requires the EGL version to be set before setRenderer, and setRenderer
			// may be called only once per view, so this branch runs on first init only.
			this.setEGLContextClientVersion(2); // Pick an EGL version
			render = glRender = new GLVideoRender(playNotify, swap_xy);
			this.setRenderer(render);
			this.renderStopped = false;
		} else {
			render = glRender;
			// Hands the reused render the new notifier, so it does not keep the one released
			// above.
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
