/*
 * Answers queries about the current video streams through a single shared instance. Each call,
 * with its argument and result, passes unchanged to the VideoStreamCompatImpl instance. The facade
 * keeps no copy of the stream list, so the answers reflect the delegate's state at the moment of
 * the call.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat;

import androidx.annotation.Nullable;

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.streaminfo.VideoStreamInfoProvider;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.videostream.VideoStreamCompatImpl;

/**
 * compat 视频流信息
 * 1、视频流列表长度
 * 2、第一路视频流uid
 * 3、第二路视频流uid
 * 4、麦位号对应的uid
 * 5、uid是否存在
 */
public class VideoStreamCompat implements VideoStreamInfoProvider {

    /**
     * The lazy holder creates the one instance on the first getInstance call, and class
     * initialization makes that step thread safe.
     */
    private static class Holder {
        private static final VideoStreamCompat INSTANCE = new VideoStreamCompat();
    }

    public static VideoStreamCompat getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The delegate is bound once at construction, and every query goes through it.
     */
    private VideoStreamInfoProvider mStreamCompat = VideoStreamCompatImpl.getInstance();

    private VideoStreamCompat() {
    }

    @Override
    public int getVideoStreamListSize() {
        return mStreamCompat.getVideoStreamListSize();
    }

    @Override
    public long getFirstVideoStreamUid() {
        return mStreamCompat.getFirstVideoStreamUid();
    }

    @Override
    public long getSecondVideoStreamUid() {
        return mStreamCompat.getSecondVideoStreamUid();
    }

    @Override
    public long getUidByMicPos(int curPos) {
        return mStreamCompat.getUidByMicPos(curPos);
    }

    @Override
    public boolean hasVideoStream(long otherUid) {
        return mStreamCompat.hasVideoStream(otherUid);
    }

    /**
     * Can return null, as the annotation marks, so callers must check the result before using it.
     */
    @Nullable
    @Override
    public VideoPlayInfo getFistMicVideoPlayInfo() {
        return mStreamCompat.getFistMicVideoPlayInfo();
    }

    @Override
    public String getVideoAppId() {
        return mStreamCompat.getVideoAppId();
    }
}
