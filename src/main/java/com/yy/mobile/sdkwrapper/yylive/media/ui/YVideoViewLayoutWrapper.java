/*
 * Adapts the media proxy's YVideoViewLayout to IVideoViewLayout by forwarding scaling,
 * screenshots, playback control, listeners and position callbacks to the YSpVideoView that
 * getExistingView returns. Nearly every method fetches that view first and, when there is none,
 * does nothing or returns false or null, so callers may invoke them before a view exists.
 * recreateView swaps in a new inner view through clearAndCreateNewView. One PlayListenerWrapper is
 * kept per layout and re-pointed at each listener passed in.
 */
package com.yy.mobile.sdkwrapper.yylive.media.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.duowan.mobile.mediaproxy.YVideoViewLayout;
import com.yy.mobile.sdkwrapper.yylive.utils.ConstantsWrapper;
import com.yy.videoplayer.videoview.YSpVideoView;

/**
 * 视频播放view的wrapper类
 * 提供播放操作相应接口，并提供渲染view。
 */
public class YVideoViewLayoutWrapper extends YVideoViewLayout
    implements IVideoViewLayout {

    /**
     * Created lazily on the first setPlayListner call that finds a view, then reused; later calls
     * only swap the listener held inside it.
     */
    private PlayListenerWrapper playListener;

    private static boolean initialized = false;



    public YVideoViewLayoutWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YVideoViewLayoutWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YVideoViewLayoutWrapper(Context context) {
        super(context);
    }

    @Override
    public ConstantsWrapper.ViewTypeWrapper getViewTypeWrapper() {
        // Translates the current view's SDK view type into the wrapper enum through
        // ConstantsWrapper.
        return ConstantsWrapper.toViewTypeWrapper(getExistingView().getViewType());
    }

    @Override
    public boolean setScaleMode(ConstantsWrapper.ScaleMode scaleMode) {
        YSpVideoView videoView = getExistingView();
        // With no view this reports false; otherwise the wrapper mode is mapped to the SDK value
        // and the view's own result is returned.
        if (videoView != null)
            return videoView.a(ConstantsWrapper.toSdkScaleMode(scaleMode));
        else
            return false;
    }

    @Override
    public Bitmap getVideoScreenshot() {
        YSpVideoView videoView = getExistingView();
        if (videoView != null)
            return videoView.getVideoScreenshot();
        else
            return null;
    }

    @Override
    public void setPlayListner(PlayListener playListener) {
        YSpVideoView videoView = getExistingView();
        if (videoView != null) {
            // Reusing the one wrapper means the view is always handed the same listener object,
            // with only its inner listener changed.
            if (this.playListener == null)
                this.playListener = new PlayListenerWrapper();
            this.playListener.setListener(playListener);
            videoView.setPlayListner(this.playListener);
        }
    }

    @Override
    public void setPlayRange(long start, long end) {
        YSpVideoView videoView = getExistingView();
        // Without a view the range is dropped, not kept for a later view.
        if (videoView != null)
            videoView.a(start, end);
    }

    @Override
    public void setPlaybackWindow(long start, long end) {
        YSpVideoView videoView = getExistingView();
        if (videoView != null)
            videoView.b(start, end);
    }

    @Override
    public void stop() {
        YSpVideoView videoView = getExistingView();
        if (videoView != null)
            videoView.b();
    }

    @Override
    public void pause() {
        YSpVideoView videoView = getExistingView();
        if (videoView != null)
            videoView.onPause();
    }

    @Override
    public void resume() {
        YSpVideoView videoView = getExistingView();
        if (videoView != null)
            videoView.onResume();
    }

    @Override
    public void setVrStream(boolean isVr) {
        //设置VR模式
        YSpVideoView videoView = getExistingView();
        if (videoView != null)
            videoView.setVrStream(isVr);
    }

    @Override
    public IVideoViewLayout recreateView() {
        // Replaces the inner view, then returns this same layout so the call can be chained.
        clearAndCreateNewView();
        return this;
    }

    @Override
    public SurfaceView getContainView() {
        YSpVideoView videoView = getExistingView();
        // The view is cast to SurfaceView; null is returned when no view exists.
        if (videoView != null)
            return (SurfaceView) videoView;
        else
            return null;
    }


    @Override
    public YSpVideoView getYspVideoView() {
        YSpVideoView videoView = getExistingView();
        if (videoView == null) {
            return null;
        }
        return videoView;
    }

    @Override
    public void setVideoInfoCallback(final VideoInfoCallback callback) {
        // A null callback is ignored, so any callback already on the view stays in place.
        if(callback!=null){
            YSpVideoView videoView = getExistingView();
            if (videoView != null)
                videoView.setVideoInfoCallback(new com.yy.videoplayer.videoview.b(){
                    @Override
                    public void a(long currentEplisedTime, long totalEplisedTime) {
                        callback.onPositionChanged(currentEplisedTime,totalEplisedTime);
                    }
                });
        }
    }

}
