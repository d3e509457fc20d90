/*
 * Collects player and stream events into one shared VideoDebugInfo and pushes it to registered
 * listeners after each change. Most event handlers return early when no listener is registered, so
 * events that arrive while nobody listens are not recorded. Per-stream video details are kept in a
 * map ordered by seat, then uid, and are rendered into one multi-line text. Play statuses from the
 * VideoPlayStatusListener callback are kept per uid. reset() drops all collected state and the
 * cached codec-support text.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.debuginfo;

import android.text.TextUtils;

import com.yy.base.logger.MLog;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.playstatus.VideoPlayStatusEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.debuginfo.VideoDebugInfoController;
import com.yy.mobile.sdkwrapper.flowmanagement.base.debuginfo.VideoDebugInfoUpdateListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoDebugInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.AudienceManagerInternal;
import com.yyproto.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import tv.athena.live.streamaudience.ILivePlayer;
import tv.athena.live.streamaudience.audience.AudienceManager;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.VideoEventMessages;

public class VideoDebugInfoManager2 implements VideoPlayStatusListener, VideoDebugInfoController {

    private static final String TAG = "VideoDebugInfoManagerImpl";


    /**
     * Each listener receives the whole VideoDebugInfo on every change, and an empty list turns off
     * most event handling through hasNoListeners().
     */
    private List<VideoDebugInfoUpdateListener> listeners = new ArrayList<>();
    /**
     * Handlers change this object in place and only reset() replaces it, so a listener that keeps
     * the reference sees later changes.
     */
    private VideoDebugInfo debugInfo = new VideoDebugInfo();
    /**
     * A TreeMap finds keys through its comparator, so two LiveInfo objects with the same seat and
     * uid count as one key, and a new put replaces the earlier entry.
     */
    private Map<LiveInfo, MultiVideoInfo> streamInfos = new TreeMap<>(new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            return compareLiveInfos((LiveInfo) o1, (LiveInfo) o2);
        }

        // Example: seat 1 uid 9 sorts after seat 1 uid 5, and any seat 2 entry sorts before any
        // seat 3 entry.
        public int compareLiveInfos(LiveInfo info1, LiveInfo info2) {
            // If position is same, order by uid.
            if (info1.getBuzInfo().seat == info2.getBuzInfo().seat) {
                return Long.compare(info1.uid, info2.uid);
            }
            // If position is different, return position's difference.
            return info1.getBuzInfo().seat - info2.getBuzInfo().seat;
        }
    });
    /**
     * Set by loadCodecSupport() so the codec lists are queried once per instance or once after
     * each reset().
     */
    private boolean codecsLoaded = false;
    /**
     * Holds the latest status per uid, and HashMap gives the rendered lines no fixed order.
     */
    private Map<Long, VideoPlayStatus> playStatuses = new HashMap<>();

    /**
     * The constructor is private and reached only through the holder, so registration with the
     * play-status handler happens once, on the first getInstance() call.
     */
    private VideoDebugInfoManager2() {
        VideoPlayStatusEventHandler.getInstance().addVideoPlayStatusListener(this);
    }

    public void reset() {
        MLog.info(TAG, "reset called");
        debugInfo = new VideoDebugInfo();
        streamInfos.clear();
        playStatuses.clear();
        // Listeners get the fresh empty info. codecsLoaded is cleared afterwards, so the next
        // decoder event reloads the codec text.
        notifyListeners();
        codecsLoaded = false;
    }

    @Override
    public void updateVideoSpeed(int speed) {
        if (hasNoListeners()) {
            return;
        }
        debugInfo.speed = speed + "";
        notifyListeners();
    }

    @Override
    public void updateVideoSpeedAbTestDelay(int speedAbTestDelay) {
        // This value is stored before the listener check, so it is kept even with no listener,
        // unlike the speed in updateVideoSpeed().
        debugInfo.speedAbTestDelay = speedAbTestDelay + "";
        if (hasNoListeners()) {
            return;
        }
        notifyListeners();
    }


    @Override
    public void addVideoDebugInfoUpdateListener(VideoDebugInfoUpdateListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeVideoDebugInfoUpdateListener(VideoDebugInfoUpdateListener listener) {
        listeners.remove(listener);
    }

    public void onVideoStreamStart(ILivePlayer player, LiveInfo liveInfo, StreamInfo streamInfo) {
        if (hasNoListeners()) {
            return;
        }

        if (streamInfo.video == null) {
            return;
        }

        // An encode value of 101 is labelled H265, and any other value is labelled H264.
        debugInfo.videoCodec = (streamInfo.video.encode == 101) ?
                "H265" : "H264";
        debugInfo.streamNames.add(streamInfo.video.streamName);
        notifyListeners();
    }

    public void onStreamInfoUpdate(LiveInfo liveInfo, StreamInfo streamInfo) {
        if (hasNoListeners()) {
            return;
        }
        // No notify here, because updateStreamInfo() notifies through refreshMultiVideoInfo().
        updateStreamInfo(liveInfo, streamInfo);
    }

    public void onVideoStreamStop(ILivePlayer player, LiveInfo liveInfo, StreamInfo streamInfo) {
        if (hasNoListeners()) {
            return;
        }

        // The map entry is removed even when the stream has no video, but the stream name is
        // removed only when video is present.
        removeStreamInfo(liveInfo, streamInfo);
        if (streamInfo.video != null) {
            debugInfo.streamNames.remove(streamInfo.video.streamName);
            notifyListeners();
        }
    }

    public void onVideoBitRateNotify(ILivePlayer player, LiveInfo liveInfo, PlayerInfos.BitRateInfo _bitRateInfo) {
        if (hasNoListeners()) {
            return;
        }
        debugInfo.bitRate = _bitRateInfo.bitRate + "";
        notifyListeners();
    }

    public void onVideoFrameRateNotify(ILivePlayer player, LiveInfo liveInfo, PlayerInfos.FpsInfo _fpsInfo) {
        if (hasNoListeners()) {
            return;
        }
        debugInfo.frameRate = _fpsInfo.frameRate + "";
        notifyListeners();
    }

    public void onStreamStatsNotify(ILivePlayer player, PlayerInfos.VideoViewerStatInfo _videoViewerStatInfo) {
        if (hasNoListeners()) {
            return;
        }
        StringBuilder strBuilderSystemInfo = new StringBuilder();
        StringBuilder strBuilderNetworkInfo = new StringBuilder();
        StringBuilder strBuilderStreamsInfo = new StringBuilder();
        for (Map.Entry<Long, PlayerInfos.StreamStatInfo> entry : _videoViewerStatInfo.streamMap.entrySet()) {
            PlayerInfos.StreamStatInfo streamStateInfo = entry.getValue();
        }
        notifyListeners();
    }

    public void onVideoDecoderNotify(ILivePlayer player, LiveInfo liveInfo, PlayerInfos.VideoDecoderInfo _videoDecoderInfo) {
        if (hasNoListeners()) {
            return;
        }
        // Fills supportedCodecs on the first decoder event, so it goes out with this same update.
        loadCodecSupport();
        String type;
        // Example: codecId 2 with type 1 yields decoderInfo "H264 # HARD". Unmatched values fall
        // back to the UNKNOWN labels.
        switch (_videoDecoderInfo.codecId) {
            case 1:
                type = "NET_VIDEO_VP8";
                break;
            case 2:
                type = "H264";
                break;
            case 3:
                type = "H265";
                break;
            default:
                type = "UNKNOWN_CODEC";
                break;
        }

        String codecId;
        switch (_videoDecoderInfo.type) {
            case 1:
                codecId = "HARD";
                break;
            case 2:
                codecId = "SOFT";
                break;
            default:
                codecId = "UNKNOWN_DECODER";
                break;
        }
        MLog.info(TAG, "onVideoDecoderNotify, type: %s, codecId: %s", type, codecId);
        debugInfo.decoderInfo = type + " # " + codecId;
        notifyListeners();
    }

    private void loadCodecSupport() {
        if (!codecsLoaded) {
            // Codec lists come from the shared AudienceManager, and Arrays.asList renders each one
            // as a bracketed, comma-separated list.
            AudienceManager audience = AudienceManagerInternal.Companion.getInstance().getAudience();
            String h264Info = "h264: " + Arrays.asList(audience.getCodecSupport().getH264Codecs());
            String h265Info = "h265: " + Arrays.asList(audience.getCodecSupport().getH265Codecs());
            debugInfo.supportedCodecs = h264Info + ", " + h265Info;
            codecsLoaded = true;
        }
    }

    public void onVideoSizeNotify(ILivePlayer player, LiveInfo liveInfo, PlayerInfos.VideoSizeInfo2 _videoSizeInfo) {
        if (hasNoListeners()) {
            return;
        }
        debugInfo.videoSize = _videoSizeInfo.width + "X" + _videoSizeInfo.height;
        notifyListeners();
    }

    public void onStreamListNotify(ILivePlayer player, LiveInfo liveInfo, VideoEventMessages.StreamListInfo _streamListInfo) {
        if (hasNoListeners()) {
            return;
        }
        // The raw list is sorted by natural order, so the map's values must be mutually
        // Comparable. A null streams map produces "[]".
        List streamList;
        if (_streamListInfo.streams == null) {
            streamList = new ArrayList<>();
        } else {
            streamList = new ArrayList<>(_streamListInfo.streams.values());
        }
        Collections.sort(streamList);
        debugInfo.streamList = "[" + TextUtils.join(",", streamList) + "]";
        notifyListeners();
    }

    public void onSourceInfoNotify(ILivePlayer player, LiveInfo liveInfo, VideoEventMessages.SourceInfo _sourceInfo) {
        if (hasNoListeners()) {
            return;
        }
        debugInfo.sourceInfo = _sourceInfo.sourceName + ":" + _sourceInfo.sourceIndex;
        notifyListeners();
    }

    public void onCdnLineNotify(ILivePlayer player, PlayerInfos.CdnPlayLineInfo _cdnlineinfo) {
        if (hasNoListeners()) {
            return;
        }
        if (_cdnlineinfo != null) {
            String cdnLineInfo;
            // Example: urlId 10001 selects the first label and 10000 selects the second. The line
            // info's own toString() is appended either way.
            if (_cdnlineinfo.urlId > 10000) {
                cdnLineInfo = "新线路";
            } else {
                cdnLineInfo = "旧线路";
            }
            debugInfo.cdnLineInfo = "线路：" + cdnLineInfo + "，线路原始数据{" + _cdnlineinfo.toString() + "}";
            notifyListeners();
        }
    }

    private void notifyListeners() {
        if (hasNoListeners()) {
            return;
        }
        // Every listener gets a one-element list that wraps the same shared object, not a copy.
        List<VideoDebugInfo> infos = Collections.singletonList(debugInfo);
        for (VideoDebugInfoUpdateListener listener : listeners) {
            listener.onVideoDebugInfoUpdate(infos);
        }
    }

    private void updateStreamInfo(LiveInfo liveInfo, StreamInfo streamInfo) {
        if (hasNoListeners()) {
            return;
        }
        // Streams without video are dropped from the list.
        if (streamInfo.video == null) {
            streamInfos.remove(liveInfo);
        } else {
            // A fresh MultiVideoInfo replaces any entry with the same seat and uid.
            streamInfos.put(liveInfo, new MultiVideoInfo(liveInfo, streamInfo));
        }
        refreshMultiVideoInfo(liveInfo);
    }

    private void removeStreamInfo(LiveInfo liveInfo, StreamInfo streamInfo) {
        if (hasNoListeners()) {
            return;
        }
        streamInfos.remove(liveInfo);
        refreshMultiVideoInfo(liveInfo);
    }

    private void refreshMultiVideoInfo(LiveInfo liveInfo) {
        // A mixed stream shows a fixed label instead of the per-stream lines, whatever the map
        // holds.
        if (liveInfo.isMix) {
            debugInfo.multiVideoInfo = "混画";
        } else {
            StringBuilder sb = new StringBuilder();
            // Entries come out in seat-then-uid order, each on its own line after a leading
            // newline. An empty map yields an empty string.
            for (MultiVideoInfo value : streamInfos.values()) {
                sb.append("\n");
                sb.append(value.describe());
            }
            debugInfo.multiVideoInfo = sb.toString();
        }
        notifyListeners();
    }

    private void updatePlayStatus(VideoPlayInfo info, VideoPlayStatus status) {
        if (hasNoListeners()) {
            return;
        }

        playStatuses.put(info.uid, status);
        StringBuilder sb = new StringBuilder();
        // The whole text is rebuilt from every stored uid, one "uid:<key> <status>" line per
        // entry, each after a leading newline.
        for (Map.Entry<Long, VideoPlayStatus> entry : playStatuses.entrySet()) {
            sb.append("\n");
            sb.append("uid:");
            sb.append(entry.getKey());
            sb.append(" ");
            sb.append(entry.getValue());
        }
        debugInfo.playStatus = sb.toString();
        notifyListeners();
    }

    private boolean hasNoListeners() {
        return CollectionUtils.isEmpty(listeners);
    }

    public static VideoDebugInfoManager2 getInstance() {
        return InstanceHolder.instance;
    }

    public void onPlayerResolutionNotify(ILivePlayer player, LiveInfo liveInfo, VideoEventMessages.ResolutionInfo _resolutionInfo) {
        if (hasNoListeners()) {
            return;
        }
        debugInfo.resolution = _resolutionInfo.width + "X" + _resolutionInfo.height;
        notifyListeners();
    }

    @Override
    public void onPlayStatusChanged(VideoPlayInfo playInfo, VideoPlayStatus status) {
        updatePlayStatus(playInfo, status);

    }

    /**
     * The instance is created when getInstance() first touches this class.
     */
    private static class InstanceHolder {
        private static final VideoDebugInfoManager2 instance = new VideoDebugInfoManager2();
    }
}
