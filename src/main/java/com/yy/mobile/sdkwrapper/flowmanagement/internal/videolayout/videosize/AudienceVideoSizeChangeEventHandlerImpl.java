/*
 * Keeps listeners informed of video width and height changes on the audience side and remembers
 * the latest size per uid. Sizes come in from two places: decoder callbacks through
 * onVideoDecodeSizeChanged and stream-arrive events through onVideoStreamArrive. Each one builds a
 * VideoSizeInfo, sends it out through notifyVideoSizeChange, and then stores it in the shared
 * VideoSizeDataHolder singleton. A newly added listener is replayed every stored size at once.
 * init clears the stored sizes and the once-only bookkeeping, so it is expected before a new
 * viewing session.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.videolayout.videosize;

import androidx.annotation.NonNull;

import com.yy.base.logger.MLog;
import com.yy.mobile.dispatcher.EventRegistry;
import com.yy.mobile.sdkwrapper.flowmanagement.compat.event.stream.VideoStreamArriveCompatEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.compat.event.stream.VideoStreamStopCompatEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.videodecode.VideoDecodeSizeChangeEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.base.videolayout.videosize.VideoSizeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.videolayout.videosize.VideoSizeChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoUtils;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import tv.athena.live.streamaudience.ILivePlayer;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos;
import tv.athena.live.streamaudience.model.LiveInfo;

public class AudienceVideoSizeChangeEventHandlerImpl implements VideoSizeEventHandler {

    private static final String TAG = "AudienceVideoSizeChangeEventHandlerImpl";
    /**
     * Shared singleton. Its map is what addListenerInner replays and what the on... callbacks
     * write into.
     */
    private VideoSizeDataHolder dataHolder = VideoSizeDataHolder.getInstance();

    public enum RegisterType {
        /**
         * 注册是接受所有内容
         */
        ALL,
        /**
         * 码流的变化只接受一次
         */
        OBSERVE_STREAM_LAYOUT_CHANGE_ONCE
    }

    /**
     * The LinkedHashMap keeps listeners in registration order, so notification order follows add
     * order. Adding the same listener again replaces its RegisterType without moving its position.
     */
    private Map<VideoSizeChangeListener, RegisterType> listeners = new LinkedHashMap<>();

    /**
     * Holds OBSERVE_STREAM_LAYOUT_CHANGE_ONCE listeners that have already received one
     * VIDEO_STREAM change. Only init clears it.
     */
    private Set<VideoSizeChangeListener> notifiedOnceListeners = new HashSet<>();

    private AudienceVideoSizeChangeEventHandlerImpl() {

    }

    @Override
    public void addListener(@NonNull VideoSizeChangeListener listener) {
        addListenerInner(listener, RegisterType.ALL);
    }

    @Override
    public void addListener(@NonNull VideoSizeChangeListener listener, boolean observeStreamLayoutChangeOnce) {
        addListenerInner(listener, observeStreamLayoutChangeOnce ? RegisterType.OBSERVE_STREAM_LAYOUT_CHANGE_ONCE : RegisterType.ALL);
    }

    /**
     * Each stored size is replayed straight to the new listener, bypassing notifyVideoSizeChange.
     * The once-only gate is not applied to the replay, and the replay does not mark the listener
     * as notified.
     */
    private void addListenerInner(@NonNull VideoSizeChangeListener listener, RegisterType registerType) {
        MLog.info(TAG, "addListenerInner called with: listener = [" + listener + "], registerType = [" + registerType + "]");
        listeners.put(listener, registerType);
        for (VideoSizeInfo videoSizeInfo : dataHolder.getSizeInfos().values()) {
            MLog.info(TAG, "notify video size change on addListener, listener: %s, sizeInfo：%s", listener, videoSizeInfo);
            listener.onVideoSizeChanged(videoSizeInfo);
        }
    }

    @Override
    public void removeListener(@NonNull VideoSizeChangeListener listener) {
        MLog.info(TAG, "removeListener called with: listener = [" + listener + "]");
        listeners.remove(listener);
    }

    public void init() {
        MLog.info(TAG, "init called");
        dataHolder.clearAll();
        notifiedOnceListeners.clear();
    }

    public void onVideoDecodeSizeChanged(ILivePlayer livePlayer,
                                         LiveInfo liveInfo,
                                         PlayerInfos.VideoSizeInfo2 videoSizeInfo2) {
        VideoSizeInfo videoSizeInfo =
                new VideoSizeInfo(liveInfo.uid, videoSizeInfo2.width, videoSizeInfo2.height, liveInfo.isMix,
                        VideoSizeInfo.ChangeFrom.VIDEO_DECODE, LiveInfoUtils.getClientType(liveInfo));
        videoSizeInfo.videoStreamCount = VideoStreamCompat.getInstance().getVideoStreamListSize();
        // A mixed stream always carries micNo -1. Otherwise the LiveInfo's micNo is copied.
        videoSizeInfo.micNo = liveInfo.isMix ? -1 : liveInfo.micNo;
        MLog.info(TAG, "onVideoDecodeSizeChanged: %s", videoSizeInfo);
        // Listeners are called before the info is stored. During the callback the data holder
        // still holds the previous value for this key.
        notifyVideoSizeChange(videoSizeInfo);
        dataHolder.updateSizeInfo(liveInfo, videoSizeInfo);
    }

    private void notifyVideoSizeChange(@NonNull VideoSizeInfo videoSizeInfo) {
        MLog.info(TAG, "notifyVideoSizeChange called with: videoSizeInfo = [" + videoSizeInfo + "]");
        // The bus event is posted for every change. This includes VIDEO_STREAM changes and changes
        // that a once-only listener skips below.
        EventRegistry.postEventOnMainThread(new VideoDecodeSizeChangeEvent(videoSizeInfo));
        for (Map.Entry<VideoSizeChangeListener, RegisterType> listenerEntry : listeners.entrySet()) {
            VideoSizeChangeListener listener = listenerEntry.getKey();
            RegisterType registerType = listenerEntry.getValue();
            // Only stream-sourced changes are gated, and VIDEO_DECODE changes always reach every
            // listener. Example: a once-only listener gets the first stream arrive, skips a second
            // stream arrive, and still gets every later decode size change.
            if (videoSizeInfo.changeFrom == VideoSizeInfo.ChangeFrom.VIDEO_STREAM
                    && registerType == RegisterType.OBSERVE_STREAM_LAYOUT_CHANGE_ONCE) {
                // 该监听者只接收一次码流宽高变化，之后的码流变化忽略
                if (notifiedOnceListeners.contains(listener)) {
                    MLog.info(TAG, "ignore stream video layout change, listener: %s, videoSizeInfo: %s", listener, videoSizeInfo);
                    continue;
                }
                notifiedOnceListeners.add(listener);
            }
            listener.onVideoSizeChanged(videoSizeInfo);
        }
    }

    public void onVideoStreamArrive(VideoStreamArriveCompatEvent event) {
        MLog.info(TAG, "onVideoStreamArrive called with: event = [" + event + "]");
        VideoSizeInfo videoSizeInfo =
                new VideoSizeInfo(event.getUid(), event.getVideoWidth(), event.getVideoHeight(), event.isMixture(),
                        VideoSizeInfo.ChangeFrom.VIDEO_STREAM, event.getClientType());
        videoSizeInfo.micNo = event.getMicNo();
        videoSizeInfo.videoStreamCount = VideoStreamCompat.getInstance().getVideoStreamListSize();
        notifyVideoSizeChange(videoSizeInfo);
        dataHolder.putSizeInfo(event.getUid(), videoSizeInfo);
    }

    public void onVideoStreamStop(VideoStreamStopCompatEvent event) {
        MLog.info(TAG, "onVideoStreamStop called with: event = [" + event + "]");
        // Only the stored size is dropped. No listener or bus event is told about the stop.
        dataHolder.removeSizeInfo(event.getUid());
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, when getInstance first touches this class.
     */
    private static class InstanceHolder {
        private static final AudienceVideoSizeChangeEventHandlerImpl INSTANCE =
                new AudienceVideoSizeChangeEventHandlerImpl();
    }

    public static AudienceVideoSizeChangeEventHandlerImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }

}
