/*
 * Declares the callback contracts through which a live player reports back to its users, grouped
 * into four listener interfaces. PlayStateListener covers the play lifecycle and line details,
 * DataListener covers viewer statistics and SEI data, PlayerEventListener covers bitrate, fps,
 * code-rate, first-frame, size, decoder and encode events, and StreamInfoListener covers stream
 * info updates. ILivePlayer itself declares no methods here. Most callbacks pass the reporting
 * player and its LiveInfo, so one listener can serve several players and tell them apart.
 */
package tv.athena.live.streamaudience;

import java.util.List;

import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos.BitRateInfo;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos.CdnPlayLineInfo;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos.FirstFrameSeeInfo;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos.FpsInfo;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos.SeiData;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos.VideoDecoderInfo;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos.VideoSizeInfo2;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos.VideoViewerStatInfo;
import tv.athena.live.streamaudience.audience.streamline.CdnPlayFailEvent;
import tv.athena.live.streamaudience.audience.streamline.YlkLineInfo;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.VideoGearInfo;
import tv.athena.live.streamaudience.model.VideoEventMessages.VideoCodeRateInfo;
import tv.athena.live.streamaudience.model.VideoEventMessages.VideoCodeRateList;
import tv.athena.live.streamaudience.model.VideoEventMessages.VideoEncodeInfo;

public interface ILivePlayer {

    enum PlayOption {
        ALL, Audio, Video;
    }

    /**
     * Four states a play can be in. A failure has its own PlayFail value rather than falling back
     * to Stopped.
     */
    enum PlayState {
        Stopped, Connecting, Playing, PlayFail
    }

    /**
     * Lifecycle callbacks that receive both the LiveInfo and the StreamInfo being played.
     * onPlayFail also gets a CdnPlayFailEvent describing the failure.
     */
    interface PlayStateListener {
        void onStart(ILivePlayer player, LiveInfo liveInfo, StreamInfo stream);

        void onPlaying(ILivePlayer player, LiveInfo liveInfo, StreamInfo stream);

        void onStop(ILivePlayer player, LiveInfo liveInfo, StreamInfo stream);

        void onPlayFail(ILivePlayer player, LiveInfo liveInfo, StreamInfo stream,
                        CdnPlayFailEvent eventData);

        /**
         * Takes no arguments, so a listener shared across players cannot tell from this call which
         * player's quality switch failed.
         */
        void onSwitchQualityFail();

        void onCdnPlayerLineDebugInfo(ILivePlayer livePlayer, CdnPlayLineInfo cdnPlayLineInfo);

        /**
         * The vnvr value arrives as a String, not a number.
         */
        void onCdnPlayerVnvrIsOne(ILivePlayer livePlayer, String vnvr);

        /**
         * connectType and lineType come as bare ints with no named constants in this interface.
         * The gear and the full list of YlkLineInfo lines arrive together in one call.
         */
        void onLiveStreamLineInfo(ILivePlayer player,
                                  LiveInfo liveInfo,
                                  int connectType,
                                  int lineType,
                                  VideoGearInfo gearInfo,
                                  List<YlkLineInfo> lineInfoList);
    }

    /**
     * Carries data that is not a state change: viewer statistics and SEI payloads. Only the SEI
     * callback also receives the LiveInfo.
     */
    interface DataListener {
        void onVideoViewerStatNotify(ILivePlayer livePlayer, VideoViewerStatInfo info);

        void onLiveStreamSeiData(ILivePlayer player, LiveInfo liveInfo, SeiData seiData);
    }

    /**
     * Media-level events. Most take the player, its LiveInfo and one info object from PlayerInfos
     * or VideoEventMessages.
     */
    interface PlayerEventListener {
        public void onUpdateVideoBitrate(ILivePlayer player, LiveInfo liveInfo,
                                         BitRateInfo bitRateInfo);

        public void onUpdateVideoFps(ILivePlayer player, LiveInfo liveInfo,
                                     FpsInfo fpsInfo);

        public void onVideoCodeRateList(ILivePlayer player, LiveInfo liveInfo,
                                        VideoCodeRateList videoCodeRateList);

        public void onFirstFrameRenderNotify(ILivePlayer player, LiveInfo liveInfo,
                                             FirstFrameSeeInfo firstFrameSeeInfo);

        public void onVideoCodeRateChange(ILivePlayer player, LiveInfo liveInfo,
                                          VideoCodeRateInfo videoCodeRateChange);

        public void onVideoSizeChanged(ILivePlayer player, LiveInfo liveInfo,
                                       VideoSizeInfo2 videoSizeChanged);

        /**
         * Reports whether video is present as a plain boolean instead of an info object.
         */
        public void onVideoStatusChange(ILivePlayer player, LiveInfo liveInfo,
                                        boolean isVideoHaving);

        void onVideoDecoderNotify(ILivePlayer player,
                                  LiveInfo liveInfo,
                                  VideoDecoderInfo videoDecoderInfo);

        void onVideoEncodeInfoChange(ILivePlayer livePlayer, LiveInfo liveInfo,
                                     VideoEncodeInfo videoEncodeInfoChange);

        /**
         * The only callback in this interface without a player or LiveInfo. It carries just the
         * first-frame time as a long and the gear id as an int.
         */
        void onVideoPlayDelayInfoEvent(long firstFrameTime, int gearId);
    }

    /**
     * A single callback that delivers the StreamInfo for a given player and LiveInfo.
     */
    interface StreamInfoListener {
        void onStreamInfoNotify(ILivePlayer player, LiveInfo liveInfo,
                                StreamInfo streamInfo);
    }
}
