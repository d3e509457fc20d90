/*
 * Shows multi-seat audience video in a caller-supplied container by driving one MultiLivePlayer.
 * initVideoView builds the player from the seat rectangles, attaches its media view and subscribes
 * to live info and channel state events. start then sets the state to START and feeds in the live
 * infos that LiveInfoListHolder already holds. Later live info events add, remove or update
 * streams, gated by mVideoPlayState, while updateVideoIndex puts a uid on a seat or clears the
 * seat. release, which also runs when the channel state becomes LEAVED, unsubscribes, stops video,
 * drops the media view and nulls the player; the other calls then log and do nothing until
 * initVideoView runs again.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.multi;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.yy.base.logger.MLog;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.LiveInfoChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo.LiveInfoChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoview.AudienceVideoView2;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoview.UpdateVideoSeatCallback;
import com.yy.mobile.sdkwrapper.flowmanagement.base.listener.ChannelStateListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelState;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.ChannelStateManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayState;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoListHolder;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.MultiLivePlayerHolder;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.eventhandler.PlayerEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.eventhandler.QosEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.eventhandler.StreamEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.eventhandler.ViewerEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.yylive.YYLiveKitInitializer;
import com.yy.mobile.util.ToStringUtils;
import com.yy.mobile.util.exception.BugReporter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import tv.athena.live.streamaudience.audience.MultiLivePlayer;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.thunderapi.entity.VideoPosition;

/**
 * <p> 观众的看视频 view
 */

public class AudienceMultiVideoViewImpl implements LiveInfoChangeListener, AudienceVideoView2, ChannelStateListener, MultiLivePlayer.SeatUpdateRequestHandler {
    private static final String TAG = "AudienceMultiVideoView";
    /**
     * Taken from the container in the constructor and used when the player creates its media view.
     */
    private Context mContext;
    /**
     * Non-null only between initVideoView and release; every method here that uses it checks for
     * null first.
     */
    @Nullable
    private MultiLivePlayer mMultiLivePlayer;
    /**
     * The player-created view currently added to mVideoContainer. Null means none is attached,
     * which createAndAddVideoViewToContainerIfNeeded relies on to avoid adding a second one.
     */
    private View mVideoView;
    /**
     * Gates innerAddVideos and innerRemoveVideos. It starts as STOP, so live info events that
     * arrive before start() do not reach the player.
     */
    private VideoPlayState mVideoPlayState = VideoPlayState.STOP;
    private ViewGroup mVideoContainer;
    /**
     * Supplies the uid-to-seat lookup for getSeatByUid; while it is unset, lookups return -1.
     */
    private UpdateVideoSeatCallback mUpdateVideoSeatCallback;
    // 防止 initVideoView 在 release 之前被重复调用
    private boolean mHasInited = false;

    /**
     * Only keeps the container and its context; no player exists until initVideoView.
     */
    public AudienceMultiVideoViewImpl(ViewGroup container) {
        MLog.info(TAG, "AudienceMultiVideoViewImpl constructor, this: %s", this);
        mContext = container.getContext();
        mVideoContainer = container;
    }

    /**
     * 初始化 View
     *
     * @param context
     * @param videoRects
     */
    @Override
    public void initVideoView(Context context, VideoRect[] videoRects) {
        initVideoView(context, videoRects, null, null);
    }

    @Override
    public void initVideoView(Context context, VideoRect[] videoRects, @Nullable VideoRect placeholderVideoRect, @Nullable Bitmap placeholderBitmap) {
        // Null rects throw. A second call without release in between is reported and ignored, so
        // the player and listeners are never set up twice.
        if (videoRects == null) {
            throw new IllegalArgumentException("videoRects required non null");
        }
        if (mHasInited) {
            BugReporter.report(TAG, "call release before call initVideoView");
            return;
        }
        mHasInited = true;
        // The player is built before subscribing, so live info events delivered after registration
        // find a non-null player instead of being logged and dropped.
        initPlayer(context, videoRects, placeholderVideoRect, placeholderBitmap);
        LiveInfoChangeEventHandler.getInstance().addLiveInfoChangeListener(this);
        ChannelStateManager.getInstance().addChannelStateListener(this);
    }

