/*
 * Plays one live stream picked from a set of LiveInfo sources. It chooses a source, a video gear
 * and a line, subscribes the matching StreamInfo through MediaPlayManager, and reports play states
 * to listeners through the base class's notify methods. Choices made with setVideoQuality,
 * setVideoLine and setVideoSource wait in configBuilder. They reach playerConfig only when
 * updateAndCheckPlayConfig copies them, and prepareStart later resets that builder. startPlay
 * marks the player started and subscribes, updateLiveInfoSet compares fresh data with the playing
 * stream and may resubscribe, and stopPlay or release unsubscribe. Player messages are filtered by
 * uid and turned into states and events, while a CodeRateMonitor, rebuilt whenever the current
 * live info changes, reports bitrate and encode info.
 */
package tv.athena.live.streamaudience.audience;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.yyproto.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import tv.athena.live.streamaudience.ILivePlayer;
import tv.athena.live.streamaudience.audience.play.MediaPlayManager;
import tv.athena.live.streamaudience.audience.play.PlayerViewConfig;
import tv.athena.live.streamaudience.audience.play.VideoGearCallback;
import tv.athena.live.streamaudience.audience.play.screenshot.ScreenShotCallback;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessage;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageCenter;
import tv.athena.live.streamaudience.audience.streamline.CdnPlayFailEvent;
import tv.athena.live.streamaudience.audience.streamline.StreamLineRepo;
import tv.athena.live.streamaudience.audience.streamline.YlkLineInfo;
import tv.athena.live.streamaudience.model.AudioInfo;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.StreamLineInfo;
import tv.athena.live.streamaudience.model.VideoEventMessages;
import tv.athena.live.streamaudience.model.VideoGearInfo;
import tv.athena.live.streamaudience.model.VideoInfo;
import tv.athena.live.streamaudience.model.VideoScale;
import tv.athena.live.streamaudience.utils.CallbackHelper;
import tv.athena.live.streambase.LiveSdkContext;
import tv.athena.live.streambase.YLKLive;
import tv.athena.live.streambase.log.StreamLog;
import tv.athena.live.streambase.model.Channel2;
import tv.athena.live.streambase.model.ChannelCallback;

/**
 * LivePlayer
 */
public class LivePlayer extends BaseLivePlayer implements ILivePlayer, VideoGearCallback, StreamLineRepo.StreamLineListListener, ChannelCallback {

    protected static final String LOG_TAG = "all==pl==lp==LivePlayer";

    /**
     * Owns the media view and the real subscription; built last in the constructor with this
     * player, and every later call that touches the view or stream goes through it.
     */
    private MediaPlayManager mediaViewProxy;

    /**
     * View settings kept here and sent whole to mediaViewProxy by each view setter; the scale
     * starts as ClipToBounds.
     */
    private PlayerViewConfig mediaViewConfig;

    /**
     * Set true by prepareStart at the start of every switch, even one that then fails, and set
     * false only by stopPlayInner; it gates the enable setters and the start and stop return
     * codes.
     */
    private boolean started = false;

    /**
     * PlayState
     */
    private PlayState playState;
    /**
     * Set by stopPlayWithAudio and setStopPlayWithAudioFlag2, cleared at each
     * startPlayWithCallback and by release; read back only through isStopPlayWithAudio.
     */
    private boolean stopPlayWithAudio = false;
    /**
     * The stream that is subscribed now, written by subscribeStream and rebuilt by
     * updateCurrentStream; it stays null until the first subscription, which makes stopPlayInner
     * return 1 before that.
     */
    private StreamInfo streamInfo;

    /**
     * Replaced, not reused, whenever the current live info changes or is refreshed; see
     * restartCodeRateMonitor.
     */
    private CodeRateMonitor codeRateMonitor;
    /**
     * Created lazily and only once by setupMessageHandle, then reused for every registration and
     * unregistration.
     */
    private PlayerMessageCenter.MessageListener messageHandler;
    /**
     * When false, notifyPlayState drops every state callback while playState itself still changes;
     * it is set from the argument of each startPlayWithCallback that gets past the first check.
     */
    private AtomicBoolean needCallback = new AtomicBoolean(true);
    /** current playing liveInfo */
    private LiveInfo currentLiveInfo;
    /** all liveInfo (includes currentLiveInfo)*/
    private Set<LiveInfo> liveInfoSet;
    /** whether the live infos are multi-source */
    private final boolean multiSource;
    /**
     * Both flags are read from the first live info at construction and never change. multiSource
     * decides which later live infos are accepted. mixMode changes line numbering, message
     * filtering and the start path.
     */
    private final boolean mixMode;

    /**
     * The applied gear, line number and video source, read and overwritten by the switch methods.
     */
    private PlayerConfig playerConfig;
    /**
     * Pending user choices. updateAndCheckPlayConfig treats a line or source of -1, or the
     * AUTO_GEAR_INFO gear, as unset.
     */
    private PlayerConfig.Builder configBuilder;
    /**
     * Boxed Booleans compared with equals; the constructor sets both to true, and
     * startPlayWithCallback sets them from the PlayOption.
     */
    private Boolean videoEnabled ;
    private Boolean audioEnabled ;
    /**
     * Number of mixLayout params in the last mixed video seen; only tracked and logged, and reset
     * to 0 by release.
     */
    private int personCount;

    /**
     * liveInfos must be non-empty, because the element that CollectionUtils.firstOfSet picks is
     * dereferenced at once; the set is copied into a new HashSet, so later edits by the caller do
     * not change this player. currentLiveInfo must exist before the mode flags and
     * initPlayerConfig read it, and the live infos are pushed to StreamLineRepo before
     * mediaViewProxy is built.
     */
    public LivePlayer(Set<LiveInfo> liveInfos) {
        StreamLog.info(LOG_TAG,
            "LivePlayer create: liveInfoSetSize=" + CollectionUtils.sizeOf(liveInfos) + " ,hash:" + hashCode() + ", liveInfoSet=" + liveInfos);
        liveInfoSet = new HashSet<>(liveInfos);
        currentLiveInfo = CollectionUtils.firstOfSet(liveInfos);

        multiSource = getLiveInfo().isMultiSource();
        mixMode = getLiveInfo().isMix;

        initCodeRateMonitor(currentLiveInfo);
        resetPlayerConfigBuilder();
        initPlayerConfig();
        initMediaViewConfig();
        videoEnabled = audioEnabled = true;
        initPlayState();

        YLKLive.getInstance().addEventHandler(this);

        notifyLiveInfoChange();

        mediaViewProxy = new MediaPlayManager(this);
    }

    private void initMediaViewConfig() {
        mediaViewConfig = new PlayerViewConfig();
        mediaViewConfig.setScale(VideoScale.ClipToBounds);
    }

    /**
     * The default gear is the one matching the SDK report mode when the current live info has
     * qualities, else AUTO_GEAR_INFO. Outside mix mode the line is 0; in mix mode the SDK play
     * type is used as the line number.
     */
    private void initPlayerConfig(){
        int playType = LiveSdkContext.getInstance().getPlayType();

        VideoGearInfo videoGearInfo = !CollectionUtils.isEmpty(getVideoQualities()) ? getDefaultVideoGear() : PlayerConfig.AUTO_GEAR_INFO;

        playerConfig = new PlayerConfig.Builder()
            .setGearInfo(videoGearInfo)
            .setLineNum(!mixMode ? 0 : playType)
            .setVideoSource(getLiveInfo().source)
            .build();
    }

    public boolean isMixMode() {
        return mixMode;
    }

    /**
     * The proxy creates and destroys the view; getVideoView returns whatever view the proxy holds
     * at that moment.
     */
    public View createMediaView(Context context) {
        StreamLog.info(LOG_TAG, "createMediaView  hashCode:" + hashCode());
        return mediaViewProxy.createMediaView(context);
    }

    public void destroyMediaView() {
        StreamLog.info(LOG_TAG, "destoryMediaView" + " " + " hashCode:" + hashCode());
        mediaViewProxy.destroyMediaView();
    }

    public View getVideoView() {
        StreamLog.info(LOG_TAG, "getVideoView hash:" + hashCode());
        return mediaViewProxy.getMediaView();
    }

    /**
     * Membership uses LiveInfo equals and hashCode through the HashSet, not object identity.
     */
    public boolean containsLiveInfo(LiveInfo liveInfo) {
        return liveInfoSet.contains(liveInfo);
    }

