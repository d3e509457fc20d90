// Stand-in for the video renderer SDK's hard-decoder interface (com.yy.videoplayer.decoder.HardDecodeWay): a
// stream's decoder, fed by the media engine (video config and data) and drawing on the surface of its view.
package com.yy.videoplayer.decoder;

import android.graphics.Bitmap;
import android.view.Surface;
import android.view.View;

import com.yy.videoplayer.videoview.RenderInfo;
import com.yy.videoplayer.videoview.VideoInfoCallback;
import com.yy.videoplayer.videoview.YSpVideoView;

public interface HardDecodeWay {
    VideoDecoderCenterExt.HardDecoderStaffVersion getHardDecodeType();

    long getUserGroupId();

    void setVideoInfoCallback(VideoInfoCallback videoInfoCallback);

    void Start();

    boolean IsDecoderNeedReconfig();

    void SetPlayNotify(PlayNotify playNotify);

    void SetVideoIds(long userGroupId, long streamId);

    void OnSurfaceCreated();

    void OnSurfaceRedraw();

    void OnSurfaceChanged(View videoView, Surface surface, int width, int height, int parentWidth, int parentHeight,
                          int rotateAngle, YSpVideoView.OrientationType orientationType, VideoConstant.ScaleMode scaleMode);

    void OnSurfaceDestroyed(Surface surface);

    void OnStreamEnd();

    Bitmap GetScreenShot();

    void OnVideoConfig(byte[] data, int width, int height, String mime, boolean useSurfaceTex);

    void OnVideoDataArrived(byte[] data, long pts, int frameType);

    void Quit();

    RenderInfo getVideoViewInfo(long streamId);

    void setVrStream(boolean isSupport);
}