    /**
     * 设置更新位置的 callback
     *
     * @param: updateVideoSeatCallback
     */
    @Override
    public void setUpdateVideoSeatCallback(UpdateVideoSeatCallback updateVideoSeatCallback) {
        mUpdateVideoSeatCallback = updateVideoSeatCallback;
    }

    @Override
    public void start() {
        MLog.info(TAG, "start");
        // The state becomes START before any infos are added, because innerAddVideos only passes
        // infos to the player in START or PAUSE. Infos already held are added here because their
        // add events may have arrived before start.
        updatePlayState(VideoPlayState.START);
        if (mMultiLivePlayer != null) {
            mMultiLivePlayer.setVideoEnabled(true);
        }
        if (LiveInfoListHolder.getInstance().hasLiveInfos()) {
            MLog.info(TAG, "start already has live infos, add liveinfo");
            innerAddVideos(new HashSet<>(LiveInfoListHolder.getInstance().getLiveInfoList()));
        }
    }

    /**
     * 移动视频 view 位置 相关
     *
     * @param uid
     * @param index
     */
    @Override
    public void updateVideoIndex(final long uid, final int index) {
        if (mMultiLivePlayer == null) {
            MLog.error(TAG, "updateVideoIndex, uid: %d, index: %d, live player is null, bug!!!",
                    uid, index);
            return;
        }
        // A uid of 0 or below means clear the seat; stopVideoByUid and stopVideoByVideoIndex pass
        // -1 to reach this branch. A positive uid first gets its live info re-added to the player
        // if it is missing, so updateSeat2 has a stream to place.
        if (uid <= 0) {
            MLog.info(TAG, "updateVideoIndex called, invalid uid, call removeLiveInfo by seat, uid: %d, index: %d", uid, index);
            mMultiLivePlayer.removeLiveInfoBySeat2(index);
        } else {
            MLog.info(TAG, "updateVideoIndex called with: " + "uid = [" + uid + "], index = [" + index + "]");
            addLiveInfoIfNeeded(uid);
            mMultiLivePlayer.updateSeat2(uid, index);
        }
    }

    /**
     * 若该 uid 的 liveInfo 尚未加入播放器, 重新添加
     *
     * @param: uid
     */
    private void addLiveInfoIfNeeded(long uid) {
        if (mMultiLivePlayer == null) {
            return;
        }
        Set<LiveInfo> existSet = mMultiLivePlayer.getLiveInfoSet();
        Set<LiveInfo> allLivInfos = new HashSet<>(LiveInfoListHolder.getInstance().getLiveInfoList());
        // Adds only the first held info with this uid that the player lacks. It goes through
        // onAddLiveInfos, so the play state gate in innerAddVideos still applies.
        for (LiveInfo liveInfo : allLivInfos) {
            if (liveInfo.uid == uid && !existSet.contains(liveInfo)) {
                List<LiveInfo> tmpList = new ArrayList<>();
                tmpList.add(liveInfo);
                onAddLiveInfos(tmpList);
                MLog.info(TAG, "re add live info to multi player, uid: %d, liveinfo: %s", uid, liveInfo);
                break;
            }
        }
    }

    @Override
    public void setVideoEnable(boolean enable) {
        if (mMultiLivePlayer != null) {
            MLog.info(TAG, "setVideoEnable called with: " + "enable = [" + enable + "]");
            // Enabling recreates the media view if an earlier disable destroyed it; disabling
            // destroys the view. In both cases the player's video flag follows.
            if (enable) {
                createAndAddVideoViewToContainerIfNeeded();
            } else {
                destroyVideoView();
            }
            mMultiLivePlayer.setVideoEnabled(enable);
        } else {
            MLog.info(TAG, "setVideoEnable called with: " + "enable = [" + enable + "], player is null, ignore");
        }
    }

