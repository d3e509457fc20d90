/*
 * Detects that the stream line in use has disappeared from the full line list between two
 * successive updates, and reports this through a callback. It keeps the previous full line map and
 * compares each new map with it in updateStreamLineInfo. The stored map is dropped when the
 * channel is left, when the room role changes and when a no-video-stream event arrives. The first
 * update after any of these only sets a new baseline and cannot report a break. The constructor
 * registers the object with the channel state manager and the event registry.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoquality;

import com.yy.base.logger.MLog;
import com.yy.mobile.dispatcher.ClassAnnotation;
import com.yy.mobile.dispatcher.EventRegistry;
import com.yy.mobile.sdkwrapper.flowmanagement.event.stream.NoVideoStreamEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.AudienceVideoQualityManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.listener.ChannelStateListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelState;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.ChannelStateManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality2;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.state.RoleManager;

import java.util.List;
import java.util.Map;

import tv.athena.live.streamaudience.audience.streamline.YlkLine;

class CurLineBrokenDetector implements ChannelStateListener {
    private static final String TAG = "CurLineBrokenDetector";

    interface LineBrokenCallback {
        /**
         * Receives the sort index of the line that disappeared.
         */
        void onCurrentLineBroken(int curLine);
    }

    //全量流信息
    private Map<Integer, List<VideoQuality2>> mFullLineQuality;
    //当前线路
    private int mCurrentLine = 0;

    //直播房间角色
    private int mRole = 0;

    private LineBrokenCallback mLineBrokenCallback;

    /**
     * The role is captured here as 0 for audience and 1 otherwise, and serves as the baseline for
     * later role-change checks. The callback must be non-null because it is called without a
     * check.
     */
    CurLineBrokenDetector(LineBrokenCallback callback) {
        mRole = RoleManager.getInstance().isAudience() ? 0 : 1;
        mLineBrokenCallback = callback;
        ChannelStateManager.getInstance().registerStateListener(this);
        EventRegistry.register(this);
    }

    @Override
    public void onChange(String event) {
        FlowChannelState channelState = ChannelStateManager.getInstance().getState();
        MLog.info(TAG, "channel state change: " + event + ", state=" + channelState);

        // Leaving the channel resets the current line and the stored map, so nothing from the old
        // channel is compared.
        if (channelState == FlowChannelState.LEAVED) {
            mCurrentLine = 0;
            mFullLineQuality = null;
        }
    }


    /**
     * 更新线路列表
     */
    void updateStreamLineInfo(Map<Integer, List<VideoQuality2>> fullLineQuality, YlkLine curYlkLine) {
        //角色切换时重置
        resetFullLineQualitiesIfRoleChange();
        MLog.info(TAG, "[updateStreamLineInfo] curLineQuality=" + fullLineQuality);

        Map<Integer, List<VideoQuality2>> preFullLineQuality = mFullLineQuality;
        MLog.info(TAG, "[updateStreamLineInfo] preLineQuality=" + preFullLineQuality);

        // The new map is stored before the early returns, so even a call that reports nothing
        // becomes the baseline for the next comparison.
        mFullLineQuality = fullLineQuality;

        MLog.info(TAG, "curYlkLine=" + curYlkLine);
        if (curYlkLine == null || curYlkLine.getLineSort() < 0) {
            return;
        }

        // A line the previous map never had cannot count as broken. This also covers the first
        // update, when the previous map is null.
        if (preFullLineQuality == null || !preFullLineQuality.containsKey(curYlkLine.getLineSort())) {
            return;
        }

        if (fullLineQuality == null || fullLineQuality.size() <= 0 || fullLineQuality.containsKey(curYlkLine.getLineSort())) {
            return;
        }

        //当前使用线路断开
        MLog.info(TAG, "notifyLineBroken, mCurrentLine=%d, preFullLine=%s", curYlkLine.getLineSort(), preFullLineQuality);
        mLineBrokenCallback.onCurrentLineBroken(curYlkLine.getLineSort());
    }

    private void resetFullLineQualitiesIfRoleChange() {
        int curRole = RoleManager.getInstance().isAudience() ? 0 : 1;
        // On a role change the previous map is discarded, so this update is not compared with
        // lines seen under the other role.
        if (curRole != mRole) {
            MLog.info(TAG, "Role changed, pre=%d, cur=%d", mRole, curRole);
            mFullLineQuality = null;
            mRole = curRole;
        }
    }

    void onUpdateCurStreamLine(Integer line) {
        MLog.info(TAG, "onUpdateCurStreamLine,curLine=%d", line);
        mCurrentLine = line;
    }

    private void updateCurLine() {
        List<VideoQuality2> usableQualities = AudienceVideoQualityManager.getInstance().getAvailableVideoQualities();
        if (usableQualities == null || usableQualities.size() == 0) {
            return;
        }

        mCurrentLine = AudienceVideoQualityManager.getInstance().getCurrentVideoLine();
    }

    @ClassAnnotation(handlerClass = NoVideoStreamEvent.class)
    public void onNoVideoStreamEvent(NoVideoStreamEvent event) {
        MLog.info(TAG, "onNoVideoStreamEvent:" + event);
        // Dropping the map means the next update only sets a baseline and cannot report a break.
        mFullLineQuality = null;
    }

}