    /**
     * add liveInfo set
     * @param freshSet fresh liveInfo set
     */
    public int addLiveInfoSet(Set<LiveInfo> freshSet) {
        // Returns 1002 when CollectionUtils.isEmpty rejects the input, 4 when nothing new was
        // accepted, and 0 when at least one live info was added.
        if (CollectionUtils.isEmpty(freshSet)) {
            StreamLog.error(LOG_TAG, "addLiveInfoSet infoMap must not null");
            return 1002;
        }

        StreamLog.infoFormatted(LOG_TAG,
            "addLiveInfoSet: hashCode:%d, freshSourceSet size:%d, freshSourceSet:%s",
            hashCode(), CollectionUtils.sizeOf(freshSet), freshSet);

        boolean hasAddedValidSource = false;
        // A live info is accepted only if it is not already present and its multi-source flag
        // matches this player's. For example, a single-source player given {A already held, B
        // multi-source} adds nothing and returns 4.
        for (LiveInfo liveInfo : freshSet) {
            if (!liveInfoSet.contains(liveInfo)) {
                if (multiSource == liveInfo.isMultiSource()) {
                    liveInfoSet.add(liveInfo);
                    hasAddedValidSource  = true;
                }
            }
        }

        // StreamLineRepo is told about the whole set even when nothing was added.
        notifyLiveInfoChange();

        return !hasAddedValidSource ? 4 : 0;
    }

    /**
     * If the current live info is among the removed ones, its stream is unsubscribed; if the set
     * then becomes empty, listeners get a line-info callback with a null list. currentLiveInfo is
     * not replaced here, so later reads still see the removed object. The method always returns 0.
     */
    public int removeLiveInfoSet(Set<LiveInfo> freshRemoveSet) {
        boolean contains = freshRemoveSet.contains(currentLiveInfo);
        liveInfoSet.removeAll(freshRemoveSet);
        if (contains) {
            mediaViewProxy.unSubscribe();

            if (CollectionUtils.isEmpty(liveInfoSet)) {
                StreamLog.info(LOG_TAG, "removeLiveInfoSet empty sourceLiveInfoSet");
                notifyNoVideoLine();
            }
        }

        StreamLog.infoFormatted(LOG_TAG,
            "removeLiveInfoSet: hashCode:%d, contains:%b, liveInfoSet to remove:%s, remain set:%s",
            hashCode(), contains, freshRemoveSet, liveInfoSet);

        notifyLiveInfoChange();

        return 0;
    }

    /**
     * Returns 4 for empty input and 0 otherwise, even when every entry is skipped. It works on a
     * copy of newSet and sends each entry with the player's multi-source flag through
     * updateLiveInfo, which handles the current live info and the others differently.
     */
    public int updateLiveInfoSet(Set<LiveInfo> newSet) {
        if (CollectionUtils.isEmpty(newSet)) {
            StreamLog.info(LOG_TAG, "updateLiveInfoSet: empty newSet");
            return 4;
        }

        Set<LiveInfo> freshSet = new HashSet<>(newSet);
        StreamLog.infoFormatted(LOG_TAG, "updateLiveInfoSet: hashCode:%d, newSet:%s", hashCode(), freshSet);

        for (LiveInfo liveInfo : freshSet) {
            if (liveInfo.isMultiSource() != multiSource) {
                StreamLog.errorFormatted(LOG_TAG, "updateLiveInfoSet: invalid update, isMultiSource:%b", multiSource);
                continue;
            }

            updateLiveInfo(liveInfo);
        }

        notifyLiveInfoChange();

        return 0;
    }

    /**
     * Changes from in place instead of replacing it, so the instance held in liveInfoSet and as
     * currentLiveInfo keeps its identity. Only micNo and the stream list are taken, and the list
     * is copied into a new CopyOnWriteArrayList. A pair that CollectionUtils.isEqual rejects is
     * only logged.
     */
    void updateLiveInfoMember(LiveInfo from, LiveInfo to) {
        if (CollectionUtils.isEqual(from, to)) {
            StreamLog.info(LOG_TAG, "updateLiveInfoMember \n" +
                "from = [" + from + "], \n" +
                "to = [" + to + "]");
            from.micNo = to.micNo;
            from.streamInfoList = new CopyOnWriteArrayList<>(to.streamInfoList);
        } else {
            StreamLog.error(LOG_TAG, "updateLiveInfoMember not match: from = [" + from + "], to = [" + to + "]");
        }
    }

    /**
     * Refreshes the stored live info that has the same source; an unknown source is only logged,
     * so updates never add live infos to the set.
     */
    void updateOtherLiveInfo(LiveInfo other) {
        StreamLog.info(LOG_TAG, "updateOtherLiveInfo other = [" + other + "]");
        LiveInfo foundLiveInfo = findLiveInfoBySource(liveInfoSet, other.source);
        if (foundLiveInfo != null) {
            updateLiveInfoMember(foundLiveInfo, other);
        } else {
            StreamLog.error(LOG_TAG, "updateOtherLiveInfo not found source = [" + other.source + "]");
        }
    }

    /**
     * Sorts a copy by ascending gear, then walks down from the top to the highest gear not above
     * wannerQuality; if every gear is above it, the lowest is taken. With gears 1, 3 and 5, asking
     * for 4 gives 3, asking for 9 gives 5, and asking for 0 gives 1. The list must be non-empty,
     * or get(0) throws IndexOutOfBoundsException.
     */
    private VideoGearInfo findBestMatchGear(List<VideoGearInfo> videoGearInfoList, int wannerQuality) {
        StreamLog.info(LOG_TAG, "findBestMatch candidates:" + videoGearInfoList + ", prefer:" + wannerQuality);
        // Sorting a copy leaves the caller's list order untouched.
        final List<VideoGearInfo> qualities = new ArrayList<>(videoGearInfoList);
        Collections.sort(qualities, new Comparator<VideoGearInfo>() {
            @Override
            public int compare(VideoGearInfo o1, VideoGearInfo o2) {
                return o1.gear - o2.gear;
            }
        });

        int index = qualities.size() - 1;
        while (index >= 0 && wannerQuality < qualities.get(index).gear) {
            index--;
        }

        VideoGearInfo bestMatchVgi;
        if (index < 0) {
            bestMatchVgi = qualities.get(0);
        }else {
            bestMatchVgi = qualities.get(index);
        }

        return bestMatchVgi;
    }

