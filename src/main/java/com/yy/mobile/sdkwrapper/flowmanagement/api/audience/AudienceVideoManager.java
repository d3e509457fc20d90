/*
 * Gives callers one shared audience video manager that forwards every call unchanged to the object
 * returned by AudienceVideoManagerImpl.getInstance(). The nested holder class builds that single
 * instance the first time getInstance is called, and JVM class initialization makes that creation
 * happen once even under concurrent calls.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience;

import androidx.annotation.Nullable;

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.video.IAudienceVideoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.AudienceVideoManagerImpl;

/**
 * public api
 */
public class AudienceVideoManager implements IAudienceVideoManager {
    private AudienceVideoManager() {
    }

    /**
     * The delegate is fetched once, while the single instance is being constructed, and is kept
     * for the rest of the process.
     */
    private IAudienceVideoManager mManager = AudienceVideoManagerImpl.getInstance();

    @Override
    public boolean isChannelHasVideo() {
        return mManager.isChannelHasVideo();
    }

    @Override
    public void setVideoNeedMixture(boolean isVideoNeedMixture) {
        mManager.setVideoNeedMixture(isVideoNeedMixture);
    }

    @Override
    public void setVideoNeedMixture(boolean forceNotReset, boolean isVideoNeedMixture) {
        mManager.setVideoNeedMixture(forceNotReset, isVideoNeedMixture);
    }

    /**
     * The nullable Boolean from the delegate is returned as is, so callers must check for null
     * before unboxing.
     */
    @Nullable
    @Override
    public Boolean isVideoMixture() {
        return mManager.isVideoMixture();
    }

    @Override
    public void enableVideoLowLatency() {
        mManager.enableVideoLowLatency();
    }

    @Override
    public void disableVideoLowLatency() {
        mManager.disableVideoLowLatency();
    }

    private static class Holder {
        private static final AudienceVideoManager INSTANCE = new AudienceVideoManager();
    }

    /**
     * Loading Holder here is what triggers construction, so nothing is built until the first call.
     */
    public static AudienceVideoManager getInstance() {
        return Holder.INSTANCE;
    }
}
