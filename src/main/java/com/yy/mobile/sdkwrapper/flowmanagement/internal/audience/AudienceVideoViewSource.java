/*
 * Connects an audience live player to a caller-supplied ViewGroup. start records a video id, takes
 * its matching stream infos from the shared live info list holder, and either adds them to the
 * current player or gets a player from the factory, starts it and puts its media view into the
 * container. The source then listens for live info changes: added infos can start playback,
 * updated infos are pushed into the player, and it stops once the id has no video left. Stopping
 * drops the player reference, the view and the id's collected infos; release also sets a flag that
 * makes start a no-op until init clears it.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.yy.base.logger.MLog;
import com.yy.mobile.dispatcher.EventRegistry;
import com.yy.mobile.sdkwrapper.flowmanagement.event.other.EmptyFlowEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.LiveInfoChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.AudienceVideoSource;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo.LiveInfoChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audio.AudioManagerImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoListHolder;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoUtils;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.LivePlayerFactory;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid.AbsVideoId;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoquality.AudienceVideoQualityManagerImpl;
import com.yy.mobile.util.exception.BugReporter;
import com.yyproto.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import tv.athena.live.streamaudience.ILivePlayer;
import tv.athena.live.streamaudience.audience.LivePlayer;
import tv.athena.live.streamaudience.audience.play.screenshot.ScreenShotCallback;
import tv.athena.live.streamaudience.model.LiveInfo;

public class AudienceVideoViewSource implements AudienceVideoSource, LiveInfoChangeListener {
    private static final String TAG = "AudienceVideoViewSource";

    /**
     * Taken from the container in the constructor and used only to create the player's media view.
     */
    private Context mContext;
    private ViewGroup mVideoContainer;

    private LivePlayer mLivePlayer;
    /**
     * The view this source has put into the container; null when none is attached.
     */
    private View mVideoView;

    /**
     * Replaced on each accepted start and kept after a stop (only its infos are cleared); the info
     * callbacks return early while it is still null, i.e. before any start.
     */
    private AbsVideoId mVideoId;

    /**
     * Stored even when no player exists, so getPlayOption uses it when the next player is created
     * and started.
     */
    private boolean mIsVideoEnable = true;
    /**
     * Together with an equal video id, lets start skip a repeated call; resetData clears it.
     */
    private boolean mHasStarted;

    /**
     * Remembered so the mode can be applied to players created later; null means no mode is set on
     * the player.
     */
    private VideoScaleMode mCurrentScaleMode;
    /**
     * Set by release and cleared by init; while set, start returns early.
     */
    private boolean mIsReleased;

    /**
     * The container must be non-null, since its context is read here.
     */
    public AudienceVideoViewSource(ViewGroup container) {
        MLog.info(TAG, "init AudienceVideoViewSource, this: %s", this);
        this.mContext = container.getContext();
        this.mVideoContainer = container;
    }

    @Override
    public void init() {
        MLog.info(TAG, "init called");
        // Allows a source that was released earlier to be started again.
        updateIsReleased(false);
    }

    private void updateIsReleased(boolean isReleased) {
        MLog.info(TAG, "updateIsReleased, from %b to %b", mIsReleased, isReleased);
        mIsReleased = isReleased;
    }

    @Override
    public void start(AbsVideoId videoId) {
        // A repeated start with an equal id while started is ignored. A different id replaces
        // mVideoId; if a player already exists, the new infos are added to that same player rather
        // than a new one.
        if (mHasStarted && CollectionUtils.isEqual(mVideoId, videoId)) {
            MLog.info(TAG, "start called, has started and same video id, do nothing");
            return;
        }
        // A released source has mHasStarted false because release ran resetData, so it always
        // reaches this check.
        if (mIsReleased) {
            MLog.error(TAG, "AudienceVideoView start called ignore, already released, videoId: %s, this: %s", mVideoId, this);
            return;
        }
        MLog.info(TAG, "start called with: videoId = [" + videoId + "], this: %s", this);
        setHasStarted(true);
        setVideoId(videoId);
        //在这里获取已有的取流地址给videoId
        Set<LiveInfo> liveInfosToAdd = videoId.getLiveInfosToAdd(LiveInfoListHolder.getInstance().getLiveInfoList());
        // Playback begins at once if matching addresses already reached the holder; otherwise
        // nothing starts until onAddLiveInfos or onUpdateLiveInfos delivers them.
        tryToStartVideo(liveInfosToAdd);
        ensureRegisterLiveInfoChangeListener();
    }

    private void ensureRegisterLiveInfoChangeListener() {
        LiveInfoChangeEventHandler.getInstance().addLiveInfoChangeListener(this);
    }

    @Override
    public void stop() {
        MLog.info(TAG, "stop called");
        // The listener is removed first so later info changes no longer reach this source;
        // mVideoId stays, but its infos are cleared by the stop.
        LiveInfoChangeEventHandler.getInstance().removeLiveInfoChangeListener(this);
        innerStopVideo();
    }

    @Override
    public void setVideoEnable(boolean enable) {
        mIsVideoEnable = enable;
        if (mLivePlayer != null) {
            MLog.info(TAG, "setVideoEnable called with: enable = [" + enable + "], this: %s", this);
            if (enable) {
                // Enabling creates the media view and adds it to the container; disabling destroys
                // it and removes it, then the player is told about the new state.
                createAndAddVideoViewToContainer();
            } else {
                destroyVideoView();
            }
            mLivePlayer.setVideoEnabled(enable);
        } else {
            MLog.info(TAG, "setVideoEnable called with: enable = [" + enable + "], player is null, ignore, this: %s", this);
        }
    }

    @Override
    public void setAudioEnable(boolean enable) {
        // No flag is kept for audio, so calls made before a player exists are dropped; the first
        // player's audio is set by getPlayOption from the audio manager.
        if (mLivePlayer != null) {
            MLog.info(TAG, "setAudioEnable called with: enable = [" + enable + "]");
            mLivePlayer.setAudioEnable(enable);
        } else {
            MLog.info(TAG, "setAudioEnable ignore, player is null, enable: %b", enable);
        }
    }


    @Override
    public void release() {
        MLog.info(TAG, "-----release, this: %s, videoId: %s", this, mVideoId);
        LiveInfoChangeEventHandler.getInstance().removeLiveInfoChangeListener(this);
        // The flag is set before stopping so any start that arrives afterwards is ignored until
        // init runs.
        updateIsReleased(true);
        innerStopVideo();
    }

    @Override
    public void setScaleMode(VideoScaleMode scaleMode) {
        // Kept even without a player, so innerStartVideo can apply it once a player is created.
        mCurrentScaleMode = scaleMode;
        setScaleModeIfPlayerCreated(scaleMode);
    }

    @Override
    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        MLog.info(TAG, "setZOrderMediaOverlay() called with: isMediaOverlay = [" + isMediaOverlay + "]");
        if (mLivePlayer != null) {
            mLivePlayer.setZOrderMediaOverlay(isMediaOverlay);
        } else {
            MLog.info(TAG, "setZOrderMediaOverlay: null mLivePlayer");
        }
    }

    @Override
    public void setZOrderOnTop(boolean onTop) {
        MLog.info(TAG, "setZOrderOnTop() called with: onTop = [" + onTop + "]");
        if (mLivePlayer != null) {
            mLivePlayer.setZOrderOnTop(onTop);
        } else {
            MLog.info(TAG, "setZOrderOnTop: null mLivePlayer");
        }
    }

    @Override
    public void setVideoViewVisible(boolean visible) {
        MLog.info(TAG, "setVideoViewVisible() called with: visible = [" + visible + "]");
        // Only logs; visibility is meant to be handled by the caller on the container itself.
        if (mLivePlayer != null) {
            /** 设置视频显示和隐藏，这个接口底层已经不实现了，直接调上层View的Container的visible就行 */
            MLog.info(TAG, "这个接口底层已经不实现了，直接调上层View的Container的visible就行，有问题咨询（xiaoming）");
        } else {
            MLog.info(TAG, "setVideoViewVisible: null mLivePlayer");
        }
    }

    @Override
    public void getVideoScreenshot(ScreenShotCallback screenShotCallback) {
        if (mLivePlayer != null) {
            // Without a player the callback is never invoked.
            mLivePlayer.getVideoScreenShot(screenShotCallback,null);
            MLog.info(TAG, "getVideoScreenshot called");
        }
    }

    @Override
    @Nullable
    public LivePlayer getLivePlayer() {
        // Null before the first successful start and after any stop or release.
        return mLivePlayer;
    }

    /**
     * 监听取流地址的回调
     */
    @Override
    public void onAddLiveInfos(List<LiveInfo> liveInfos) {
        if (mVideoId == null) {
            return;
        }
        MLog.info(TAG, "onAddLiveInfos called with: videoId: %s, liveInfos = [" + liveInfos + "]", mVideoId);
        //找到新liveInfos中videoId指向的liveInfo组合
        Set<LiveInfo> addedLiveInfos = mVideoId.getLiveInfosToAdd(liveInfos);
        //在新的liveInfos中，有videoId指向的liveInfo，也就是说已经有地址获取到了，开始视频流的取流吧
        if (tryToStartVideo(addedLiveInfos)) {
            MLog.info(TAG, "====found liveInfos to start video onAddLiveInfos, videoId: %s, this: %s," +
                    " fullAdd: %s, found live infos: %s", mVideoId, this, liveInfos, addedLiveInfos);
        }
    }

    @Override
    public void onRemoveLiveInfos(List<LiveInfo> liveInfos) {
        if (mVideoId == null) {
            MLog.info(TAG, "onRemoveLiveInfos called with null video id, return, liveInfos = [" + liveInfos + "]");
            return;
        }
        // Returns the infos that were dropped from the id; an empty set means the removal did not
        // affect this source.
        Set<LiveInfo> removedLiveInfos = mVideoId.removeLiveInfoIfNeeded(liveInfos);
        MLog.info(TAG,
                "onRemoveLiveInfos called with: removedLiveInfos： %s, liveInfos = [" + liveInfos + "], videoId: %s, this: %s",
                removedLiveInfos, mVideoId, this);

        if (removedLiveInfos.size() > 0) {
            //找到liveInfos中videoId指向的liveInfo组合
            MLog.info(TAG, "onRemoveLiveInfos, found live infos to remove: %s, fullRemovedLiveInfoList see pre log, mVideoId: %s, this: %s",
                    removedLiveInfos, mVideoId, this);
            // A partial removal that still leaves video keeps playing; only when no video remains
            // is the player stopped and the view removed.
            if (!mVideoId.hasVideo()) {
                MLog.info(TAG, "onRemoveLiveInfos, no more video left, stop video, mVideoId: %s, removedLiveInfos: %s, this: %s",
                        mVideoId, removedLiveInfos, this);
                innerStopVideo();
            } else {
                MLog.info(TAG, "onRemoveLiveInfos, removed some live infos, still has video left, removedLiveInfos: %s, this: %s", removedLiveInfos, this);
            }
        }
    }

    @Override
    public void onUpdateLiveInfos(List<LiveInfo> fromLiveInfos, List<LiveInfo> toLiveInfos) {
        if (mVideoId == null) {
            return;
        }
        MLog.info(TAG, "onUpdateLiveInfos called with: fromLiveInfos = [" + fromLiveInfos + "], toLiveInfos = [" + toLiveInfos + "], videoId: %s, this: %s", mVideoId, this);

        // Order matters: new infos may start playback first, then updated infos are written into
        // the id and pushed to the player, and only then is the id checked for remaining video, so
        // an update that removes video stops a player that has just been updated.
        Set<LiveInfo> addedLiveInfos = mVideoId.getLiveInfosToAdd(toLiveInfos);
        if (tryToStartVideo(addedLiveInfos)) {
            MLog.info(TAG, "====found liveInfos to start video onUpdateLiveInfos, videoId: %s, this: %s," +
                    " fullUpdatedInfos: %s, found live infos: %s", mVideoId, this, toLiveInfos, addedLiveInfos);
        }
        Set<LiveInfo> newUpdatedLiveInfo = mVideoId.getLiveInfosToUpdate(toLiveInfos);
        //更新已有的LiveInfo
        mVideoId.updateLiveInfos(newUpdatedLiveInfo);
        tryToUpdateLivePlayerOnUpdate(fromLiveInfos, toLiveInfos, newUpdatedLiveInfo);
        tryToStopPlayerOnUpdate(fromLiveInfos, toLiveInfos, newUpdatedLiveInfo);
    }

    private void tryToStopPlayerOnUpdate(List<LiveInfo> fromLiveInfos, List<LiveInfo> toLiveInfos, Set<LiveInfo> newUpdatedLiveInfo) {
        if (mVideoId != null && !mVideoId.hasVideo()) {
            MLog.info(TAG, "====onUpdateLiveInfos, VideoId has no video, ====stop video====, videoId: %s, fromLiveInfos = [" + fromLiveInfos + "], toLiveInfos = [" + toLiveInfos + "], newUpdatedLiveInfos: %s", mVideoId, newUpdatedLiveInfo);
            innerStopVideo();
        }
    }

    /**
     * Runs only when the id reports updated infos; if those carry video, quality is set again from
     * the quality manager before the player gets the set.
     */
    private void tryToUpdateLivePlayerOnUpdate(List<LiveInfo> fromLiveInfos, List<LiveInfo> toLiveInfos, Set<LiveInfo> newUpdatedLiveInfo) {
        if (newUpdatedLiveInfo.size() > 0) {
            MLog.info(TAG, "====onUpdateLiveInfos found live info to update player, newUpdatedLiveInfo: %s: fromLiveInfos = [" + fromLiveInfos + "], toLiveInfos = [" + toLiveInfos + "]", newUpdatedLiveInfo);
            //如果需要更新播放器，也要更新视频质量
            if (LiveInfoUtils.hasVideo(newUpdatedLiveInfo)) {
                VideoQuality quality = AudienceVideoQualityManagerImpl.Companion.getInstance().getVideoQualityToPlay();
                setVideoQualityInner(quality);
            }
            mLivePlayer.updateLiveInfoSet(newUpdatedLiveInfo);
        }
    }

    /**
     * With a player present, the new infos are only added to it after line, source, quality and
     * scale are set (when they carry video); the player is not started again. Without one, a
     * player is created or taken from the factory cache, configured and started with
     * getPlayOption.
     */
    private void innerStartVideo(Set<LiveInfo> addedLiveInfos) {
        MLog.info(TAG, "innerStartVideo start");

        boolean needVideo = LiveInfoUtils.hasVideo(addedLiveInfos);
        // The -1 and null values stay only when the infos have no video and are used just for
        // logging.
        int lineNum = -1;
        int videoSource = -1;
        VideoQuality quality = null;

        if(mLivePlayer != null){
            if (needVideo) {
                setScaleModeIfPlayerCreated(mCurrentScaleMode);
                lineNum = AudienceVideoQualityManagerImpl.Companion.getInstance().getStreamLineToPlay();
                mLivePlayer.setVideoLine(lineNum);
                videoSource = AudienceVideoQualityManagerImpl.Companion.getInstance().getVideoSourceToPlay();
                mLivePlayer.setVideoSource(videoSource);
                quality = AudienceVideoQualityManagerImpl.Companion.getInstance().getVideoQualityToPlay();
                setVideoQualityInner(quality);
            }
            MLog.info(TAG, "-----innerStartVideo, live player exist, add live infos to player, hasVideo: %b, VideoQuality: %s, linNum: %d, videoSource: %d" +
                    "liveInfos = [" + addedLiveInfos + "]", needVideo, quality, lineNum, videoSource);
            mLivePlayer.addLiveInfoSet(addedLiveInfos);
        } else {
            // Callers always pass a non-empty set here because tryToStartVideo checks it, so a
            // player exists after this call.
            createLivePlayerIfNeeded(addedLiveInfos);
            setScaleModeIfPlayerCreated(mCurrentScaleMode);
            if (needVideo) {
                lineNum = AudienceVideoQualityManagerImpl.Companion.getInstance().getStreamLineToPlay();
                mLivePlayer.setVideoLine(lineNum);
                videoSource = AudienceVideoQualityManagerImpl.Companion.getInstance().getVideoSourceToPlay();
                mLivePlayer.setVideoSource(videoSource);
                quality = AudienceVideoQualityManagerImpl.Companion.getInstance().getVideoQualityToPlay();
                setVideoQualityInner(quality);
            }
            MLog.info(TAG, "-----innerStartVideo, videoId: %s, video quality: %s, isVideoEnable: %b, hasVideo: %b, lineNum: %d, videoSource: %d, scaleMode: %s, this: %s",
                    mVideoId, quality, mIsVideoEnable, needVideo, lineNum, videoSource, mCurrentScaleMode, this);
            // If the option is null (video disabled and no audio needed), the player stays created
            // and configured but is never started.
            ILivePlayer.PlayOption playOption = getPlayOption();
            if (playOption != null) {
                mLivePlayer.startPlayWithCallback(playOption, true);
            } else {
                MLog.error(TAG, "innerStartVideo, play option is null, do nothing");
            }
        }

        MLog.info(TAG, "innerStartVideo end");
    }

    /**
     * Maps two flags to an option. For example, video enabled with audio needed gives ALL, video
     * only gives Video, audio only gives Audio, and both off gives null.
     */
    private ILivePlayer.PlayOption getPlayOption() {
        ILivePlayer.PlayOption playOption = null;
        boolean needAudio = AudioManagerImpl.getInstance().isNeedToSubscribeAudio();
        if (mIsVideoEnable) {
            if (needAudio) {
                playOption = ILivePlayer.PlayOption.ALL;
            } else {
                playOption = ILivePlayer.PlayOption.Video;
            }
        } else {
            if (needAudio) {
                playOption = ILivePlayer.PlayOption.Audio;
            }
        }
        MLog.info(TAG, "getPlayOption: option: %s, needVideo: %b, needAudio: %b, this: %s", playOption, mIsVideoEnable, needAudio, this);
        return playOption;
    }

    /**
     * An empty set is reported as a bug and nothing is created.
     */
    private void createLivePlayerIfNeeded(Set<LiveInfo> liveInfos) {
        if (CollectionUtils.isEmpty(liveInfos)) {
            BugReporter.report(TAG, "[Bug]createLivePlayer with empty liveInfos: %s", liveInfos);
            return;
        }
        if (mLivePlayer != null) {
            MLog.info(TAG, "createLivePlayer, mLivePlayer is not null, stop it before create new live player, %s", mLivePlayer);
            // innerStopVideo clears the id's infos through resetData, so the given infos are added
            // back to the id afterwards.
            innerStopVideo();
            mVideoId.addLiveInfos(liveInfos);
        }

        // The first info in the set's iteration order keys both the cache lookup and the creation.
        LiveInfo liveInfo = new ArrayList<>(liveInfos).get(0);

        mLivePlayer =  LivePlayerFactory.getInstance().getLivePlayer(liveInfo);
        if(mLivePlayer == null){
            mLivePlayer = LivePlayerFactory.getInstance().createLivePlayer(liveInfo);

            MLog.info(TAG, "-----createLivePlayer called with: liveInfo = [" + liveInfo + "], player: %s, this: %s", mLivePlayer, this);

            // A new player gets the whole set added; a cached one may already hold some of the
            // infos, so it goes through addOrUpdateLiveInfoToPlayer.
            mLivePlayer.addLiveInfoSet(liveInfos);
        }else{
            MLog.info(TAG, "-----get LivePlayer from cache, update liveInfo = [" + liveInfo + "], player: %s, this: %s", mLivePlayer, this);

            if (LiveInfoUtils.hasVideo(liveInfos)) {
                VideoQuality quality = AudienceVideoQualityManagerImpl.Companion.getInstance().getVideoQualityToPlay();
                setVideoQualityInner(quality);
            }
            addOrUpdateLiveInfoToPlayer(liveInfos);
        }

        // Called whether or not video is enabled.
        createAndAddVideoViewToContainer();
    }

    /**
     * 存在缓存的player，需要先判断更新liveInfo中的视频流和音频流，再更新或添加
     */
    private void addOrUpdateLiveInfoToPlayer(Set<LiveInfo> liveInfoSet) {
        // Splits the infos by containsLiveInfo: ones the cached player already holds are updated
        // and the rest are added. Both calls run even if one set is empty.
        Set<LiveInfo> addLiveInfoSet = new HashSet<>();
        Set<LiveInfo> updateLiveInfoSet = new HashSet<>();

        for(LiveInfo liveInfo : liveInfoSet){
            if(mLivePlayer.containsLiveInfo(liveInfo)){
                updateLiveInfoSet.add(liveInfo);
            }else{
                addLiveInfoSet.add(liveInfo);
            }
        }
        MLog.info(TAG, "addOrUpdateLiveInfoToPlayer called with: liveInfos = [" + liveInfoSet + "]" + "addLiveInfoSet: %s, updateLiveInfoSet: %s", addLiveInfoSet,updateLiveInfoSet);
        mLivePlayer.addLiveInfoSet(addLiveInfoSet);
        mLivePlayer.updateLiveInfoSet(updateLiveInfoSet);
    }

    private void setVideoId(AbsVideoId videoId) {
        MLog.info(TAG, "setVideoId called with: videoId = [" + videoId + "]");
        this.mVideoId = videoId;
    }

    private void innerStopVideo() {
        MLog.info(TAG, "-----innerStopVideo, this: %s, videoId: %s, player: %s", this, mVideoId, mLivePlayer);
        if (this.mLivePlayer != null) {
            // The player is not released here; only its video is disabled before the reference is
            // dropped.
            this.mLivePlayer.setVideoEnabled(false);
        }
        resetData();
    }

    private void resetData() {
        MLog.info(TAG, "-----resetData, this: %s", this);
        // Must run before mLivePlayer is cleared, because destroyVideoView does nothing without a
        // player reference.
        destroyVideoView();
        setHasStarted(false);
        this.mLivePlayer = null;
        if (mVideoId != null) {
            // The id object is kept, but its infos are emptied so a later start or callback
            // collects them again.
            mVideoId.clearLiveInfos();
        }
    }

    private void destroyVideoView() {
        // Only acts while a player reference exists; with no player, any view left in the
        // container is not touched here.
        if (this.mLivePlayer != null) {
            MLog.info(TAG, "-----destroyVideoView called, mVideoView: %s, this: %s", mVideoView, this);
            this.mLivePlayer.destroyMediaView();
            if (mVideoView != null) {
                mVideoContainer.removeView(mVideoView);
                mVideoView = null;
            }
        } else {
            MLog.info(TAG, "destroyVideoView ignored, live player is null");
        }
    }

    private void setScaleModeIfPlayerCreated(VideoScaleMode scaleMode) {
        if (mLivePlayer != null && scaleMode != null) {
            // The source's mode is converted with toFlowScaleMode before it reaches the player.
            mLivePlayer.setScale(scaleMode.toFlowScaleMode());
            MLog.info(TAG, "-----set scale mode called with: scaleMode = [" + scaleMode + "], this: %s", this);
        } else {
            MLog.info(TAG, "set scale mode ignored, invalid argument, player: %s, scaleMode: %s", mLivePlayer, scaleMode);
        }
    }

    private void createAndAddVideoViewToContainer() {
        MLog.info(TAG, "createAndAddVideoViewToContainer called， videoId: %s, this: %s", mVideoId, this);
        // Any exception, including one from a missing player, is reported rather than thrown, so
        // callers continue either way.
        try {
            mLivePlayer.createMediaView(mContext);
            addVideoViewToContainer(mLivePlayer.getVideoView());
            // Posted on the main thread only after the view step finishes without an exception.
            EventRegistry.postEventOnMainThread(new EmptyFlowEvent());
        } catch (Exception e) {
            BugReporter.report(TAG, "[Bug]createAndAddVideoViewToContainer failed, mIsReleased: %b, error: %s", mIsReleased, e);
        }
        MLog.info(TAG, "createAndAddVideoViewToContainer end");
    }

    private void addVideoViewToContainer(View videoView) {
        MLog.info(TAG, "try to addVideoViewToContainer called with: videoView = [" + videoView + "], this: %s", this);
        // A null view or the one already attached is skipped; adding a view that already has a
        // parent would make Android's addView throw.
        if (videoView == null || videoView == mVideoView) {
            MLog.warn(TAG, "addVideoViewToContainer ignored, same video view, videoView: %s, mVideoView: %s, currentLiveInfo: %s",
                    videoView, mVideoView, mVideoId);
            return;
        }

        // The earlier view is removed first, so the container holds at most one view from this
        // source.
        if (mVideoView != null) {
            MLog.info(TAG, "addVideoViewToContainer, remove pre video view");
            mVideoContainer.removeView(mVideoView);
        }
        // The view fills the container in both dimensions.
        mVideoContainer.addView(videoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mVideoView = videoView;
        MLog.info(TAG, "----addVideoViewToContainer success, video view count: %d, videoId: %s, this: %s, videoView: %s",
                mVideoContainer.getChildCount(), mVideoId, this, videoView);
    }

    private void setVideoQualityInner(VideoQuality quality) {
        MLog.info(TAG, "setVideoQualityInner called with: quality = [" + quality + "]");
        // A null quality is reported and not applied, so the player keeps whatever quality it had.
        if (quality != null) {
            mLivePlayer.setVideoQuality(quality.toFlowVideoQuality());
        } else {
            BugReporter.report(TAG, "setVideoQualityInner, video quality is null");
        }
    }

    /**
     * Non-empty infos are added to the id before playback starts, so the id already reflects them
     * when innerStartVideo runs. Returns true only in that case, and callers log only on true.
     */
    private boolean tryToStartVideo(Set<LiveInfo> liveInfos) {
        if (!CollectionUtils.isEmpty(liveInfos)) {
            MLog.info(TAG, "===found live info to start video, addedLiveInfos = [" + liveInfos + "]");
            mVideoId.addLiveInfos(liveInfos);
            innerStartVideo(liveInfos);
            return true;
        } else {
            MLog.info(TAG, "tryToStartVideo called with empty live info, do nothing");
        }
        return false;
    }

    /**
     * Set true by start and false by resetData; start reads it to skip a repeated call with the
     * same id.
     */
    private void setHasStarted(boolean hasStarted) {
        MLog.info(TAG, "setHasStarted called with: hasStarted = [" + hasStarted + "]");
        this.mHasStarted = hasStarted;
    }
}