    /**
     * update one liveInfo
     *
     * @param newLiveInfo
     */
    private void updateLiveInfo(LiveInfo newLiveInfo) {

        // Live infos other than the current one are only refreshed in place. For the current one,
        // listeners always get a video status callback, and before start the data is just copied.
        // Once started, pending choices are applied, and an interrupt code is derived by comparing
        // the old streamInfo with the stream the new data gives at the applied gear. That code
        // decides whether to resubscribe and which callbacks to raise.
        StreamLog.infoFormatted(LOG_TAG,
            "updateLiveInfo: hashCode:%d, curInfo:%s, newInfo:%s",
            hashCode(), currentLiveInfo, newLiveInfo);

        // if not currentLiveInfo
        if (!currentLiveInfo.equals(newLiveInfo)) {
            StreamLog.info(LOG_TAG, "updateLiveInfo: not same liveInfo");
            updateOtherLiveInfo(newLiveInfo);
            return ;
        }

        // Sent before the started check, so listeners hear about video status even while the
        // player is stopped.
        notifyVideoStatusChange(newLiveInfo);

        // if not started
        if (!started) {
            StreamLog.info(LOG_TAG, "updateLiveInfo: not started");
            updateLiveInfoMember(currentLiveInfo, newLiveInfo);
            return ;
        }

        // Applies pending user choices first, so the gear matched below is the one the user last
        // set; the return value is not needed here.
        updateAndCheckPlayConfig();

        // 0: no matching stream or no video, 1: audio changed, 2: nothing changed, 3: default,
        // 4: video appeared, 5: video encode changed, 6: video disappeared
        int interruptCode = 3;
        VideoGearInfo bestMatchVgi = null;
        StreamInfo newStreamInfo = null;
        VideoInfo newVi = null;
        AudioInfo newAi = null;
        if (newLiveInfo.hasVideo()) {
            // Matches the new data's gears against the gear in playerConfig; for example, a
            // configured gear of 4 with new gears 1, 3 and 5 selects 3.
            bestMatchVgi = findBestMatchGear(newLiveInfo.getVideoQuality(), playerConfig.getGearInfo().gear);
            newStreamInfo = newLiveInfo.streamsForCurrentProperties().get(bestMatchVgi);
            if (newStreamInfo != null) {
                // get audio Info form newStreamInfo
                newAi = audioEnabled ? newStreamInfo.audio : null;
                // A disabled track counts as null, so turning audio or video off makes it look
                // absent in the comparisons below.
                newVi = videoEnabled ? newStreamInfo.video : null;
                // In mix mode, the participant count is the number of mixLayout params.
                if (mixMode && newVi != null && newVi.mixLayout != null) {
                    int curPc = CollectionUtils.sizeOf(newVi.mixLayout.params);
                    if (curPc != personCount) {
                        StreamLog.infoFormatted(LOG_TAG, "pc==update live info: person count:%d -> %d", personCount, curPc);
                        personCount = curPc;
                    }
                }
                // True when the new video is the same object as the old one or equal to it,
                // including both being null. Then only the audio decides: code 1 if it differs,
                // appears or vanishes, and code 2 if it does not.
                boolean audioInfoNotChanged = streamInfo != null && ((newVi == streamInfo.video) | (newVi!=null && streamInfo.video != null && newVi.equals(streamInfo.video)));
                if (audioInfoNotChanged) {
                    //only care audio Info when video info is unchanged.
                    if ((newAi != null && streamInfo.audio == null) || (newAi == null && streamInfo.audio != null) || (newAi != null && !newAi.equals(streamInfo.audio))) {
                        interruptCode = 1;
                    } else {
                        interruptCode = 2;
                    }
                } else if (streamInfo != null && streamInfo.video == null && newVi != null) {
                    // The old stream had no video and the new one has some.
                    interruptCode = 4;
                } else {
                    // The video changed and did not just appear. An equal encode keeps the default
                    // code 3; a different encode, or a missing side, gives 5.
                    boolean videoCodecNotChanged = streamInfo != null && streamInfo.video != null && newVi != null && streamInfo.video.encode == newVi.encode;
                    if (!videoCodecNotChanged) {
                        interruptCode = 5;
                    }
                }
            } else {
                // The gear maps to no stream in the new data.
                interruptCode = 0;
            }
        } else {
            // Without video in the new data, the code is 6 if video was subscribed before and 0
            // otherwise.
            if (streamInfo != null && streamInfo.video != null) {
                interruptCode = 6;
            } else {
                interruptCode = 0;
            }
        }

        // Must run before any switch below, because innerSwitchQuality re-reads streams from
        // currentLiveInfo; the monitor is then rebuilt and started for the new data.
        updateLiveInfoMember(currentLiveInfo, newLiveInfo);
        restartCodeRateMonitor(newLiveInfo);

        StreamLog.info(LOG_TAG, "ic==updateLiveInfo interruptCode:" + interruptCode);
        // Codes 0, 1, 2 and 6 keep bestMatchVgi as the applied gear. Codes 3, 4 and 5 take a full
        // switch, with start callbacks when the current live info has video, and stop callbacks as
        // well because started is always true at this point.
        if (CollectionUtils.asIntList(new int[]{0, 1, 2, 6}).contains(interruptCode)) {

            updateStreamNames();

            if (bestMatchVgi != null) {
                StreamLog.info(LOG_TAG, "updateLiveInfo bestMatch videoQuality:" + bestMatchVgi);
                playerConfig.setGearInfo(bestMatchVgi);
            }

            // Codes 0 and 1 resubscribe without callbacks; 6 resubscribes and reports Stopped; 2
            // keeps the subscription and only points streamInfo at the fresh objects.
            if (interruptCode == 0 || interruptCode == 1) {
                innerSwitchQuality(playerConfig.getGearInfo().gear, playerConfig.getLineNum(), playerConfig.getVideoSource(), false, false);
            } else if (interruptCode == 6) {
                innerSwitchQuality(playerConfig.getGearInfo().gear, playerConfig.getLineNum(), playerConfig.getVideoSource(), false, true);
            } else {
                updateCurrentStream(newLiveInfo);
            }
        } else {
            innerSwitchQuality(playerConfig.getGearInfo().gear, playerConfig.getLineNum(), playerConfig.getVideoSource(), hasVideo2(), hasVideo2() && started);
        }
    }

    /**
     * Rebuilds streamInfo from the new data's instances that equal the old video and audio, so
     * later reads see the fresh objects. A side with no equal match, or one that was absent
     * before, becomes null. The type is kept from the old stream; when there was none, it is 2 in
     * mix mode and 0 otherwise.
     */
    private void updateCurrentStream(LiveInfo newLiveInfo) {
        VideoInfo vi =null;
        if (streamInfo != null && streamInfo.video != null) {
            Set<VideoInfo> videoInfoSet = newLiveInfo.getVideoSet();
            for (VideoInfo videoInfo : videoInfoSet) {
                if (videoInfo.equals(streamInfo.video)) {
                    vi = videoInfo;
                    break;
                }
            }
        }

        AudioInfo ai = null;
        if (streamInfo != null && streamInfo.audio != null) {
            Set<AudioInfo> audioInfoSet = newLiveInfo.getAudioSet();
            for (AudioInfo audioInfo : audioInfoSet) {
                if (audioInfo.equals(streamInfo.audio)) {
                    ai = audioInfo;
                    break;
                }
            }
        }

        int type = 0;
        if(streamInfo != null){
            type = streamInfo.type;
        } else if(mixMode){
            type = 2;
        }

        streamInfo = new StreamInfo(vi,ai, type);
        StreamLog.info(LOG_TAG, "updateCurrentStream make new StreamInfo: streams = [" + streamInfo + "]");
    }

    /**
     * Passes line list changes from StreamLineRepo to play-state listeners together with the
     * applied source, line and gear. It is registered in startPlayWithCallback and unregistered on
     * stop and on release.
     */
    @Override
    public void onLineInfoListChanged(@Nullable final List<YlkLineInfo> streamLineList) {
        StreamLog.infoFormatted(LOG_TAG, "onUpdateStreamLineList: playerConfig:%s, streamLineList:%s", playerConfig, streamLineList);
        notifyPlayerListeners(new CallbackHelper.EventCallback<PlayStateListener>() {
            @Override
            public void onEvent(PlayStateListener s) {
                s.onLiveStreamLineInfo(LivePlayer.this, getLiveInfo(), playerConfig.getVideoSource(), playerConfig.getLineNum(), playerConfig.getGearInfo(), streamLineList);
            }
        });
    }

    /**
     * Only stores the choice in configBuilder; a quality outside the current list is logged but
     * still stored. It takes effect when updateAndCheckPlayConfig next copies it, and is lost if
     * prepareStart resets the builder first.
     */
    public void setVideoQuality(VideoGearInfo quality) {
        StreamLog.info(LOG_TAG, "setVideoQuality  hashCode: " + hashCode() + " quality = [" + quality + "]");
        if (!getVideoQualities().contains(quality)) {
            StreamLog.error(LOG_TAG, "setVideoQuality hashCode:" + hashCode() + ", quality not in list!!");
        }

        configBuilder.setGearInfo(quality);
    }

    /**
     * Outside mix mode any line becomes 0; in mix mode 0 becomes -1, which
     * updateAndCheckPlayConfig treats as unset. So non-mix 3 becomes 0, mix 0 becomes -1 and
     * leaves the applied line unchanged, and mix 2 stays 2.
     */
    public void setVideoLine(int lineNum) {
        StreamLog.info(LOG_TAG, "setVideoLine hashCode:" + hashCode() + " lineNum = [" + lineNum + "]");
        // without mix mode only line 0 is used
        if (!mixMode && lineNum != 0) {
            StreamLog.info(LOG_TAG, "setVideoLine isMix:" + mixMode +"  changeLineNum to 0");
            lineNum = 0;
        }

        // in mix mode line 0 is mapped to -1
        if (mixMode && lineNum == 0) {
            StreamLog.info(LOG_TAG, "setVideoLine change lineNum 0 to -1");
            lineNum = -1;
        }

        configBuilder.setLineNum(lineNum);
    }

    /**
     * Stored as a pending choice, in the same way as setVideoQuality.
     */
    public void setVideoSource(int source) {
        StreamLog.info(LOG_TAG, "setVideoSource hashCode:" + hashCode() + " videoSource = [" + source + "]");
        configBuilder.setVideoSource(source);
    }

    /**
     * Writes straight to playerConfig with no mix-mode mapping, unlike setVideoLine; reached
     * through setGearIndex.
     */
    private void innerSetVideoLine(int lineNum){
        StreamLog.info(LOG_TAG, "innerSetVideoLine hashCode:" + hashCode() + " lineNum = [" + lineNum + "]");
        playerConfig.setLineNum(lineNum);

    }

    /**
     * Writes straight to playerConfig, bypassing configBuilder; reached through setVideoGearInfo.
     */
    private void innerSetVideoQuality(VideoGearInfo quality){
        StreamLog.info(LOG_TAG, "innerSetVideoQuality hashCode:" + hashCode() + " videoGearInfo = [" + quality + "]");
        playerConfig.setGearInfo(quality);
    }

    public VideoGearInfo getVideoQuality() {
        return playerConfig.getGearInfo();
    }
    /**
     * playwithoutaudio
     * playwithoutvideo
     * playALL
     *
     * @param playOption
     */
    public int startPlay(PlayOption playOption) {
        // Same as startPlayWithCallback with callbacks on.
        return startPlayWithCallback(playOption, true);
    }

