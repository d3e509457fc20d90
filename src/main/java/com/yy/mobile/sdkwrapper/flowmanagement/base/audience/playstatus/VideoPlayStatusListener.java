/*
 * Callback that VideoPlayStatusEventHandlerImpl invokes, in list order, for each uid whose play
 * status changes.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;

public interface VideoPlayStatusListener {
    /**
     *
     * @param playInfo 播放信息
     * @param playStatus 播放状态
     */
    void onPlayStatusChanged(VideoPlayInfo playInfo, VideoPlayStatus playStatus);
}
