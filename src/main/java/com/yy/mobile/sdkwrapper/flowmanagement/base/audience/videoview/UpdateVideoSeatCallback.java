package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoview;

/**
 * Maps a uid to the seat its video is added in.
 */
public interface UpdateVideoSeatCallback {
    /**
     * 根据uid查询麦位index
     *
     * @param uid uid
     * @return 返回可以添加视频的麦位位置;-1:找不到麦序，停止添加视频
     */
    int getSeatIndexByUid(long uid);
}