    /**
     * Returns 3001 when already started with callbacks off, or when already started with an
     * unchanged config and the same option; in the second case handleAlreadyStarted may replay
     * Connecting and Playing. Otherwise it sets the enable flags from playOption, switches, and
     * returns the switch's code. The method is synchronized, so concurrent starts run one after
     * another.
     */
    public synchronized int startPlayWithCallback(PlayOption playOption, boolean needCallback) {
        StreamLog.info(LOG_TAG, "startPlay playOption = [" + playOption + "], needCallback = [" + needCallback + "] ,hash:" + hashCode());

        stopPlayWithAudio = false;
        // already started and no callback wanted: ignore
        if (started && !needCallback) {
            StreamLog.info(LOG_TAG, " startPlay return RES_ERROR_ALREADY_START");
            return 3001;
        }
        // Stored before the switch, so the state callbacks that the switch raises follow this
        // call's choice.
        this.needCallback.set(needCallback);

        // Counts as a repeat only when the config is unchanged and the option is the same; any
        // pending user change forces a new switch, even while playing.
        if (updateAndCheckPlayConfig()) {
            if (isSamePlayOption(playOption)) {
                if (started) {
                    // update playing state when play with callback and alreay playing before
                    boolean needPlayCallback = needCallback && PlayState.Playing.equals(playState);
                    handleAlreadyStarted(needCallback, needPlayCallback);
                    return 3001;
                }
            }
        }

        videoEnabled = PlayOption.ALL.equals(playOption) || PlayOption.Video.equals(playOption);
        audioEnabled = PlayOption.ALL.equals(playOption) || PlayOption.Audio.equals(playOption);
        StreamLog.info(LOG_TAG, "startPlay isStarted: enableVideo=" + videoEnabled + " , enableAudio:" + audioEnabled + " ,hash:" + hashCode());

        // With callbacks on and video to play, the switch raises start callbacks when no video is
        // subscribed yet, and stop then start callbacks when some already is. Audio-only starts
        // raise no state callbacks from the switch.
        boolean needSetRemoteSub = videoEnabled && hasVideo2() && !hasCurrentVideoStream() && needCallback;
        boolean needStop = videoEnabled && hasVideo2() && hasCurrentVideoStream() && needCallback;
        int result = innerSwitchQualityOnStartPlay(needSetRemoteSub, needStop);

        // Registers for line list updates after the switch, even when the switch failed.
        StreamLineRepo.INSTANCE.setStreamLineListener(this, true);

        return result;
    }

    /**
     * Unsubscribes with needDelay set; see stopPlayInner.
     */
    public int stopPlay() {
        StreamLog.info(LOG_TAG, "LivePlayer stopPlay hash:" + hashCode());
        return stopPlayInner(true);
    }

    /**
     * Marks the stop as keeping audio, then passes false for needDelay.
     */
    public int stopPlayWithAudio() {
        StreamLog.info(LOG_TAG, "LivePlayer stopPlayWithAudio hash:" + hashCode());
        stopPlayWithAudio = true;
        return stopPlayInner(false);
    }

    public void setStopPlayWithAudioFlag2(boolean isStopPlayWithAudio){
        StreamLog.info(LOG_TAG, "setStopPlayWithAudioFlag() called with: flag = [" + isStopPlayWithAudio + "]");
        stopPlayWithAudio = true;
    }

    /**
     * Returns 1 when nothing was ever subscribed, 3002 when already stopped, and 0 otherwise.
     * started is cleared before the unsubscribe and the Stopped callback, so isStarted already
     * reports false when listeners get onStop. The builder reset drops pending user choices.
     */
    private int stopPlayInner(boolean needDelay) {
        StreamLog.info(LOG_TAG, "LivePlayer stopPlayInner needDelay:" + needDelay);
        if (streamInfo == null) {
            StreamLog.error(LOG_TAG, "LivePlayer stopPlay RES_ERROR hash:" + hashCode());
            return 1;
        }
        if (!started) {
            StreamLog.error(LOG_TAG, "LivePlayer stopPlay RES_ERROR_ALREADY_STOP hash:" + hashCode());
            return 3002;
        }

        started = false;

        StreamLineRepo.INSTANCE.setStreamLineListener(null, false);
        mediaViewProxy.unSubscribe(needDelay);
        resetPlayerConfigBuilder();
        changePlayState(PlayState.Stopped);

        return 0;
    }

    public LiveInfo getLiveInfo() {
        return currentLiveInfo;
    }

    /**
     * Returns a copy, so callers cannot change the player's own set through it.
     */
    public Set<LiveInfo> getAllLiveInfo() {
        StreamLog.info(LOG_TAG, "getAllLiveInfo size:" +CollectionUtils.sizeOf(liveInfoSet) + ",hash:" + hashCode());
        return new HashSet<>(liveInfoSet);
    }

    public boolean isStopPlayWithAudio() {
        return stopPlayWithAudio;
    }

    public List<VideoGearInfo> getVideoQualities() {
        return getVideoQualities(currentLiveInfo);
    }

    /**
     * Called only when the list is non-empty. It returns the gear equal to the SDK report mode,
     * else the first one in list order: with gears 1, 2 and 4, report mode 2 gives 2 and report
     * mode 3 gives 1.
     */
    private VideoGearInfo getDefaultVideoGear(){
        List<VideoGearInfo> qualities = getVideoQualities();

        int reportVideoQuality = LiveSdkContext.getInstance().getReportMode();
        for (VideoGearInfo vgi : qualities) {
            if (vgi.gear == reportVideoQuality) {
                return vgi;
            }
        }

        return qualities.iterator().next();
    }

    /**
     * Returns an empty list whenever the current live info has no video, whatever info is passed;
     * otherwise it returns info's own quality list.
     */
    List<VideoGearInfo> getVideoQualities(LiveInfo info) {
        if (!hasVideo2()) {
            return Collections.emptyList();
        }

        return info.getVideoQuality();
    }

    /**
     * Reports the applied line, not a pending one set through setVideoLine.
     */
    public int getCurLineNum() {
        Integer lineNum = playerConfig.getLineNum();
        StreamLog.info(LOG_TAG, "getCurLineNum lineNum=" + lineNum + " hash=" + hashCode());
        return lineNum;
    }

    public List<YlkLineInfo> getStreamLineList() {
        return StreamLineRepo.INSTANCE.getYLKLineInfo();
    }

    /**
     * Collects the distinct source ids across all held live infos.
     */
    public Set<Integer> getVideoSources() {
        Set<Integer> vss = new HashSet<>();
        for (LiveInfo liveInfo : liveInfoSet) {
            vss.add(liveInfo.source);
        }
        StreamLog.info(LOG_TAG, "getVideoSources sourceSet = " + vss);
        return vss;
    }

    /**
     * @param quality
     * @param lineNumValue
     */
    public int switchQuality(VideoGearInfo quality, Integer lineNumValue, Integer videoSource) {
        // Returns 1 when the current live info has no video, when no held live info has
        // videoSource, or when quality is not among that source's gears. Otherwise it switches at
        // once as a user switch, with start callbacks, and with stop callbacks when already
        // started; configBuilder is not consulted.
        StreamLog.info(LOG_TAG, "sq==switchQuality hashCode:" + hashCode() + " ," +
            "quality = [" + quality + "], " +
            "lineNum = [" + lineNumValue + "], " +
            "videoSource = [" + videoSource + "]");

        if (!hasVideo2()) {
            StreamLog.info(LOG_TAG, "switchQuality hashCode:" + hashCode() + ", noVideo ignore invoke!!");
            return 1;
        }

        LiveInfo freshLiveInfo = findLiveInfoBySource(liveInfoSet, videoSource);
        if (freshLiveInfo == null) {
            StreamLog.info(LOG_TAG, "switchQuality hashCode:" + hashCode() + ", target liveInfo not in list!!");
            return 1;
        }

        if (!getVideoQualities(freshLiveInfo).contains(quality)) {
            StreamLog.info(LOG_TAG, "switchQuality hashCode:" + hashCode() + ", quality not in list!!");
            return 1;
        }

        return innerSwitchQuality(quality.gear, lineNumValue, videoSource, true, true, started);
    }

