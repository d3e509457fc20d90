/*
 * Gives callers one shared view of the audience side's live state by forwarding every
 * AudienceLiveState query to AudienceMetadataManagerImpl.getInstance(). The single instance is
 * built lazily through the nested holder class, and no state is kept here beyond the delegate
 * reference.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.metadata;

import androidx.annotation.Nullable;

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.livestate.AudienceLiveState;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.GamePlayLiveRole;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.metadata.AudienceMetadataManagerImpl;

/**
 * 观众端相关状态信息, 用于业务层外部的调用.
 *
 * 功能模块内部业务状态对外信息
 *
 */
public class AudienceMetadataManager implements AudienceLiveState {

    /**
     * Captured once when the single instance is built; every query below reads from this delegate.
     */
    private AudienceLiveState mManager = AudienceMetadataManagerImpl.getInstance();

    @Override
    public boolean isTransLianmai() {
        return mManager.isTransLianmai();
    }

    @Override
    public boolean isArenaLive() {
        return mManager.isArenaLive();
    }

    @Override
    public boolean isAnchorPreviewStop() {
        return mManager.isAnchorPreviewStop();
    }

    @Override
    public GamePlayLiveRole getLianMaiRole(int anchorCount) {
        // The anchor count is passed through as is; the role comes entirely from the delegate.
        return mManager.getLianMaiRole(anchorCount);
    }

    @Override
    public int getBuzAuthCtxId(int bizCode) {
        // The business code is passed through unchanged, and the context id comes from the
        // delegate.
        return mManager.getBuzAuthCtxId(bizCode);
    }

    @Nullable
    @Override
    public Boolean isFirstMicMobileLiveStreaming(){
        // Null means the delegate has no answer, which is a third result separate from true and
        // false.
        return mManager.isFirstMicMobileLiveStreaming();
    }
    /**
     * 是否在 FightBoss 战局中
     */
    @Override
    public boolean isFightBoss() {
        return mManager.isFightBoss();
    }
    private static class Holder {
        private static final AudienceMetadataManager INSTANCE = new AudienceMetadataManager();
    }

    public static AudienceMetadataManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The private constructor leaves getInstance as the only way to get the instance.
     */
    private AudienceMetadataManager() {
    }
}
