/*
 * Declares the callback contracts and enums that a live player exposes. It has listeners for
 * stream add, remove and update, for video gear changes, for playback and media events, and for
 * stream readiness, plus the player's play states and play options. Every listener method except
 * onPlayProgress receives the ILivePlayer that raised it, so one listener object can serve several
 * players and still tell them apart.
 */
package com.yy.yylivekit;

import com.medialib.video.VideoMediaLib;
import com.yy.yylivekit.model.LiveInfo;
import com.yy.yylivekit.model.StreamInfo;
import com.yy.yylivekit.model.StreamStatsHolder;
import com.yy.yylivekit.model.VideoGearInfo;

import java.util.List;
import java.util.Map;

public interface ILivePlayer {
    interface StreamListener {

        void onStreamAdded(ILivePlayer player, LiveInfo liveInfo, StreamInfo stream);

        void onStreamRemoved(ILivePlayer player, LiveInfo liveInfo, StreamInfo stream);

        void onStreamUpdated(ILivePlayer player, LiveInfo liveInfo, StreamInfo stream);

    }

    interface VideoGearListener {
        /**
         * Delivers the current videoRate, markId and gearInfo together with the whole nested gears
         * map, so a listener can refresh its gear list from this one callback.
         */
        void onVideoGearChanged(
                ILivePlayer player, LiveInfo liveInfo, int videoRate, int markId,
                VideoGearInfo gearInfo, Map<Integer, Map<Integer, List<VideoGearInfo>>> gears
        );
    }

    interface PlayerListener {

        void onStreamOpened(ILivePlayer player, LiveInfo liveInfo, VideoMediaLib.StreamOpenedEvent streamSource);

        void onStreamClosed(ILivePlayer player, LiveInfo liveInfo, VideoMediaLib.StreamClosedEvent streamSource);

        void onStreamError(ILivePlayer player, LiveInfo liveInfo, VideoMediaLib.StreamErrorEvent streamSource);

        void onAudioStateChanged(
                ILivePlayer player, LiveInfo liveInfo, VideoMediaLib.AudioStateEvent audioState
        );

        void onVideoStateChanged(
                ILivePlayer player, LiveInfo liveInfo, VideoMediaLib.VideoStateEvent videoState
        );

        void onStatsUpdated(ILivePlayer player, LiveInfo liveInfo, StreamStatsHolder.StatsEvent stats);

        void onSubscribeResult(ILivePlayer player, LiveInfo liveInfo, StreamStatsHolder.SubscribeResultEvent stats);

        void onUnsubscribeResult(ILivePlayer player, LiveInfo liveInfo, StreamStatsHolder.UnsubscribeResultEvent stats);

        void onFirstFrame(ILivePlayer player, LiveInfo liveInfo, boolean isSuccess);

        void onVideoSizeChanged(ILivePlayer player, LiveInfo liveInfo, VideoMediaLib.VideoSizeEvent event);

        void onSeiReceived(ILivePlayer player, LiveInfo liveInfo, VideoMediaLib.SeiEvent seiEvent);

        /**
         * Unlike every other callback here it carries neither the player nor a LiveInfo, so a
         * listener shared by several players cannot tell which one reported the progress.
         */
        void onPlayProgress(long bufferedDuration, int positionSec);

    }

    interface MediaEventListener {
        void onMediaEvent(ILivePlayer player, VideoMediaLib.MediaEvent mediaEvent);
    }

    interface StreamReadyListener {
        void onStreamReady(ILivePlayer player, LiveInfo liveInfo, StreamInfo stream);
    }

    /**
     * Only the three values are defined here; nothing in this interface enforces an order of
     * transitions between them.
     */
    enum PlayState {
        Stopped,
        Connecting,
        Playing,
    }

    enum PlayOption {
        ALL,
        Audio,
        Video,
    }
}