    /**
     * Makes current the live info with this source, or firstOfSet's pick when none has it, and
     * writes its source into playerConfig; changing the current live info also rebuilds and starts
     * the code rate monitor.
     */
    private void innerChooseVideoSource(int videoSource) {
        if (CollectionUtils.isEmpty(liveInfoSet)) {
            StreamLog.error(LOG_TAG, "innerChooseVideoSource sourceLiveInfoSet empty");
            return ;
        }
        StreamLog.info(LOG_TAG, "innerChooseVideoSource videoSource = [" + videoSource + "]");
        LiveInfo freshLiveInfo = findLiveInfoBySource(liveInfoSet, videoSource);
        if (freshLiveInfo == null) {
            freshLiveInfo = CollectionUtils.firstOfSet(liveInfoSet);
        }

        changeCurrentLiveInfo(freshLiveInfo);
        playerConfig.setVideoSource(freshLiveInfo.source);
    }

    /**
     * With video, the best gear for wannerQuality is picked in the current live info.
     * playerConfig's line and gear change only when that gear maps to a stream with video, and
     * outside mix mode the line is forced to 0. Without video, the first stream in the list is
     * used. Returns null when there are no qualities or no stream for the gear.
     */
    private StreamInfo innerChooseStreamInfo(int wannerQuality, int lineNum) {
        StreamInfo si;
        if (hasVideo2()) {
            StreamLog.info(LOG_TAG, "innerChooseStreamInfo wannerQuality = [" + wannerQuality + "], " +
                "lineNum = [" + lineNum + "]");
            List<VideoGearInfo> qualities = getVideoQualities();
            if (CollectionUtils.isEmpty(qualities)) {
                StreamLog.error(LOG_TAG, "innerChooseStreamInfo qualities null");
                return null;
            }

            VideoGearInfo bestMatchVtgi = findBestMatchGear(qualities, wannerQuality);
            si = currentLiveInfo.streamsForCurrentProperties().get(bestMatchVtgi);

            if (si != null && si.video != null) {
                if (!mixMode) {
                    lineNum = 0;
                }

                playerConfig.setLineNum(lineNum);
                playerConfig.setGearInfo(bestMatchVtgi);
                StreamLog.info(LOG_TAG, " innerChooseStreamInfo bestVideoQuality:" + bestMatchVtgi + ", lineNum = " + lineNum);
            }
        } else {
            StreamLog.info(LOG_TAG, "innerChooseStreamInfo noVideo, choose first of streamInfoList");
            si = CollectionUtils.firstOfList(currentLiveInfo.streamInfoList);
        }
        return si;
    }

    /**
     * Outside mix mode, or in mix mode when StreamLineRepo has no line with a URL, this is a
     * normal innerSwitchQuality. Otherwise the first such line decides. The first stream, in any
     * live info, whose key equals the line's stream key gets the line attached and becomes
     * current, and its source, line and gear go into playerConfig. Returns 1 if prepareStart fails
     * or no stream matches.
     */
    private int innerSwitchQualityOnStartPlay(boolean needStart, boolean needStop) {
        int result = 0;
        if (!mixMode) {
            StreamLog.info(LOG_TAG, "innerSwitchQualityOnStartPlay: not mix");
            result = innerSwitchQuality(playerConfig.getGearInfo().gear, playerConfig.getLineNum(), playerConfig.getVideoSource(), needStart, needStop);
        } else {
            List<StreamLineInfo.CdnLine> lineList = StreamLineRepo.INSTANCE.getLineHasUrlFromOpQuery();
            if (CollectionUtils.isEmpty(lineList)) {
                StreamLog.info(LOG_TAG, "innerSwitchQualityOnStartPlay: empty lineList");
                result = innerSwitchQuality(playerConfig.getGearInfo().gear, playerConfig.getLineNum(), playerConfig.getVideoSource(), needStart, needStop);
            } else {
                if (!prepareStart()) {
                    StreamLog.info(LOG_TAG, "innerSwitchQualityOnStartPlay: check fail");
                    return 1;
                }

                StreamLog.info(LOG_TAG, "innerSwitchQualityOnStartPlay: go");
                StreamInfo si = null;
                StreamLineInfo.CdnLine useLine = CollectionUtils.firstOfList(lineList);

                for (LiveInfo liveInfo : liveInfoSet) {
                    if (!CollectionUtils.isEmpty(liveInfo.streamInfoList)) {
                        for (StreamInfo streamInfo : liveInfo.streamInfoList) {
                            // The video key wins over the audio key, and a stream with neither is
                            // skipped.
                            String streamName = null;
                            if (streamInfo.video != null) {
                                streamName = streamInfo.video.streamKey;
                            } else if (streamInfo.audio != null) {
                                streamName = streamInfo.audio.streamKey;
                            }

                            if (!CollectionUtils.isEmptyString(streamName)) {
                                if (streamName.equals(useLine.streamKey)) {
                                    streamInfo.lineHasUrl = useLine;

                                    changeCurrentLiveInfo(liveInfo);
                                    playerConfig.setVideoSource(liveInfo.source);
                                    playerConfig.setLineNum(useLine.lineNum);
                                    if (streamInfo.video != null) {
                                        playerConfig.setGearInfo(streamInfo.video.videoGearInfo);
                                    }
                                    si = streamInfo;

                                    StreamLog.infoFormatted(LOG_TAG,
                                        "innerSwitchQualityOnStartPlay: has found line:%s, playerConfig:%s,streamInfo:%s",
                                        useLine, playerConfig, streamInfo);

                                    break;
                                }
                            }
                        }

                        // Leaves both loops at the first match, so the iteration order of the
                        // HashSet decides between streams with the same key.
                        if (si != null) {
                            break;
                        }
                    }

                }

                if (si == null) {
                    StreamLog.error(LOG_TAG, "innerSwitchQuality target is nil");
                    return 1;
                }

                StreamLog.info(LOG_TAG, " innerSwitchQuality wanner to play stream:" + si);
                if (needStop) {
                    changePlayState(PlayState.Stopped);
                }

                // Always subscribed as a non-user switch.
                subscribeStream(si, false);
                if (si.video != null) {
                    if (si.video.mixLayout != null) {
                        int curPc = CollectionUtils.sizeOf(si.video.mixLayout.params);
                        if (curPc != personCount) {
                            StreamLog.infoFormatted(LOG_TAG, "pc==start play: person count:%d -> %d", personCount, curPc);
                            personCount = curPc;
                        }
                    }
                }

                if (needStart) {
                    notifyVideoStatusChange(getLiveInfo());
                    changePlayState(PlayState.Connecting);
                }
            }
        }

        return result;
    }

    /**
     * Overload for internal switches, with isPublic false.
     */
    private int innerSwitchQuality(int quality, int lineNum, int videoSource, boolean needStart, boolean needStop) {
        return innerSwitchQuality(quality,lineNum,videoSource,false,needStart,needStop);
    }

    /**
     * Order matters. prepareStart marks the player started and drops pending choices. The source
     * is fixed before the stream is chosen, because innerChooseStreamInfo reads currentLiveInfo.
     * Stopped is reported before subscribing and Connecting after. Returns 1 when there are no
     * live infos or no stream, else 0.
     */
    private int innerSwitchQuality(int quality, int lineNum, int videoSource, boolean isPublic, boolean needStart, boolean needStop) {
        StreamLog.info(LOG_TAG, "innerSwitchQuality() called with: quality = [" + quality + "]," +
            " lineNum = [" + lineNum + "], videoSource = [" + videoSource + "], switchByUser = [" + isPublic + "], " +
            "needStartCallback = [" + needStart + "], needStopCallback = [" + needStop + "]");

        if (!prepareStart()) {
            return 1;
        }

        innerChooseVideoSource(videoSource);
        StreamInfo si = innerChooseStreamInfo(quality, lineNum);
        if (si == null) {
            StreamLog.error(LOG_TAG, "innerSwitchQuality si is nil");
            return 1;
        }

        StreamLog.info(LOG_TAG, " innerSwitchQuality wanner to play stream:" + si);
        if (needStop) {
            changePlayState(PlayState.Stopped);
        }

        subscribeStream(si, isPublic);
        if (needStart) {
            notifyVideoStatusChange(getLiveInfo());
            changePlayState(PlayState.Connecting);
        }

        return 0;
    }

    /**
     * Sets started before the empty check, so a failing switch still leaves the player marked
     * started; returns false only when no live infos remain.
     */
    private boolean prepareStart() {
        started = true;

        resetPlayerConfigBuilder();

        if (CollectionUtils.isEmpty(liveInfoSet)) {
            StreamLog.info(LOG_TAG, "innerSwitchQualityOnStartPlay: sourceLiveInfoSet empty");
            return false;
        }

        return true;
    }

    /**
     * Always returns a new StreamInfo; when nothing is subscribed, it has null tracks and type -1.
     */
    public StreamInfo getCurrentStreamInfo() {
        VideoInfo videoInfo = streamInfo!=null ? streamInfo.video : null;
        AudioInfo audioInfo = streamInfo!=null ? streamInfo.audio : null;
        int type = streamInfo!=null ? streamInfo.type : -1;
        return new StreamInfo(videoInfo, audioInfo, type);
    }

