/*
 * Declares queries over the audience's current video streams: presence by uid, count, first and
 * second uids, lookup by mic position, the play app id and the first mic's play info.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.streaminfo;

import androidx.annotation.Nullable;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;

/**
 * 观众pc直播间-视频流信息 api
 */
public interface VideoStreamInfoProvider {

    boolean hasVideoStream(long uid);

    int getVideoStreamListSize();

    long getFirstVideoStreamUid();

    long getSecondVideoStreamUid();

    /**
     * 根据麦上序号获取视频流uid
     * @param micPos 麦上序号，主播座位号
     * @return 播放流uid，不存在则返回invalid值
     */
    long getUidByMicPos(int micPos);

    //视频播放参数
    String getVideoAppId();

    @Nullable
    VideoPlayInfo getFistMicVideoPlayInfo();
}
