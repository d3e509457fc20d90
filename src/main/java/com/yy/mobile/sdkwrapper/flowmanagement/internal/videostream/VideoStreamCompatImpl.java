/*
 * Answers queries about the current video streams by reading LiveInfoListHolder on each call and
 * keeps no state of its own. Once registerLiveInfoListener has run, every add, remove or update of
 * live infos posts a VideoStreamListSizeChangeEvent with the current stream count on the main
 * thread. The constructor does not subscribe, so without that call no size events are posted,
 * while the query methods still work.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.videostream;

import androidx.annotation.Nullable;

import com.yy.base.logger.MLog;
import com.yy.mobile.dispatcher.EventRegistry;
import com.yy.mobile.sdkwrapper.flowmanagement.compat.event.stream.VideoStreamListSizeChangeEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.LiveInfoChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo.LiveInfoChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.streaminfo.VideoStreamInfoProvider;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoListHolder;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoUtils;
import com.yyproto.utils.CollectionUtils;

import java.util.List;

import tv.athena.live.streamaudience.model.LiveInfo;

/**
 * 描述: 对外提供视频流信息的类
 */
public class VideoStreamCompatImpl implements LiveInfoChangeListener, VideoStreamInfoProvider {

    private static final String TAG = "VideoStreamCompatImpl";

    private VideoStreamCompatImpl() {
    }

    private static class InstanceHolder {
        private static final VideoStreamCompatImpl instance = new VideoStreamCompatImpl();
    }

    public static VideoStreamCompatImpl getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Must be called for the size events to fire; getInstance alone does not subscribe.
     */
    public void registerLiveInfoListener() {
        LiveInfoChangeEventHandler.getInstance().addLiveInfoChangeListener(this);
    }

    @Override
    public int getVideoStreamListSize() {
        // Delegates to the holder's count and logs it on every call, including the calls made by
        // notifyVideoStreamListSizeChange.
        int videoStreamSize = LiveInfoListHolder.getInstance().getVideoStreamListSize();
        MLog.info(TAG, "getVideoStreamListSize: %d", videoStreamSize);
        return videoStreamSize;
    }

    @Override
    public long getFirstVideoStreamUid() {
        // Mic number 0 is the first position. getSecondVideoStreamUid asks for 1 the same way, and
        // getUidByMicPos passes any position through unchecked.
        long firstMicUid = LiveInfoListHolder.getInstance().getUidByMicNo(0);
        MLog.info(TAG, "getFirstVideoStreamUid: %d", firstMicUid);
        return firstMicUid;
    }

    @Override
    public long getSecondVideoStreamUid() {
        long secondMicUid = LiveInfoListHolder.getInstance().getUidByMicNo(1);
        MLog.info(TAG, "getSecondVideoStreamUid: %d", secondMicUid);
        return secondMicUid;
    }

    @Override
    public long getUidByMicPos(int micPos) {
        long uid = LiveInfoListHolder.getInstance().getUidByMicNo(micPos);
        MLog.info(TAG, "getUidByMicPos called with: uid: %d: micPos = [" + micPos + "]", uid);
        return uid;
    }

    @Override
    public boolean hasVideoStream(long uid) {
        // True when filtering the full live-info list by uid, with the flag set to true, leaves at
        // least one entry.
        List<LiveInfo> liveInfoList = LiveInfoUtils.getLiveInfosByUid(LiveInfoListHolder.getInstance().getLiveInfoList(), uid, true);
        boolean hasVideoStream = !CollectionUtils.isEmpty(liveInfoList);
        MLog.info(TAG, "hasVideoStream called with: uid = [" + uid + "], hasVideoStream: %b", hasVideoStream);
        return hasVideoStream;
    }

    @Override
    @Nullable
    public VideoPlayInfo getFistMicVideoPlayInfo() {
        // Filters the live infos to mic 0, converts them to play infos and takes the first; as
        // marked, the result may be null.
        VideoPlayInfo firstMicVideoStreamInfo = CollectionUtils.getFirst(LiveInfoUtils.getVideoPlayInfos(
                LiveInfoUtils.getLiveInfosByMicNo(LiveInfoListHolder.getInstance().getLiveInfoList(), 0, true)));
        MLog.info(TAG, "getFistMicVideoPlayInfo called, detail info, see source code, playInfo: %s", firstMicVideoStreamInfo);
        return firstMicVideoStreamInfo;
    }

    @Override
    public String getVideoAppId() {
        // Fallback returned as is when the whole list yields no play info.
        String appId = "-1";

        // Only the first play info across all mics is consulted, so its appId is returned even if
        // other entries differ.
        VideoPlayInfo firstPlayInfo = CollectionUtils.getFirst(LiveInfoUtils.getVideoPlayInfos(LiveInfoListHolder.getInstance().getLiveInfoList()));
        if (firstPlayInfo != null) {
            appId = firstPlayInfo.appId;
        }

        MLog.info(TAG, "getVideoAppId called, appId: %s, playInfo: %s", appId, firstPlayInfo);

        return appId;
    }

    @Override
    public void onAddLiveInfos(List<LiveInfo> addList) {
        // All three callbacks post the event without comparing against the previous count, so an
        // update that leaves the count at 2 still posts a size of 2.
        notifyVideoStreamListSizeChange();
    }

    @Override
    public void onRemoveLiveInfos(List<LiveInfo> removeList) {
        notifyVideoStreamListSizeChange();
    }

    @Override
    public void onUpdateLiveInfos(List<LiveInfo> srcList, List<LiveInfo> descList) {
        notifyVideoStreamListSizeChange();
    }

    private void notifyVideoStreamListSizeChange() {

        // The size is re-read from the holder rather than taken from the callback's lists.
        int currentMicStreamSize = getVideoStreamListSize();

        MLog.info(TAG, "vs==notifyVideoStreamListSizeChange, streamSize: %d", currentMicStreamSize);

        VideoStreamListSizeChangeEvent videoStreamListSizeChangeEvent = new VideoStreamListSizeChangeEvent(currentMicStreamSize);
        EventRegistry.postEventOnMainThread(videoStreamListSizeChangeEvent);
    }
}