    public PlayState getPlayState() {
        return playState;
    }

    /**
     * A null callback is ignored; the executor is passed through as given.
     */
    public void getVideoScreenShot(ScreenShotCallback callback, Executor executor) {
        if (callback == null) {
            StreamLog.info(LOG_TAG, "getVideoScreenShot: null callback");
            return;
        }

        StreamLog.infoFormatted(LOG_TAG, "getVideoScreenShot: callback:%s, executor:%s", callback, executor);
        mediaViewProxy.getScreenShot(callback, executor);
    }

    /**
     * Returns 1 when the flag already has this value or the player is not started, and 0 when the
     * change is applied. The do-while(false) lets each break jump to the shared return.
     */
    public int setAudioEnable(boolean isEnable) {
        StreamLog.info(LOG_TAG, " setAudioEnable:" + isEnable + " ,hash:" + hashCode());

        int result = 1;
        do {
            if (audioEnabled.equals(isEnable)) {
                result = 1;
                break;
            }

            if (!started) {
                StreamLog.error(LOG_TAG, " enableAudio failed: isStarted=" + started);
                break;
            }

            audioEnabled = isEnable;
            mediaViewProxy.setAudioEnabled(audioEnabled);
            result = 0;
        } while (false);

        return result;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    /**
     * Same contract as setAudioEnable, applied to video.
     */
    public int setVideoEnabled(boolean enableVideo) {
        StreamLog.info(LOG_TAG, " setVideoEnabled:" + enableVideo + " ,hash:" + hashCode());

        int result = 1;
        do {
            if (videoEnabled.equals(enableVideo)) {
                result = 1;
                break;
            }

            if (!started) {
                StreamLog.error(LOG_TAG, " enableVideo failed: isStarted=" + started);
                break;
            }

            videoEnabled = enableVideo;
            mediaViewProxy.setVideoEnabled(videoEnabled);
            result = 0;
        } while (false);
        return result;
    }

    /**
     * Sets both flags from the one argument; returns 1 before start and 0 otherwise, even when
     * nothing changed.
     */
    public int setVideoAndAudioEnabled(boolean enableVideo) {
        StreamLog.infoFormatted(LOG_TAG, "setVideoAndAudioEnabled: %b, eA:%b, eV:%b", enableVideo, audioEnabled, videoEnabled);
        if (!started) {
            StreamLog.error(LOG_TAG, "setVideoAndAudioEnabled failed: isStarted=" + started);
            return 1;
        }

        videoEnabled = audioEnabled = enableVideo;
        mediaViewProxy.setVideoAudioEnabled(videoEnabled);

        return 0;
    }

    /**
     * Each view setter updates the shared config and sends all of it again, so earlier scale and
     * z-order choices are kept.
     */
    public void setZOrderOnTop(boolean onTop) {
        StreamLog.info(LOG_TAG, "MediaViewProxy setZOrderOnTop:" + onTop);
        mediaViewConfig.setZOrderTop(onTop);
        mediaViewProxy.setPlayerViewConfig(mediaViewConfig);
    }

    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        StreamLog.info(LOG_TAG, "MediaViewProxy setZOrderMediaOverlay:" + isMediaOverlay);
        mediaViewConfig.setZOrderMediaOverlay(isMediaOverlay);
        mediaViewProxy.setPlayerViewConfig(mediaViewConfig);
    }

    public void setScale(VideoScale scale) {
        StreamLog.info(LOG_TAG, "MediaViewProxy setScale:" + scale);
        mediaViewConfig.setScale(scale);
        mediaViewProxy.setPlayerViewConfig(mediaViewConfig);
    }

    @Override
    public Set<LiveInfo> getLiveInfos() {
        return getAllLiveInfo();
    }

    @Override
    public void setGearIndex(int gearIndex) {
        innerSetVideoLine(gearIndex);
    }

    @Override
    public void setVideoGearInfo(VideoGearInfo gearInfo) {
        innerSetVideoQuality(gearInfo);

    }

    @Override
    public int getGearIndex() {
        return getCurLineNum();
    }

    @Override
    public void onJoin(Channel2 channel) {
        StreamLog.infoFormatted(LOG_TAG, "onJoinSuccess: channel:%s", channel);
    }

    @Override
    public void onError(int reason, String channelName) {
        StreamLog.infoFormatted(LOG_TAG, "onJoinFailed: statusCode:%d", reason);
    }

    @Override
    public void onLeave(Channel2 channel) {
        // do nothing
    }

    @Override
    public void onDisconnect() {
        // On channel disconnect, the proxy is asked to clear its delayed audio.
        StreamLog.info(LOG_TAG, "onLeave: ");
        mediaViewProxy.clearDelayedAudio();
    }

    @Override
    public void release() {
        // stopPlay runs with the keep-audio flag cleared, and its return code is ignored. The
        // YLKLive handler and the StreamLineRepo listener are removed, and the shared
        // StreamLineRepo is cleared.
        StreamLog.info(LOG_TAG, "LivePlayer release hash: " + hashCode());
        super.release();
        stopPlayWithAudio = false;
        stopPlay();
        YLKLive.getInstance().removeEventHandler(this);
        mediaViewProxy.destroy();

        StreamLineRepo.INSTANCE.setStreamLineListener(null, false);
        StreamLineRepo.INSTANCE.clear();

        StreamLog.infoFormatted(LOG_TAG, "pc==release: person count:%d -> 0", personCount);
        personCount = 0;
    }

    /**
     * Looks only at the current live info; other sources may differ.
     */
    public boolean hasVideo2() {
        return currentLiveInfo.hasVideo();
    }

    public boolean isMultiSource2() {
        return currentLiveInfo.isMultiSource();
    }

    /**
     * Returns the first live info with this source in set iteration order, or null.
     */
    protected LiveInfo findLiveInfoBySource(Set<LiveInfo> liveInfoSet, int source) {
        for (LiveInfo liveInfo : liveInfoSet) {
            if (liveInfo.source == source) {
                return liveInfo;
            }
        }
        return null;
    }

    protected void initPlayState() {
        playState = PlayState.Stopped;
    }

    /**
     * A null line list tells listeners that no line is left; the source, line and gear reported
     * are the ones still held.
     */
    private void notifyNoVideoLine() {
        StreamLog.info(LOG_TAG, "notifyNoVideoLine: ");

        notifyPlayerListeners(new CallbackHelper.EventCallback<PlayStateListener>() {
            @Override
            public void onEvent(PlayStateListener s) {
                int source = getLiveInfo().source;
                int lineNum = getCurLineNum();
                VideoGearInfo videoGear = getVideoQuality();
                s.onLiveStreamLineInfo(LivePlayer.this, getLiveInfo(), source, lineNum, videoGear, null);
            }
        });
    }

    /**
     * Sends StreamLineRepo a copy of all live infos; called at construction and after each change
     * to the set.
     */
    private void notifyLiveInfoChange() {
        StreamLog.infoFormatted(LOG_TAG, "onLiveInfoChange: startState:%b", started);
        StreamLineRepo.INSTANCE.onLiveInfoChange(getAllLiveInfo());
    }

    /**
     * Builds a new monitor for param without starting it. Its callbacks wrap rates and encode info
     * into VideoEventMessages for player event listeners, using the live info that the monitor
     * reports rather than currentLiveInfo.
     */
    protected void initCodeRateMonitor(LiveInfo param) {
        codeRateMonitor = new CodeRateMonitor(param, new CodeRateMonitor.CodeRateCallback() {
            @Override
            public void onCodeRateList(final LiveInfo liveInfo, final Map<VideoGearInfo, Integer> codeRateList) {
                notifyPlayerEventListeners(new CallbackHelper.EventCallback<PlayerEventListener>() {
                    @Override
                    public void onEvent(PlayerEventListener listener) {
                        listener.onVideoCodeRateList(LivePlayer.this, liveInfo, new VideoEventMessages.CodeRateList(liveInfo.uid, codeRateList));
                    }
                });
            }

            @Override
            public void onCodeRateChange(final LiveInfo liveInfo, final VideoGearInfo videoGearInfo, final Integer curRate) {
                notifyPlayerEventListeners(new CallbackHelper.EventCallback<PlayerEventListener>() {
                    @Override
                    public void onEvent(PlayerEventListener listener) {
                        listener.onVideoCodeRateChange(LivePlayer.this, liveInfo, new VideoEventMessages.CodeRateChange(liveInfo.uid, curRate, videoGearInfo));
                    }
                });
            }

            @Override
            public void onEncodeInfoChange(final LiveInfo liveInfo, final int withPx, final int heightPx, final int fps) {
                notifyPlayerEventListeners(new CallbackHelper.EventCallback<PlayerEventListener>() {
                    @Override
                    public void onEvent(PlayerEventListener listener) {
                        listener.onVideoEncodeInfoChange(LivePlayer.this, liveInfo, new VideoEventMessages.EncodeInfo(withPx, heightPx, fps));
                    }
                });
            }
        });
    }

