/*
 * Event carrying the video size after a decode size change; the VideoSizeInfo passed to the
 * constructor is kept in a final field and returned as the same reference.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.event.videodecode;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;

/**
 * @description 视频解码视频尺寸变更事件
 */
public class VideoDecodeSizeChangeEvent {

    private final VideoSizeInfo videoSizeInfo;

    public VideoDecodeSizeChangeEvent(final VideoSizeInfo videoSizeInfo) {
        this.videoSizeInfo = videoSizeInfo;
    }

    /**
     * 返回更改后的尺寸
     */
    public VideoSizeInfo getVideoSizeInfo(){
        return this.videoSizeInfo;
    }

    @Override
    public String toString() {
        // Includes the size info's own string form.
        return "VideoDecodeSizeChangeEvent{" +
                "videoSizeInfo=" + videoSizeInfo +
                '}';
    }
}
