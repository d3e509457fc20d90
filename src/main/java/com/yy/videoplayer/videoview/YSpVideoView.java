/*
 * A contract for video views: attaching and detaching streams as a whole or by slot index,
 * lifecycle control through stopRender, reinit, release and isReleased, and access to scale modes,
 * screenshots, listeners and the render frame buffer.
 */
package com.yy.videoplayer.videoview;

import android.graphics.Bitmap;

import com.yy.videoplayer.decoder.PlayNotify;
import com.yy.videoplayer.decoder.VideoConstant;
import com.yy.videoplayer.render.YYSoftDecRender;

public interface YSpVideoView {
	/**
	 * 生命周期控制
	 *
	 */
	void stopRender();

	void attachStream(long UID, long streamID);
	void attachStreamIndexed(long UID, long streamID, int videoIndex);
	RenderInfo getRenderInfo(long streamID);

	void detachStreamIndexed(long UID, long streamID, int videoIndex);
	void detachStream(long UID, long streamID);
	void detachCurrentStream();
	void reinit();
	void release();

	void setOrientation(OrientationType orientationType, int degree, boolean mirroring);

	void updatePlayState(int state, int errorCode);
	boolean isReleased();

	/**
	 * Has the same signature as Android View's setVisibility, so a View subclass meets it without
	 * writing it.
	 */
	void setVisibility(int visibility);

	/**
	 * A default no-op, so implementers that have no use for a size need not write it.
	 */
	default void setViewSize(int width, int height) {}

	ViewType getViewType();
	boolean setScaleMode(VideoConstant.ScaleMode scaleMode);
	VideoConstant.ScaleMode getScaleMode();
	boolean setScaleModeEx(int videoIndex, VideoConstant.ScaleMode scaleMode);
	VideoConstant.ScaleMode getScaleModeEx(int videoIndex);
	Bitmap getVideoScreenshotEx(int videoIndex);
	Bitmap getVideoScreenshot();

	void setPlayListner(PlayNotify.PlayListner listner);

	YYSoftDecRender getRenderFrameBuffer();

	void setVideoInfoCallback(VideoInfoCallback videoInfoCallback);

	void setVrStream(boolean vr);

	void onPause();

	/**
	 * GLSurfaceView's public onResume meets this for the GL views without an override.
	 */
	void onResume();

	/**
	 * Both GL views in this package return GLView.
	 */
	enum ViewType{
		GLView,
		SFView,
		TXView,
		SFHardView,
		TXHardView,
		CustomGLView,
	};

	enum OrientationType{
		Normal,
		Auto,
		Force
	}
}