    /**
     * Replaces the monitor with a new one for param and starts it.
     */
    protected void restartCodeRateMonitor(LiveInfo param) {
        initCodeRateMonitor(param);
        codeRateMonitor.start();
    }

    /**
     * Maps the option to a pair of flags and compares it with the current ones; any other value
     * leaves both pair flags false. For example, ALL while audio-only is playing gives false.
     */
    protected boolean isSamePlayOption(PlayOption playOption) {
        boolean enableVideo = false;
        boolean enableAudio = false;
        switch (playOption) {
            case ALL:
                enableVideo = enableAudio = true;
                break;
            case Audio:
                enableAudio = true;
                break;
            case Video:
                enableVideo = true;
                break;
        }

        return audioEnabled.equals(enableAudio) && videoEnabled.equals(enableVideo);

    }

    /**
     * copies the values set by the user into the player config
     *
     * @return true if nothing had to be changed
     */
    protected boolean updateAndCheckPlayConfig() {
        boolean op1 = false;
        if (configBuilder.getLineNum() != -1) {
            if (!CollectionUtils.isEqual(configBuilder.getLineNum(), playerConfig.getLineNum())) {
                playerConfig.setLineNum(configBuilder.getLineNum());
                op1 = true;
            }
        }

        boolean op2 = false;
        if (configBuilder.getGearInfo() != PlayerConfig.AUTO_GEAR_INFO) {
            if (!CollectionUtils.isEqual(configBuilder.getGearInfo(), playerConfig.getGearInfo())) {
                playerConfig.setGearInfo(configBuilder.getGearInfo());
                op2 = true;
            }
        }

        boolean op3 = false;
        if (configBuilder.getVideoSource() != -1) {
            if (!CollectionUtils.isEqual(configBuilder.getVideoSource(), playerConfig.getVideoSource())) {
                playerConfig.setVideoSource(configBuilder.getVideoSource());
                op3 = true;
            }
        }

        StreamLog.info(LOG_TAG, "updateAndCheckPlayConfig op1 = " + op1 + " , op2 = " + op2 + " , op3 = " + op3 + " ;hash = " + hashCode());

        return !(op1 || op2 || op3);
    }

