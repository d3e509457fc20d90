/*
 * Starts a video preload for one video id once PreloadEnableManager allows it. startPreload
 * records the id and registers this object for live-info changes. Added live infos are handled on
 * a background task: only mix infos that the id accepts are kept, stored on the id, and used to
 * get a player from LivePlayerFactory. The player is then given a line, source and quality from
 * AudienceVideoQualityManagerImpl, playback is started, and VideoPreloadStartEvent is posted on
 * the main thread. Playback needs init() first; release() unregisters, disables video and drops
 * the player.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.preload;

import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.mobile.dispatcher.EventRegistry;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.LiveInfoChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo.LiveInfoChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.preload.VideoPreloader;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality2;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audio.AudioManagerImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoUtils;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.LivePlayerFactory;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid.AbsVideoId;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoquality.AudienceVideoQualityManagerImpl;
import com.yy.mobile.util.exception.BugReporter;
import com.yyproto.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import tv.athena.live.streamaudience.ILivePlayer;
import tv.athena.live.streamaudience.audience.LivePlayer;
import tv.athena.live.streamaudience.model.LiveInfo;

public class AudienceVideoPreload implements LiveInfoChangeListener, VideoPreloader {
    private static final String TAG = "AudienceVideoPreload";
    /**
     * Set by init() and cleared by release(); while it is false, innerPreloadVideo returns before
     * touching any player.
     */
    private boolean mHasInit;
    /**
     * Together with mVideoId, this turns a repeated startPreload for an equal id into a no-op; it
     * is cleared by release() and resetData().
     */
    private boolean mHasStarted;

    public void initConfig(){
        PreloadEnableManager.getInstance().initConfig();
    }

    private static class Holder {
        private static final AudienceVideoPreload INSTANCE = new AudienceVideoPreload();
    }

    public static AudienceVideoPreload getInstance() {
        return Holder.INSTANCE;
    }

    private AudienceVideoPreload() {

    }

    @Override
    public synchronized void init() {
        MLog.info(TAG, "init called");
        mHasInit = true;
    }

    @Override
    public synchronized void startPreload(AbsVideoId videoId) {
        if (!PreloadEnableManager.getInstance().shouldPreload()) {
            MLog.info(TAG, "----video preload not enabled, ignore----");
            return;
        }


        // A different id while started simply replaces mVideoId and registers the listener again.
        if (mHasStarted && CollectionUtils.isEqual(mVideoId, videoId)) {
            MLog.info(TAG, "startPreload called, has started and same video id, do nothing");
            return;
        }
        MLog.info(TAG, "startPreload");
        setHasStarted(true);
        setVideoId(videoId);
        ensureRegisterLiveInfoChangeListener();
    }

    /**
     * The listener, mHasInit, mHasStarted and mLivePlayer are cleared; mVideoId keeps its value.
     */
    @Override
    public synchronized void release(){
        MLog.info(TAG, "-----release, videoId: %s", mVideoId);
        // Unregistering first stops new live-info notifications from reaching this object before
        // the player is dropped.
        LiveInfoChangeEventHandler.getInstance().removeLiveInfoChangeListener(this);
        mHasInit = false;
        innerStopVideo();
        setHasStarted(false);
    }

    private void ensureRegisterLiveInfoChangeListener() {
        LiveInfoChangeEventHandler.getInstance().addLiveInfoChangeListener(this);
    }

    /**
     * The id keeps the live infos added for it; resetData clears those infos, but the reference
     * itself stays set after release.
     */
    private AbsVideoId mVideoId;
    /**
     * Non-null means this preload already holds a player, so innerPreloadVideo will not obtain a
     * second one.
     */
    private LivePlayer mLivePlayer;

    @Override
    public void onAddLiveInfos(final List<LiveInfo> liveInfos) {
        // The listener callback returns at once; the synchronized work runs on a YYTaskExecutor
        // thread.
        runInBackground(new Runnable() {
            @Override
            public void run() {
                innerOnAddLiveInfos(liveInfos);
            }
        });
    }


    private synchronized void innerOnAddLiveInfos(List<LiveInfo> liveInfos) {
        // Nothing is preloaded until startPreload has supplied an id.
        if (mVideoId == null) {
            return;
        }

        // Only the first element is checked: if it is not mix, the whole batch is ignored. An
        // empty list, or one whose first element is null, passes on to the id.
        if (CollectionUtils.first(liveInfos) != null
                && !CollectionUtils.first(liveInfos).isMix) {
            MLog.info(TAG, "ignore preload video, non mix live info");
            return;
        }


        // The video id picks which of the incoming infos belong to it.
        Set<LiveInfo> liveInfoSet = mVideoId.getLiveInfosToAdd(liveInfos);
        tryToStartVideo(liveInfoSet);
    }


    @Override
    public void onRemoveLiveInfos(List<LiveInfo> liveInfos) {

    }

    @Override
    public void onUpdateLiveInfos(List<LiveInfo> oldLiveInfos, List<LiveInfo> newLineInfos) {

    }


    private synchronized void innerPreloadVideo(Set<LiveInfo> liveInfoSet) {
        if (!mHasInit) {
            MLog.info(TAG, "ignore innerPreloadVideo, has not been init");
            return;
        }

        MLog.info(TAG, "innerPreloadVideo start");

        if (mLivePlayer == null) {
            // Worked out before the player exists, so it reflects the incoming set rather than any
            // player state.
            boolean hasVideo = LiveInfoUtils.hasVideo(liveInfoSet);
            VideoQuality2 videoQuality = null;
            // False both for an empty set and when the factory already has a player for the first
            // info. In the second case mLivePlayer now holds that player, yet it is not started
            // and no event is posted.
            if (!createLivePlayerIfNeeded(liveInfoSet)) {
                MLog.info(TAG, "innerPreloadVideo ignore, player exist");
                return;
            }

            // Reached only after a player was freshly created.
            if (mLivePlayer != null && mLivePlayer.isStarted()) {
                MLog.info(TAG, "innerPreloadVideo ignore, player is started");
                return;
            }
            // Both values stay -1, and are logged that way, when the set carries no video.
            int streamLineToPlay = -1;
            int videoSourceToPlay = -1;
            // Line, source and quality are applied only for sets with video; otherwise the player
            // keeps its own defaults.
            if (hasVideo) {
                streamLineToPlay = AudienceVideoQualityManagerImpl.Companion.getInstance().getStreamLineToPlay();
                mLivePlayer.setVideoLine(streamLineToPlay);

                videoSourceToPlay = AudienceVideoQualityManagerImpl.Companion.getInstance().getVideoSourceToPlay();
                mLivePlayer.setVideoSource(videoSourceToPlay);

                videoQuality = AudienceVideoQualityManagerImpl.Companion.getInstance().getVideoQualityToPlay();
                setVideoQualityInner(videoQuality);
            }

            MLog.info(TAG,
                    "-----innerPreloadVideo, videoId: %s, video quality: %s, hasVideo: %b, lineNum: %d, videoSource: %d",
                    mVideoId, videoQuality, hasVideo, streamLineToPlay, videoSourceToPlay);
            ILivePlayer.PlayOption playOption = getPlayOption();
            if (playOption != null) {
                mLivePlayer.startPlayWithCallback(playOption, false);
            } else {
                MLog.error(TAG, "innerPreloadVideo, play option is null, do nothing");
            }
        } else {
            MLog.info(TAG, "innerPreloadVideo ignore, player is not null");
        }
        // Posted both after a fresh start and when a player was already held, but not after the
        // early returns above.
        EventRegistry.postEventOnMainThread(new VideoPreloadStartEvent());
        MLog.info(TAG, "innerPreloadVideo end");
    }

    /**
     * Returns ALL when audio must be subscribed, otherwise Video only.
     */
    private synchronized ILivePlayer.PlayOption getPlayOption() {
        boolean needAudio = AudioManagerImpl.getInstance().isNeedToSubscribeAudio();
        ILivePlayer.PlayOption option;
        if (needAudio) {
            option = ILivePlayer.PlayOption.ALL;
        } else {
            option = ILivePlayer.PlayOption.Video;
        }
        MLog.info(TAG, "getPlayOption: option: %s, needAudio: %b", option, needAudio);
        return option;
    }

    private synchronized boolean createLivePlayerIfNeeded(Set<LiveInfo> liveInfoSet) {
        if (CollectionUtils.isEmpty(liveInfoSet)
                || mLivePlayer != null) {
            return false;
        }
        // The first element in the set's iteration order decides which player the factory looks up
        // or creates.
        LiveInfo liveInfo = new ArrayList<>(liveInfoSet).get(0);

        mLivePlayer = LivePlayerFactory.getInstance().getLivePlayer(liveInfo);
        if (mLivePlayer == null) {
            mLivePlayer = LivePlayerFactory.getInstance().createLivePlayer(liveInfo);
            MLog.info(TAG, "-----createLivePlayer called with: liveInfo = [" + liveInfo + "], player: %s", mLivePlayer);
            // The new player receives the whole set, not just the info used to create it.
            mLivePlayer.addLiveInfoSet(liveInfoSet);
            return true;
        }
        return false;
    }

    private void setVideoId(AbsVideoId videoId) {
        mVideoId = videoId;
    }

    private void innerStopVideo() {
        if (mLivePlayer != null) {
            MLog.info(TAG, "-----innerStopVideo, videoId: %s", mVideoId);
            // Video is disabled on the player rather than the player being released here; the
            // reference is then dropped in resetData.
            mLivePlayer.setVideoEnabled(false);
            resetData();
        }
    }

    private void resetData() {
        MLog.info(TAG, "-----resetData");
        setHasStarted(false);
        mLivePlayer = null;
        if (mVideoId != null) {
            mVideoId.clearLiveInfos();
        }
    }

    private void setVideoQualityInner(VideoQuality2 videoQuality2) {
        MLog.info(TAG, "setVideoQualityInner called with: quality = [" + videoQuality2 + "]");

        // With a null quality the player keeps whatever quality it had, and the case is reported
        // through BugReporter.
        if (videoQuality2 != null) {
            mLivePlayer.setVideoQuality(videoQuality2.toPlayerQuality());
        } else {
            BugReporter.report(TAG, "setVideoQualityInner, video quality is null");
        }
    }

    /**
     * Returns true only when a non-empty set was recorded on the id and handed to
     * innerPreloadVideo.
     */
    private synchronized boolean tryToStartVideo(Set<LiveInfo> liveInfoSet) {
        if (!CollectionUtils.isEmpty(liveInfoSet)) {
            MLog.info(TAG, "===found live to preload video");
            mVideoId.addLiveInfos(liveInfoSet);
            innerPreloadVideo(liveInfoSet);
            return true;
        }
        MLog.info(TAG, "tryToStartVideo called with empty live info, do nothing");
        return false;
    }

    private synchronized void setHasStarted(boolean hasStarted) {
        mHasStarted = hasStarted;
    }

    private void runInBackground(Runnable runnable){
        YYTaskExecutor.execute(runnable, 0L, 0);
    }
}
