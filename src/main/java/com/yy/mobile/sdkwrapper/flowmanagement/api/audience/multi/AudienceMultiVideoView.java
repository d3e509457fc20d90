/*
 * Exposes a multi-video FrameLayout that puts AudienceMultiVideoViewImpl behind the
 * AudienceVideoView2 interface. Each constructor creates the implementation with this layout, and
 * every interface call then goes straight to it. A caller sets up the rectangles with one of the
 * initVideoView overloads, can register a seat update callback, then starts playback. It can
 * change the per-uid seat index or stop single streams by uid or by index, and finally calls stop
 * and release.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.multi;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoview.AudienceVideoView2;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoview.UpdateVideoSeatCallback;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.multi.AudienceMultiVideoViewImpl;

public class AudienceMultiVideoView extends FrameLayout implements AudienceVideoView2 {

    /**
     * Created in every constructor, so it is never null once the view exists.
     */
    private AudienceVideoView2 mMultiVideoView;

    public AudienceMultiVideoView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AudienceMultiVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AudienceMultiVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The implementation is given this layout, which it can use as the parent for the video
        // surfaces it manages.
        mMultiVideoView = new AudienceMultiVideoViewImpl(this);
    }

    @Override
    public void initVideoView(Context context, VideoRect[] videoRectArray) {
        // The shorter overload sends only the rectangle array on to the implementation.
        mMultiVideoView.initVideoView(context,videoRectArray);
    }

    @Override
    public void initVideoView(Context context, VideoRect[] videoRectArray, VideoRect localVideoRect, Bitmap bmpBG) {
        // Adds a rectangle for the local video and a background bitmap, both passed to the
        // implementation unchanged.
        mMultiVideoView.initVideoView(context,videoRectArray,localVideoRect,bmpBG);
    }

    @Override
    public void setUpdateVideoSeatCallback(UpdateVideoSeatCallback callback) {
        mMultiVideoView.setUpdateVideoSeatCallback(callback);
    }

    @Override
    public void start() {
        mMultiVideoView.start();
    }

    @Override
    public void updateVideoIndex(long uid, int indexNew) {
        // Moves the stream of the given uid to another index, so it takes effect only for a uid
        // the implementation already knows.
        mMultiVideoView.updateVideoIndex(uid,indexNew);
    }

    @Override
    public void setVideoEnable(boolean visible) {
        mMultiVideoView.setVideoEnable(visible);
    }

    @Override
    public void setZOrderOnTop(boolean onTop) {
        mMultiVideoView.setZOrderOnTop(onTop);
    }

    @Override
    public void setZOrderMediaOverlay(boolean MediaOverlay) {
        mMultiVideoView.setZOrderMediaOverlay(MediaOverlay);
    }

    @Override
    public Bitmap getVideoScreenshot() {
        // Returns a bitmap made by the implementation; this wrapper does no processing or caching
        // of its own.
        return mMultiVideoView.getVideoScreenshot();
    }

    @Override
    public void stopVideoByUid(long uid) {
        mMultiVideoView.stopVideoByUid(uid);
    }

    /**
     * Stops one stream by its slot index, unlike stopVideoByUid above, which finds the stream by
     * user id.
     */
    @Override
    public void stopVideoByVideoIndex(int videoIndex) {
        mMultiVideoView.stopVideoByVideoIndex(videoIndex);
    }

    @Override
    public void stop() {
        mMultiVideoView.stop();
    }

    @Override
    public void release() {
        // Release is forwarded like stop, which should come before it in the usual order.
        mMultiVideoView.release();
    }
}