    /**
     * Points the code rate monitor at the subscribed video's stream name; audio-only streams leave
     * it unchanged.
     */
    protected void updateStreamNames() {
        StreamInfo streamPair = getCurrentStreamInfo();

        if (streamPair != null && streamPair.video != null) {
            codeRateMonitor.setLiveStreamName(streamPair.video.streamName);
            codeRateMonitor.setStreamName(streamPair.video.streamName);
        }
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * The listener is created once and registered on every call. Outside mix mode, shouldHandle
     * drops first-frame, size, bitrate, fps and video status messages whose uid is not the current
     * one, and handleMessage turns what remains into play states or listener events.
     */
    @Override
    protected void setupMessageHandle() {
        if (messageHandler == null) {
            messageHandler = new PlayerMessageCenter.MessageListener() {

                @Override
                public boolean shouldHandle(PlayerMessage msg) {
                    // In mix mode every message is accepted without a uid check.
                    if (mixMode) return true;
                    boolean result = true;
                    switch (msg.what) {
                        case 300: // first frame rendered
                            PlayerInfos.FirstFrameSeeInfo ffs = (PlayerInfos.FirstFrameSeeInfo) msg.obj;
                            result = isCurrentUid(ffs.uid);
                            break;
                        case 302: // video size changed
                            PlayerInfos.VideoSizeInfo2 vsi = (PlayerInfos.VideoSizeInfo2) msg.obj;
                            result = isCurrentUid(vsi.uid);
                            break;
                        case 308: // video bitrate
                            PlayerInfos.BitRateInfo bri = (PlayerInfos.BitRateInfo) msg.obj;
                            result = isCurrentUid(bri.uid);
                            break;
                        case 307: // video fps
                            PlayerInfos.FpsInfo fi = (PlayerInfos.FpsInfo) msg.obj;
                            result = isCurrentUid(fi.uid);
                            break;
                        case 100: // video start
                        case 101: // video playing
                        case 102: // video stop
                            // The three video status codes share one payload type.
                            PlayerInfos.VideoStreamStatus vss = (PlayerInfos.VideoStreamStatus) msg.obj;
                            result = isCurrentUid(vss.uid);
                            break;
                    }

                    StreamLog.infoFormatted(LOG_TAG, "preCheck: %d, result:%b", msg.what, result);

                    return result;
                }

                @Override
                public void handleMessage(final PlayerMessage msg) {
                    switch (msg.what) {
                        case 100:
                            StreamLog.info(LOG_TAG, "onReceiveMessage: onVideoStart");
                            // Video start refreshes the stream names that the monitor tracks.
                            updateStreamNames();
                            break;
                        case 101:
                            StreamLog.info(LOG_TAG, "onReceiveMessage: onVideoPlaying");
                            // Only the video-playing message moves the state to Playing; the stop
                            // message is only logged.
                            changePlayState(PlayState.Playing);
                            break;
                        case 102:
                            StreamLog.info(LOG_TAG, "onReceiveMessage: onVideoStop");
                            break;
                        case 103: // play failed
                            // The fail event goes with the state change so that onPlayFail
                            // receives it.
                            changePlayState(PlayState.PlayFail, (CdnPlayFailEvent) msg.obj);
                            break;
                        case 104: // switch quality failed
                            notifyPlayerListeners(new CallbackHelper.EventCallback<PlayStateListener>() {
                                @Override
                                public void onEvent(PlayStateListener s) {
                                    s.onSwitchQualityFail();
                                }
                            });
                            break;
                        case 300:
                            notifyPlayerEventListeners(new CallbackHelper.EventCallback<PlayerEventListener>() {
                                @Override
                                public void onEvent(PlayerEventListener s) {
                                    s.onFirstFrameRenderNotify(LivePlayer.this, getLiveInfo(), (PlayerInfos.FirstFrameSeeInfo) msg.obj);
                                }
                            });
                            break;
                        case 301: // video decoder info
                            notifyPlayerEventListeners(new CallbackHelper.EventCallback<PlayerEventListener>() {
                                @Override
                                public void onEvent(PlayerEventListener s) {
                                    s.onVideoDecoderNotify(LivePlayer.this, getLiveInfo(), (PlayerInfos.VideoDecoderInfo) msg.obj);
                                }
                            });
                            break;
                        case 302:
                            notifyPlayerEventListeners(new CallbackHelper.EventCallback<PlayerEventListener>() {
                                @Override
                                public void onEvent(PlayerEventListener s) {
                                    s.onVideoSizeChanged(LivePlayer.this, getLiveInfo(), (PlayerInfos.VideoSizeInfo2) msg.obj);
                                }
                            });
                            break;
                        case 308:
                            notifyPlayerEventListeners(new CallbackHelper.EventCallback<PlayerEventListener>() {
                                @Override
                                public void onEvent(PlayerEventListener s) {
                                    s.onUpdateVideoBitrate(LivePlayer.this, getLiveInfo(),
                                        (PlayerInfos.BitRateInfo) msg.obj);
                                }
                            });
                            break;
                        case 307:
                            notifyPlayerEventListeners(new CallbackHelper.EventCallback<PlayerEventListener>() {
                                @Override
                                public void onEvent(PlayerEventListener s) {
                                    s.onUpdateVideoFps(LivePlayer.this, getLiveInfo(),
                                        (PlayerInfos.FpsInfo) msg.obj);
                                }
                            });
                            break;
                        case 303: // play delay info
                            notifyPlayerEventListeners(new CallbackHelper.EventCallback<PlayerEventListener>() {
                                @Override
                                public void onEvent(PlayerEventListener s) {
                                    PlayerInfos.VideoPlayDelayInfo info = (PlayerInfos.VideoPlayDelayInfo) msg.obj;
                                    LiveInfo liveInfo = getLiveInfo();
                                    // Reports uid 0 when there is no current live info.
                                    s.onVideoPlayDelayInfoEvent(liveInfo != null ? liveInfo.uid : 0L, info.playDelay);
                                }
                            });
                            break;
                        case 200: // viewer stat info
                            notifyLiveStreamListeners(new CallbackHelper.EventCallback<DataListener>() {
                                @Override
                                public void onEvent(DataListener listener) {
                                    listener.onVideoViewerStatNotify(LivePlayer.this, (PlayerInfos.VideoViewerStatInfo) msg.obj);
                                }
                            });
                            break;
                        case 201: // SEI data
                            notifyLiveStreamListeners(new CallbackHelper.EventCallback<DataListener>() {
                                @Override
                                public void onEvent(DataListener listener) {
                                    listener.onLiveStreamSeiData(LivePlayer.this, getLiveInfo(), (PlayerInfos.SeiData) msg.obj);
                                }
                            });
                            break;
                        case 600: // cdn line debug info
                            notifyPlayerListeners(new CallbackHelper.EventCallback<PlayStateListener>() {
                                @Override
                                public void onEvent(PlayStateListener s) {
                                    s.onCdnPlayerLineDebugInfo(LivePlayer.this, (PlayerInfos.CdnPlayLineInfo) msg.obj);
                                }
                            });
                            break;
                        case 601:{ // vnvr is one
                            notifyPlayerListeners(new CallbackHelper.EventCallback<PlayStateListener>() {
                                @Override
                                public void onEvent(PlayStateListener s) {
                                        s.onCdnPlayerVnvrIsOne(LivePlayer.this,(String) msg.obj);
                                }
                            });
                            break;
                        }
                        default:
                            break;
                    }
                }
            };
        }

        StreamLog.infoFormatted(LOG_TAG, "setupMessageHandle: %s", messageHandler);
        PlayerMessageCenter.INSTANCE.register(messageHandler);
    }

    @Override
    protected void unSetupMessageHandle() {
        StreamLog.infoFormatted(LOG_TAG, "unSetupMessageHandle: %s", messageHandler);
        PlayerMessageCenter.INSTANCE.unRegister(messageHandler);
    }

    protected void notifyVideoStatusChange(final LiveInfo liveInfo) {
        notifyPlayerEventListeners(new CallbackHelper.EventCallback<PlayerEventListener>() {
            @Override
            public void onEvent(PlayerEventListener s) {
                s.onVideoStatusChange(LivePlayer.this, liveInfo, liveInfo.hasVideo());
            }
        });
    }
    /**
     * real subscribe StreamInfo
     */
    protected void subscribeStream(StreamInfo si, boolean isPublic) {
        // The enable flags are pushed before subscribe, so the subscription is made with the
        // current flags; streamInfo is recorded only for a non-null stream.
        if (si != null) {
            mediaViewProxy.setVideoEnabled(videoEnabled);
            mediaViewProxy.setAudioEnabled(audioEnabled);
            mediaViewProxy.subscribe(si, isPublic);
            streamInfo = si;
            StreamLog.info(LOG_TAG, "LivePlayer subscribe, enableAudio:" + audioEnabled + ",enableVideo:" + videoEnabled);
        } else {
            StreamLog.error(LOG_TAG, "LivePlayer subscribe streamInfo = null");
        }
    }

    /**
     * A mixed live info matches any uid; otherwise the numeric uid is compared as a string, so uid
     * 42 matches only "42".
     */
    private boolean isCurrentUid(String uid) {
        if (currentLiveInfo == null) {
            return false;
        }

        if (currentLiveInfo.isMix)
            return true;

        return String.valueOf(currentLiveInfo.uid).equals(uid);
    }

    /**
     * Matches video or audio stream names in the current live info's list; streamName must be
     * non-null.
     */
    protected boolean containsStreamName(String streamName) {
        if (CollectionUtils.isEmpty(currentLiveInfo.streamInfoList)) {
            return false;
        }

        for (StreamInfo streamInfo : currentLiveInfo.streamInfoList) {
            if (streamInfo.video != null && streamName.equals(streamInfo.video.streamName)) {
                return true;
            }
            if (streamInfo.audio != null && streamName.equals(streamInfo.audio.streamName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * @param streamName
     * @return may return null
     */
    protected VideoInfo findVideoInfoByName(String streamName) {
        // Searches only the current live info's video set.
        if (CollectionUtils.isEmpty(currentLiveInfo.getVideoSet())) {
            return null;
        }

        for (VideoInfo videoInfo : currentLiveInfo.getVideoSet()) {
            if (videoInfo.streamName.equals(streamName)) {
                return videoInfo;
            }
        }

        return null;
    }

    private void changePlayState(PlayState target) {
        changePlayState(target, null);
    }

    /**
     * Stores the state before notifying, so getPlayState called inside a callback already returns
     * target.
     */
    private void changePlayState(PlayState target, CdnPlayFailEvent failEvent) {
        StreamLog.infoFormatted(LOG_TAG, "changeState: %s to %s, playFailEvent:%s", playState, target, failEvent);
        playState = target;
        notifyPlayState(getPlayState(), target, failEvent);
    }

    private void notifyPlayState(final PlayState formPlayState, final PlayState playState, final CdnPlayFailEvent playFailEvent) {
        StreamLog.info(LOG_TAG,
            "playState change  needCallback:"  + needCallback +
                ", from:" + formPlayState + ", to:" + playState +
                " ," +
                "hash:" + hashCode());
        // The state has already changed; only the callbacks are skipped while needCallback is
        // false.
        if (!needCallback.get()) {
            return;
        }

        switch (playState) {
            case Connecting:
                notifyPlayerListeners(new CallbackHelper.EventCallback<PlayStateListener>() {
                    @Override
                    public void onEvent(PlayStateListener s) {
                        // Callbacks read streamInfo when they run, so they see the stream
                        // subscribed at that moment.
                        s.onStart(LivePlayer.this, getLiveInfo(), streamInfo);
                    }
                });
                break;
            case Playing:
                notifyPlayerListeners(new CallbackHelper.EventCallback<PlayStateListener>() {
                    @Override
                    public void onEvent(PlayStateListener s) {
                        s.onPlaying(LivePlayer.this, getLiveInfo(), streamInfo);
                    }
                });
                break;
            case Stopped:
                notifyPlayerListeners(new CallbackHelper.EventCallback<PlayStateListener>() {
                    @Override
                    public void onEvent(PlayStateListener s) {
                        s.onStop(LivePlayer.this, getLiveInfo(), streamInfo);
                    }
                });
                break;
            case PlayFail:
                notifyPlayerListeners(new CallbackHelper.EventCallback<PlayStateListener>() {
                    @Override
                    public void onEvent(PlayStateListener s) {
                        s.onPlayFail(LivePlayer.this, getLiveInfo(), streamInfo, playFailEvent);
                    }
                });
                break;
        }
    }

    /**
     * Acts only when the current live info has video. It replays Connecting, and Playing when
     * asked, then restarts the code rate monitor on the stream of the best gear for the applied
     * gear. With no qualities it returns before any callback.
     */
    protected void handleAlreadyStarted(boolean needStartCallback, boolean needPlayCallback) {
        if (currentLiveInfo.hasVideo()) {
            StreamLog.info(LOG_TAG, "alreadyStartHandle invoke curSetQuality:" + playerConfig.getGearInfo());
            List<VideoGearInfo> qualities = getVideoQualities();
            if (CollectionUtils.isEmpty(qualities)) {
                StreamLog.error(LOG_TAG, "alreadyStartHandle innerSwitchQuality qualities null");
                return;
            }
            StreamLog.info(LOG_TAG, "alreadyStartHandle invoke" +
                " needStartCallback:" + needStartCallback +
                ",needPlayCallback:" + needPlayCallback);
            if (needStartCallback) {
                notifyVideoStatusChange(getLiveInfo());
                changePlayState(PlayState.Connecting);
                if (needPlayCallback) {
                    changePlayState(PlayState.Playing);
                }
            }

            VideoGearInfo bestMatchVtgi = findBestMatchGear(qualities, playerConfig.getGearInfo().gear);
            StreamInfo si = currentLiveInfo.streamsForCurrentProperties().get(bestMatchVtgi);

            // The monitor is restarted only when that gear maps to a stream with video.
            if (si !=null && si.video != null) {
                codeRateMonitor.setStreamName(si.video.streamName);
                codeRateMonitor.setLiveStreamName(si.video.streamName);
                codeRateMonitor.start();
            }
        }
    }

    protected boolean hasCurrentVideoStream() {
        return streamInfo != null && streamInfo.video != null;
    }

    /**
     * Every change of the current live info also rebuilds and starts the code rate monitor for it.
     */
    protected void changeCurrentLiveInfo(LiveInfo newInfo) {
        StreamLog.info(LOG_TAG, "changedCurrentLiveInfo newInfo = [" + newInfo + "]");
        currentLiveInfo = newInfo;
        restartCodeRateMonitor(currentLiveInfo);
    }

    /**
     * A fresh builder means no pending choices; called at construction, on stop and in
     * prepareStart.
     */
    protected void resetPlayerConfigBuilder() {
        configBuilder = new PlayerConfig.Builder();
    }
}
