/*
 * Declares the audience video render container: setup from a context and video rectangles, start,
 * stop and release, surface layering flags, a seat-lookup callback, stopping video by uid or
 * index, remapping a uid's index and taking a frame snapshot.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoview;

import android.content.Context;
import android.graphics.Bitmap;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;

/**
 * 观众端画面渲染视图容器api
 */
public interface AudienceVideoView2 {

    void initVideoView(Context context, VideoRect[] videoRectArray);

    void initVideoView(Context context, VideoRect[] videoRectArray, VideoRect desRect, Bitmap mLeaveRoomScreenBitmap);

    void start();

    void stop();

    void release();

    void setVideoEnable(boolean enabled);

    void setZOrderOnTop(boolean onTop);

    void setZOrderMediaOverlay(boolean isMediaOverlay);

    /**
     * The callback maps a uid to a seat index, with -1 meaning the video is not added.
     */
    void setUpdateVideoSeatCallback(UpdateVideoSeatCallback videoSeatCallback);

    /**
     * 该uid预览流结束
     *
     * @param uid 一般是主播uid
     */
    void stopVideoByUid(long uid);

    /**
     * 停止指定位置的采集预览
     *
     * @param index index
     */
    void stopVideoByVideoIndex(int index);

    void updateVideoIndex(long uid, int index);

    /**
     * 获取视频的一帧快照
     *
     * @return 图片
     */
    Bitmap getVideoScreenshot();

}
