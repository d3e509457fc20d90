/*
 * Tracks the last video play status of each uid and fans every change out to listeners, the
 * play-info list holder, playback statistics and a main-thread event. Callers report changes
 * through dispatchPlayStatus, which turns a LiveInfo and StreamInfo into one VideoPlayInfo per uid
 * and passes each through notifyPlayStatusChanged. The constructor subscribes to live-info
 * updates, so when a mixed layout changes, uids that left it are reported stopped and new ones
 * reported playing. playStatusMap and uidSeqMap are shared by both paths; clearPlayStatus empties
 * both.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus;

import com.yy.base.logger.MLog;
import com.yy.base.utils.optional.Optional;
import com.yy.mobile.dispatcher.EventRegistry;
import com.yy.mobile.sdkwrapper.flowmanagement.event.AudienceVideoPlayStatusEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.LiveInfoChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo.LiveInfoChangeAdapter;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoUtils;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.playstatus.VideoPlayInfoListHolder;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.sampling.AudienceVideoStatisticsManager;
import com.yy.mobile.util.exception.BugReporter;
import com.yyproto.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tv.athena.live.streamaudience.ILivePlayer;
import tv.athena.live.streamaudience.model.BuzInfo;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.MixVideoLayout;
import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.VideoInfo;

public class VideoPlayStatusEventHandlerImpl implements VideoPlayStatusEventHandler2 {

    private static final String TAG = "VideoPlayStatusEventHandlerImpl_vps";

    /**
     * Called in list order, so index 0 is notified first; addListener keeps nulls and duplicates
     * out.
     */
    private List<VideoPlayStatusListener> listeners = new ArrayList<>();

    /**
     * Last reported status per uid; entries are overwritten but never removed one by one, so a
     * stopped uid stays as STOP until clearPlayStatus.
     */
    private Map<Long, VideoPlayStatus> playStatusMap = new ConcurrentHashMap<>();
    /**
     * Last positive sequence per uid, read and written by resolveSeq and dropped when that uid is
     * dispatched as STOP.
     */
    private Map<Long, Long> uidSeqMap = new HashMap<>();

    /**
     * Holder idiom: the single instance, and with it the live-info subscription, is created on the
     * first getInstance call.
     */
    private static class VideoPlayStatusHolder {
        private static final VideoPlayStatusEventHandlerImpl instance = new VideoPlayStatusEventHandlerImpl();
    }

    public static VideoPlayStatusEventHandlerImpl getInstance() {
        return VideoPlayStatusHolder.instance;
    }

    private VideoPlayStatusEventHandlerImpl() {
        LiveInfoChangeEventHandler.getInstance().addLiveInfoChangeListener(new LiveInfoChangeAdapter() {
            @Override
            public void onUpdateLiveInfos(List<LiveInfo> fromLiveInfos, List<LiveInfo> toLiveInfos) {
                handleMixLayoutLiveInfoUpdate(fromLiveInfos, toLiveInfos);
            }
        });
    }

    @Override
    public void addVideoPlayStatusListener(VideoPlayStatusListener listener) {
        MLog.info(TAG, "addVideoPlayStatusListener called with: listener = %s", listener);
        addListener(-1, listener);
    }

    @Override
    public void addVideoPlayStatusListenerToHead(VideoPlayStatusListener listener) {
        MLog.info(TAG, "addVideoPlayStatusListenerToHead called with: listener = %s", listener);
        addListener(0, listener);
    }

    /**
     * An index of -1 appends and 0 inserts at the head; a listener already present is ignored, so
     * the head variant does not move it forward.
     */
    private void addListener(int index, VideoPlayStatusListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            if (index >= 0) {
                listeners.add(index, listener);
            } else {
                listeners.add(listener);
            }
            int listenerSize = CollectionUtils.size(listeners);
            MLog.info(TAG, "innerAddListener called with: index = [%d], listener = [%s], listenerSize: %d", index, listener, listenerSize);
        }
    }

    @Override
    public void removeVideoPlayStatusListener(VideoPlayStatusListener listener) {
        listeners.remove(listener);
        MLog.info(TAG, "removeVideoPlayStatusListener called with: listener = [%s], size: %d", listener, CollectionUtils.size(listeners));
    }

    @Override
    public VideoPlayStatus getVideoPlayStatus(long uid) {
        // An unknown uid reads as STOP, the same as one explicitly stopped.
        VideoPlayStatus status = playStatusMap.get(uid);
        MLog.info(TAG, "getVideoPlayStatus called with: uid = [" + uid + "], status: %s", status);
        return status == null ? VideoPlayStatus.STOP : status;
    }

    @Override
    public boolean isAllVideoStop() {
        // Any status other than STOP for any tracked uid makes this false; an empty map gives
        // true.
        for (Map.Entry<Long, VideoPlayStatus> entry : playStatusMap.entrySet()) {
            VideoPlayStatus status = entry.getValue();
            if (status != VideoPlayStatus.STOP) {
                MLog.info(TAG, "isAllVideoStop called, not all video stopped, uid %d is %s", entry.getKey(), entry.getValue());
                return false;
            }
        }
        MLog.info(TAG, "isAllVideoStop called, all video stopped");
        return true;
    }

    @Override
    public boolean hasVideoPlaying() {
        for (Map.Entry<Long, VideoPlayStatus> entry : playStatusMap.entrySet()) {
            VideoPlayStatus status = entry.getValue();
            if (status == VideoPlayStatus.PLAYING) {
                MLog.info(TAG, "hasVideoPlaying called, has video playing, uid %d is %s", entry.getKey(), entry.getValue());
                return true;
            }
        }
        MLog.info(TAG, "hasVideoPlaying called, no video is playing");
        return false;
    }

    /**
     * 清空播放状态
     */
    public void clearPlayStatus() {
        MLog.info(TAG, "clearPlayStatusMap called");
        try {
            playStatusMap.clear();
            uidSeqMap.clear();
        } catch (Exception e) {
            MLog.error(TAG, "clearPlayStatusMap: ", e);
        }
    }

    public void dispatchPlayStatus(ILivePlayer livePlayer, LiveInfo liveInfo,
                          StreamInfo streamInfo, VideoPlayStatus playStatus) {
        // A mixed stream yields one entry per layout param, otherwise exactly one; an invalid
        // mixed stream yields an empty list, which is logged and then dispatches nothing.
        List<VideoPlayInfo> playInfos = buildPlayInfos(livePlayer, liveInfo, streamInfo);
        if (CollectionUtils.isEmpty(playInfos)) {
            MLog.error(TAG, "[Bug]notifyPlayStatusChanged called with empty playInfos: liveInfo = [" + liveInfo +
                    "], streamInfo = [" + streamInfo + "], playStatus = [" + playStatus + "]");
        }
        for (VideoPlayInfo playInfo : playInfos) {
            notifyPlayStatusChanged(playInfo, playStatus);
            try {
                // The stored sequence is dropped only after listeners have been told, so the next
                // dispatch for this uid starts again from -1.
                if (playStatus == VideoPlayStatus.STOP) {
                    uidSeqMap.remove(playInfo.uid);
                }
            } catch (Throwable e) {
                MLog.error(TAG, "notifyPlayStatusChanged: ", e);
            }
        }
    }

    private void updateStatistics(VideoPlayInfo playInfo, VideoPlayStatus playStatus) {
        AudienceVideoStatisticsManager.getInstance().updatePlayStatistics(playInfo, playStatus);
    }

    private void notifyPlayStatusChanged(VideoPlayInfo playInfo,
                                         VideoPlayStatus playStatus) {
        MLog.info(TAG, "notifyPlayStatusChanged called with: playStatus = [" + playStatus + "], playInfo = [" + playInfo + "]");

        // A non-positive uid is reported and dropped before any state changes, so no map,
        // listener, holder, statistic or event sees it; a negative mic position below is only
        // logged.
        if (playInfo.uid <= 0) {
            BugReporter.reportBug(TAG, "[Bug]notifyPlayStatusChanged, invalid play info: %s, playStatus: %s", playInfo, playStatus);
            return;
        }

        if (playInfo.micPos < 0) {
            MLog.error(TAG, "notifyPlayStatusChanged: invalid mic pos, it's a bug if its live player, playInfo:%s", playInfo);
        }

        // The map is written before listeners run, so a listener calling getVideoPlayStatus or
        // hasVideoPlaying already sees the new status.
        updatePlayStatusMap(playInfo.uid, playStatus);

        if (!CollectionUtils.isEmpty(listeners)) {
            // Iterating a copy lets a listener add or remove listeners inside its callback without
            // disturbing this loop.
            for (VideoPlayStatusListener listener : new ArrayList<>(listeners)) {
                if (listener == null) {
                    BugReporter.reportBug(TAG, "notifyPlayStatusChanged, listener is null, listeners: %s", listeners);
                    continue;
                }
                listener.onPlayStatusChanged(playInfo, playStatus);
            }
        }

        VideoPlayInfoListHolder.getInstance().updatePlayInfo(playStatus, playInfo);

        updateStatistics(playInfo, playStatus);

        //抛事件
        EventRegistry.postEventOnMainThread(new AudienceVideoPlayStatusEvent(playInfo, playStatus));
    }

    private List<VideoPlayInfo> buildPlayInfos(ILivePlayer livePlayer, LiveInfo liveInfo, StreamInfo streamInfo) {
        List<VideoPlayInfo> playInfos = new ArrayList<>();
        // Mixed stream: each layout uid gets its own play info sharing the stream's appId, seat,
        // code rate and fps; a missing video, layout or empty params list gives an empty result.
        if (liveInfo.isMix) {
            VideoInfo videoInfo = streamInfo == null ? null : streamInfo.video;
            if (videoInfo == null || videoInfo.mixLayout == null || CollectionUtils.isEmpty(videoInfo.mixLayout.params)) {
                MLog.error(TAG, "[Bug]liveInfoToPlayInfos, invalid stream info, liveInfo: %s, streamInfo: %s", liveInfo, streamInfo);
            } else {
                long seq = -1;
                for (MixVideoLayout.Params params : videoInfo.mixLayout.params) {
                    BuzInfo buzInfo = videoInfo.buzInfo;
                    int micIndex = buzInfo == null ? -1 : buzInfo.seat;
                    // A new map per play info means editing one entry's extras does not reach
                    // another's.
                    Map<String, String> extend = buzInfo == null ? new HashMap<>()
                            : new HashMap<>(buzInfo.extend);

                    long uid = params.uid;
                    int videoWidth = params.width;
                    int videoHeight = params.height;
                    // seq carries across params: with uidSeqMap {A:5} and params A then B, A looks
                    // up 5, then B is passed 5, stores B:5 and also gets 5.
                    seq = resolveSeq(uid, seq);

                    VideoPlayInfo playInfo = new VideoPlayInfo(String.valueOf(videoInfo.appId), uid,
                            true, params.mic, micIndex, videoWidth, videoHeight, seq,
                            videoInfo.codeRate, videoInfo.fps, extend,
                            LiveInfoUtils.getClientType(liveInfo));

                    playInfos.add(playInfo);
                }
            }
        } else {
            // Single stream: fields of a missing VideoInfo fall back to -1 and appId "-1", while
            // uid and mic number come from liveInfo; passing -1 below only reads uidSeqMap.
            VideoInfo videoInfo = streamInfo == null ? null : streamInfo.video;
            int videoWidth = videoInfo != null ? videoInfo.width : -1;
            int videoHeight = videoInfo != null ? videoInfo.height : -1;
            String appId = videoInfo != null ? String.valueOf(videoInfo.appId) : "-1";
            int codeRate = videoInfo != null ? videoInfo.codeRate : -1;
            int fps = videoInfo != null ? videoInfo.fps : -1;
            int seat = -1;
            Map<String, String> extend = new HashMap<>();
            if (videoInfo != null && videoInfo.buzInfo != null) {
                seat = streamInfo.video.buzInfo.seat;
                extend.putAll(videoInfo.buzInfo.extend);
            }
            long uid = liveInfo.uid;
            long seq = resolveSeq(uid, -1);
            VideoPlayInfo playInfo = new VideoPlayInfo(appId, uid, false, liveInfo.micNo, seat,
                    videoWidth, videoHeight, seq, codeRate, fps, extend,
                    LiveInfoUtils.getClientType(liveInfo));
            playInfos.add(playInfo);
        }
        return playInfos;
    }

    /**
     * A seq of 0 or less means look up the uid's stored value, defaulting to -1; a positive seq is
     * stored for the uid and returned as given.
     */
    private long resolveSeq(long uid, long seq) {
        if (seq <= 0) {
            seq = Optional.ofNullable(uidSeqMap.get(uid)).orElse(-1L);
        } else {
            uidSeqMap.put(uid, seq);
        }
        return seq;
    }

    //混流布局liveInfo切换时处理播放状态的变化
    private void handleMixLayoutLiveInfoUpdate(List<LiveInfo> fromLiveInfos, List<LiveInfo> toLiveInfos) {
        MLog.info(TAG, "handleMixLayoutLiveInfoUpdate called with: mUidPlayStatusMap: %s, fromLiveInfos = [" + fromLiveInfos + "], toLiveInfos = [" + toLiveInfos + "]", playStatusMap);
        // Only a switch to a mixed layout is handled, judged by the first new LiveInfo.
        if (CollectionUtils.isEmpty(toLiveInfos)) {
            return;
        }

        if (!toLiveInfos.get(0).isMix) {
            return;
        }

        List<VideoPlayInfo> toPlayInfos = LiveInfoUtils.getVideoPlayInfos(toLiveInfos);
        List<VideoPlayInfo> fromPlayInfos = LiveInfoUtils.getVideoPlayInfos(fromLiveInfos);

        boolean isPrePlayStatusPlaying = false;
        // Notifying inside this loop writes playStatusMap; ConcurrentHashMap iteration tolerates
        // that without throwing.
        for (Map.Entry<Long, VideoPlayStatus> entry : playStatusMap.entrySet()) {
            long uid = entry.getKey();
            VideoPlayStatus prePlayStatus = entry.getValue();
            // indexOf and contains compare through VideoPlayInfo.equals, so this uid-only instance
            // finds the old entry only if equality matches on uid.
            int preIndex = fromPlayInfos.indexOf(new VideoPlayInfo(uid));
            VideoPlayInfo preInfo = preIndex == -1 ? null : fromPlayInfos.get(preIndex);
            // A uid in the old layout, absent from the new one and not already stopped is reported
            // STOP; otherwise a PLAYING uid marks that playback was going on.
            if (preInfo != null && !toPlayInfos.contains(preInfo) && prePlayStatus != VideoPlayStatus.STOP) {
                MLog.info(TAG, "handleMixLayoutLiveInfoUpdate, ====notify play stop, playInfo: %s, prePlayStatus: %s", preInfo, prePlayStatus);
                notifyPlayStatusChanged(preInfo, VideoPlayStatus.STOP);
            } else if (prePlayStatus == VideoPlayStatus.PLAYING) {
                isPrePlayStatusPlaying = true;
            }
        }

        // 之前有流在播放时，将新布局中未在播放的流通知为播放
        if (isPrePlayStatusPlaying) {
            // Example: statuses {A:PLAYING, B:PLAYING}, old layout [A,B], new [A,C]: B is reported
            // STOP, A sets the flag, then C, having no status, is reported PLAYING and A is
            // skipped.
            for (VideoPlayInfo playInfo : toPlayInfos) {
                long playUid = playInfo.uid;
                VideoPlayStatus prePlayStatus = playStatusMap.get(playUid);
                if (prePlayStatus != VideoPlayStatus.PLAYING) {
                    MLog.info(TAG, "handleMixLayoutLiveInfoUpdate, ====notify playing, playInfo: %s, prePlayStatus: %s:", playInfo, prePlayStatus);
                    notifyPlayStatusChanged(playInfo, VideoPlayStatus.PLAYING);
                }
            }
        }
    }

    private void updatePlayStatusMap(long uids, VideoPlayStatus status) {
        MLog.info(TAG, "updatePlayStatusMap called with: uids = [" + uids + "], status = [" + status + "]");
        playStatusMap.put(uids, status);
    }
}
