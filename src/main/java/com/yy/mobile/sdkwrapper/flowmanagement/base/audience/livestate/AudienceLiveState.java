/*
 * Declares read-only queries about the live room on the audience side: whether the anchor paused
 * preview, several mode flags, a seat's role and a context id by index.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.livestate;

import androidx.annotation.Nullable;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.GamePlayLiveRole;

/**
 * 观众相关直播间信息查询
 */
public interface AudienceLiveState {

    /**
     * 主播是否暂停预览流
     *
     * @return true为暂停了
     */
    boolean isAnchorPreviewStop();

    boolean isTransLianmai();

    boolean isFightBoss();

    boolean isArenaLive();

    GamePlayLiveRole getLianMaiRole(int mSeat);

    int getBuzAuthCtxId(int i);

    @Nullable
    Boolean isFirstMicMobileLiveStreaming();
}
