/*
 * Turns changes in the shared live-info list into per-stream arrive and stop events. Each add,
 * remove or update callback rebuilds play infos from LiveInfoListHolder and diffs them against the
 * last snapshot in playInfos. It drops zero-sized arrivals, posts stop events and then arrive
 * events, and finally replaces the snapshot. Each event goes first to
 * AudienceVideoSizeChangeEventHandlerImpl synchronously and then onto the main thread through
 * EventRegistry. Registration happens in the constructor, so the first getInstance call is what
 * starts listening.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.videostream;

import com.yy.base.logger.MLog;
import com.yy.mobile.dispatcher.EventRegistry;
import com.yy.mobile.sdkwrapper.flowmanagement.compat.event.stream.VideoStreamArriveCompatEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.compat.event.stream.VideoStreamStopCompatEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.LiveInfoChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo.LiveInfoChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoListHolder;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoUtils;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.videolayout.videosize.AudienceVideoSizeChangeEventHandlerImpl;
import com.yy.mobile.util.collection.CollectionDiffUtils;
import com.yy.mobile.util.collection.Triple;
import com.yyproto.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tv.athena.live.streamaudience.model.LiveInfo;

/**
 * 描述: 视频流到来和停止的事件触发类
 */
public class VideoStreamChangedCompatImpl implements LiveInfoChangeListener {

    private static final String TAG = "VideoStreamChangedCompatImpl";

    /**
     * Snapshot of play infos from the last refresh that produced an event; the next diff is
     * measured against it.
     */
    private List<VideoPlayInfo> playInfos = new ArrayList<>();

    private VideoStreamChangedCompatImpl() {
        // Subscribing here ties listening to singleton creation.
        LiveInfoChangeEventHandler.getInstance().addLiveInfoChangeListener(this);
    }

    private static class InstanceHolder {
        private static final VideoStreamChangedCompatImpl instance = new VideoStreamChangedCompatImpl();
    }

    public static VideoStreamChangedCompatImpl getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Only logs; reaching it through getInstance forces the holder to build the instance and so
     * register the listener.
     */
    public void init() {
        MLog.info(TAG, "init called");
    }

    /**
     * After clearing, the next refresh diffs against an empty list, so every current stream can be
     * reported as arriving again.
     */
    public void clearPlayInfos() {
        MLog.info(TAG, "clear called");
        this.playInfos.clear();
    }

    @Override
    public void onAddLiveInfos(List<LiveInfo> addList) {
        refreshPlayInfos();
    }

    @Override
    public void onRemoveLiveInfos(List<LiveInfo> removeList) {
        refreshPlayInfos();
    }

    @Override
    public void onUpdateLiveInfos(List<LiveInfo> srcList, List<LiveInfo> descList) {
        refreshPlayInfos();
    }

    private void refreshPlayInfos() {
        // Rebuilt from the whole holder list on every callback; the callback's own add, remove or
        // update lists are not used.
        List<VideoPlayInfo> newPlayInfos = LiveInfoUtils.getVideoPlayInfos(LiveInfoListHolder.getInstance().getLiveInfoList());
        // The code treats a as the entries to stop and c as the entries to announce; b is not
        // read.
        Triple<List<VideoPlayInfo>, List<VideoPlayInfo>, List<VideoPlayInfo>> resultPlayInfos =
                CollectionDiffUtils.diffLists(this.playInfos, newPlayInfos);

        // This local shadows the field and aliases the diff's c list, so the filtering below edits
        // resultPlayInfos.c in place.
        List<VideoPlayInfo> playInfos = resultPlayInfos.c;
        //过滤无效的播放信息
        removeInvalidAddedPlayInfos(playInfos);

        // Read after filtering, so a diff whose only new entries had zero width or height counts
        // as no update.
        boolean hasPlayInfosUpdate = !CollectionUtils.isEmpty(resultPlayInfos.c);
        boolean hasPlayInfosStop = !CollectionUtils.isEmpty(resultPlayInfos.a);

        //处理视频流停止
        if (hasPlayInfosStop) {
            notifyVideoStreamStop(resultPlayInfos.a);
        }

        //处理视频流的到来
        if (hasPlayInfosUpdate) {
            notifyVideoStreamArrive(resultPlayInfos.c);
        }

        // The snapshot stores the unfiltered new list, including zero-sized entries, and is left
        // unchanged when nothing valid arrived and nothing stopped. For example, with an empty old
        // list and a new list holding one 0x0 entry, c ends empty and a is empty. No events are
        // posted and the snapshot stays empty, so that entry is diffed again on the next refresh.
        if (hasPlayInfosStop || hasPlayInfosUpdate) {
            updateCurrentPlayInfo(newPlayInfos);
        }
    }

    /**
     * Mutates the passed list through its iterator; a zero in either dimension is enough to drop
     * an entry, so 1280x0 is removed.
     */
    private void removeInvalidAddedPlayInfos(List<VideoPlayInfo> videoPlayInfos) {
        Iterator<VideoPlayInfo> iterator = videoPlayInfos.iterator();
        while (iterator.hasNext()) {
            VideoPlayInfo videoPlayInfo = iterator.next();
            if (videoPlayInfo.width == 0 || videoPlayInfo.height == 0) {
                MLog.warn(TAG, "removeInValidAddedPlayInfos: %s", videoPlayInfo);
                iterator.remove();
            }
        }
    }

    private void updateCurrentPlayInfo(List<VideoPlayInfo> newPlayInfos) {
        MLog.info(TAG, "updateCurrentPlayInfo called with: oldPlayInfos: %s, newPlayInfos = [" + newPlayInfos + "]", this.playInfos);
        // Cleared and refilled rather than reassigned, so the field keeps the same list object.
        this.playInfos.clear();
        if (!CollectionUtils.isEmpty(newPlayInfos)) {
            this.playInfos.addAll(newPlayInfos);
        }
    }

    private void notifyVideoStreamArrive(List<VideoPlayInfo> addedPlayInfos) {
        MLog.info(TAG, "notifyVideoStreamArrive called with: playInfos = [" + addedPlayInfos + "]");
        for (VideoPlayInfo videoPlayInfo : addedPlayInfos) {
            // The arrive event copies uid, mic position, size, code rate, frame rate, mix-layout
            // flag and client type from the play info.
            VideoStreamArriveCompatEvent videoStreamArriveCompatEvent = new VideoStreamArriveCompatEvent(videoPlayInfo.uid, videoPlayInfo.micPos
                    , videoPlayInfo.width, videoPlayInfo.height, videoPlayInfo.codeRate, videoPlayInfo.frameRate
                    , videoPlayInfo.isMixLayout, videoPlayInfo.clientType);

            AudienceVideoSizeChangeEventHandlerImpl.getInstance().onVideoStreamArrive(videoStreamArriveCompatEvent);

            EventRegistry.postEventOnMainThread(videoStreamArriveCompatEvent);
        }

    }

    private void notifyVideoStreamStop(List<VideoPlayInfo> removedPlayInfos) {
        MLog.info(TAG, "notifyVideoStreamStop called with: playInfos = [" + removedPlayInfos + "]");
        for (VideoPlayInfo videoPlayInfo : removedPlayInfos) {
            // Stop events carry only the uid.
            VideoStreamStopCompatEvent videoStreamStopCompatEvent = new VideoStreamStopCompatEvent(videoPlayInfo.uid);

            AudienceVideoSizeChangeEventHandlerImpl.getInstance().onVideoStreamStop(videoStreamStopCompatEvent);
            EventRegistry.postEventOnMainThread(videoStreamStopCompatEvent);
        }
    }
}