    @Override
    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        MLog.info(TAG, "setZOrderMediaOverlay called with: " + "isMediaOverlay = [" + isMediaOverlay + "]");
        if (mMultiLivePlayer != null) {
            mMultiLivePlayer.setZOrderMediaOverlay(isMediaOverlay);
        } else {
            MLog.info(TAG, "setZOrderMediaOverlay: " + "null mLivePlayer");
        }
    }

    /**
     * 截屏
     */
    @Override
    public Bitmap getVideoScreenshot() {
        Bitmap bitmap = null;
        if (mMultiLivePlayer != null) {
            bitmap = mMultiLivePlayer.getVideoBitmap();
        }
        MLog.info(TAG, "getVideoScreenshot called: %s", bitmap);
        return bitmap;
    }

    /**
     * stopVideoByUid
     */
    @Override
    public void stopVideoByUid(long uid) {
        if (mMultiLivePlayer != null) {
            // With no seat callback set, seat is -1, and updateVideoIndex then calls
            // removeLiveInfoBySeat2(-1).
            int seat = getSeatByUid(uid);
            MLog.info(TAG, "stopVideoByUid called with: uid: %d, seat: %d", uid, seat);
            updateVideoIndex(-1, seat);
        } else {
            MLog.info(TAG, "stopVideoByUid do nothing, player is null. " + "uid = [" + uid + "]");
        }
    }

    @Override
    public void stopVideoByVideoIndex(int videoIndex) {
        if (mMultiLivePlayer != null) {
            MLog.info(TAG, "stopVideoByVideoIndex called with: " + "videoIndex: %d", videoIndex);
            updateVideoIndex(-1, videoIndex);
        } else {
            MLog.info(TAG, "stopVideoByVideoIndex do nothing, player is null. " + "videoIndex = [" + videoIndex + "]");
        }
    }

    @Override
    public void setZOrderOnTop(boolean onTop) {
        MLog.info(TAG, "setZOrderOnTop called with: " + "onTop = [" + onTop + "]");
        if (mMultiLivePlayer != null) {
            mMultiLivePlayer.setZOrderOnTop(onTop);
        } else {
            MLog.info(TAG, "setZOrderOnTop: " + "null mLivePlayer");
        }
    }

    @Override
    public void stop() {
        MLog.info(TAG, "stop called");
        innerStopPlay();
    }

    private void innerStopPlay() {
        MLog.info(TAG, "innerStopPlay called");
        // stop only changes the state and disables video. The player, its view and the listeners
        // stay in place, so start can resume without calling initVideoView.
        updatePlayState(VideoPlayState.STOP);
        if (mMultiLivePlayer != null) {
            mMultiLivePlayer.setVideoEnabled(false);
        }
    }

    @Override
    public void release() {
        MLog.info(TAG, "release");
        innerRelease();
    }

    private void innerRelease() {
        MLog.info(TAG, "innerRelease called");
        // Listeners are removed first, so no live info or channel event reaches the player during
        // teardown. Clearing mHasInited lets initVideoView run again.
        ChannelStateManager.getInstance().removeChannelStateListener(this);
        LiveInfoChangeEventHandler.getInstance().removeLiveInfoChangeListener(this);

        mHasInited = false;
        innerStopPlay();
        if (mMultiLivePlayer != null) {
            // 清除
            mMultiLivePlayer.setRequestUpdateSeatHandler(null);
            destroyVideoView();
            mMultiLivePlayer = null;
        }
    }

    private List<VideoPosition> convertVideoRectToVideoPosition(VideoRect[] videoRects) {
        int len = videoRects.length;
        // Keeps the input order with one entry per rect; a null rect becomes a null position.
        List<VideoPosition> videoPositionList = new ArrayList<>(videoRects.length);
        for (int i = 0; i < len; i++) {
            videoPositionList.add(videoRectToVideoPosition(videoRects[i]));
        }
        return videoPositionList;
    }

    private VideoPosition videoRectToVideoPosition(VideoRect videoRect) {
        // Null maps to null, which is how an absent placeholder rect reaches the player.
        if (videoRect == null) {
            return null;
        }
        VideoPosition videoPosition = new VideoPosition();
        videoPosition.index = videoRect.index;
        videoPosition.height = videoRect.height;
        videoPosition.width = videoRect.width;
        videoPosition.left = videoRect.left;
        videoPosition.top = videoRect.top;
        return videoPosition;
    }


    @Override
    public void onAddLiveInfos(List<LiveInfo> liveInfos) {
        MLog.info(TAG, "onAddLiveInfos");
        innerAddVideos(new HashSet<>(liveInfos));
    }

    @Override
    public void onRemoveLiveInfos(List<LiveInfo> liveInfos) {
        MLog.info(TAG, "onRemoveLiveInfos");
        innerRemoveVideos(new HashSet<>(liveInfos));
    }

    @Override
    public void onUpdateLiveInfos(List<LiveInfo> oldLiveInfos, List<LiveInfo> liveInfos) {
        // Only the new list is used, and each info goes to updateLiveInfo2 whatever the play state
        // is.
        String liveInfoText = ToStringUtils.toStringOrEmpty(liveInfos);
        if (mMultiLivePlayer == null) {
            MLog.error(TAG, "onUpdateLiveInfos, player is null, return, liveInfos: %s", liveInfoText);
            return;
        }
        MLog.info(TAG, "onUpdateLiveInfos called with: " + "liveInfos = [" + liveInfoText + "]");
        for (LiveInfo liveInfo : liveInfos) {
            mMultiLivePlayer.updateLiveInfo2(liveInfo);
        }
    }

    private void innerAddVideos(Set<LiveInfo> liveInfos) {
        if (mMultiLivePlayer == null) {
            MLog.error(TAG, "innerAddVideos, player is null, return");
            return;
        }
        // The media view is ensured even when the state then causes the infos to be ignored. In
        // PAUSE the infos are still added to the player, and stopPlay is called right after.
        createAndAddVideoViewToContainerIfNeeded();
        if (mVideoPlayState == VideoPlayState.START) {
            MLog.info(TAG, "innerAddVideos, add liveinfo");
            mMultiLivePlayer.addLiveInfos2(liveInfos);
        } else if (mVideoPlayState == VideoPlayState.PAUSE) {
            MLog.info(TAG, "innerAddVideos, play state is pause, add live info and stop play");
            mMultiLivePlayer.addLiveInfos2(liveInfos);
            mMultiLivePlayer.stopPlay();
        } else {
            MLog.info(TAG, "innerAddVideos, play state is %s, ignore", mVideoPlayState);
        }
    }

    private void innerRemoveVideos(Set<LiveInfo> liveInfos) {
        if (mMultiLivePlayer == null) {
            return;
        }
        // Mirrors innerAddVideos: removal reaches the player only in START or PAUSE, with stopPlay
        // following in PAUSE; in STOP the removal is dropped.
        if (mVideoPlayState == VideoPlayState.START) {
            MLog.info(TAG, "innerRemoveVideos, remove live info");
            mMultiLivePlayer.removeLiveInfos(liveInfos);
        } else if (mVideoPlayState == VideoPlayState.PAUSE) {
            MLog.info(TAG, "innerRemoveVideos, play state is pase, remove live info and stop play");
            mMultiLivePlayer.removeLiveInfos(liveInfos);
            mMultiLivePlayer.stopPlay();
        } else {
            MLog.info(TAG, "innerRemoveVideos, play state is %s, ignore", mVideoPlayState);
        }
    }

    private void updatePlayState(VideoPlayState state) {
        MLog.info(TAG, "updatePlayState called with: " + "state = [" + state + "]");
        mVideoPlayState = state;
    }

    /**
     * 内部函数 播放器初始化
     *
     * @param context
     * @param videoRects
     */
    private void initPlayer(Context context, VideoRect[] videoRects, VideoRect placeholderVideoRect, Bitmap placeholderBitmap) {
        List<VideoPosition> videoPositions = convertVideoRectToVideoPosition(videoRects);
        VideoPosition placeholderVideoPosition = videoRectToVideoPosition(placeholderVideoRect);
        // The player gets this object as its seat request handler, plus the shared singleton event
        // handlers, and is stored in MultiLivePlayerHolder before its view is attached.
        mMultiLivePlayer = new MultiLivePlayer(videoPositions, placeholderVideoPosition, placeholderBitmap);
        mMultiLivePlayer.setRequestUpdateSeatHandler(this);
        // 播放器事件
        mMultiLivePlayer.setPlayerEventHandler(PlayerEventHandler.Companion.getInstance());
        // 需要监听视频质量事件
        mMultiLivePlayer.setQosEventHandler(QosEventHandler.getInstance());
        // PlayerViewer 事件
        mMultiLivePlayer.setViewerEventHandler(ViewerEventHandler.getInstance());
        // StreamEvent 事件
        mMultiLivePlayer.setStreamEventHandler(StreamEventHandler.getInstance());

        MultiLivePlayerHolder.getInstance().setMultiLivePlayer(mMultiLivePlayer);
        createAndAddVideoViewToContainerIfNeeded();
    }

    private void createAndAddVideoViewToContainerIfNeeded() {
        if (mMultiLivePlayer == null) {
            MLog.error(TAG, "createMediaView failed, multi live player is null");
            return;
        }
        // Each guard leaves the container unchanged: no player, the media trans SDK not installed,
        // or a view already attached. A new view is added to fill the container.
        if (!YYLiveKitInitializer.instance.isMediaTransSdkInstalled()) {
            MLog.error(TAG, "createMediaView failed, media trans sdk is not installed");
            return;
        }
        if (mVideoView != null) {
            Log.i(TAG, "createAndAddVideoViewToContainer ignore, mVideoView is not null");
            return;
        }
        MLog.info(TAG, "createAndAddVideoViewToContainer called");
        mVideoView = mMultiLivePlayer.createMediaView(mContext);
        mVideoContainer.addView(mVideoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public int getSeatByUid(long uid) {
        // Returns -1 when no callback is set; otherwise returns the callback's answer unchanged.
        if (mUpdateVideoSeatCallback == null) {
            MLog.info(TAG, "getSeatByUid uid: %d, callback is null, return -1", uid);
            return -1;
        }
        int seatIndex = mUpdateVideoSeatCallback.getSeatIndexByUid(uid);
        MLog.info(TAG, "getSeatByUid uid: %d, seat: %d", uid, seatIndex);
        return seatIndex;
    }

    private void destroyVideoView() {
        MLog.info(TAG, "destroyVideoView called");
        // Without a player nothing happens, not even clearing mVideoView. With a player, its media
        // view is destroyed and removed from the container if both exist, and the field is reset
        // so a later create builds a new view.
        if (mMultiLivePlayer != null) {
            mMultiLivePlayer.destroyMediaView();
            if (mVideoContainer != null && mVideoView != null) {
                mVideoContainer.removeView(mVideoView);
            }
            mVideoView = null;
        }
    }

    /**
     * 监听频道状态, 离开频道后直接 release view
     */
    @Override
    public void onChange(String fieldName) {
        // Every field change triggers this check, but only the LEAVED state releases; release also
        // unregisters this listener.
        FlowChannelState currentChannelState = ChannelStateManager.getInstance().getChannelState();
        if (currentChannelState == FlowChannelState.LEAVED) {
            onLeaveChannel(fieldName);
        }
    }

    private void onLeaveChannel(String fieldName) {
        MLog.info(TAG, "onLeaveChannel called with: " + "tag = [" + fieldName + "]");
        innerRelease();
    }
}
