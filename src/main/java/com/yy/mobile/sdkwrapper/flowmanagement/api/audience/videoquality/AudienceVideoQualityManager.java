/*
 * Controls audience video quality through a single shared facade. Callers can switch line or
 * quality, read the selected and available qualities and the line layout, and register change and
 * operation-state listeners. Each method passes its arguments and result unchanged to the
 * AudienceVideoQualityManagerImpl instance fetched in the constructor. State such as the current
 * line and the selected quality lives in that delegate, and this class keeps none.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality;

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality.VideoQualityChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality.VideoQualityController;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality.VideoQualityOpStateListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality2;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoquality.AudienceVideoQualityManagerImpl;

import java.util.List;
import java.util.Map;

import tv.athena.live.streamaudience.audience.streamline.YlkLine;

/**
 * 观众端清晰度管理器
 */
public class AudienceVideoQualityManager implements VideoQualityController {

    private static class Holder {
        private static final AudienceVideoQualityManager INSTANCE = new AudienceVideoQualityManager();
    }

    public static AudienceVideoQualityManager getInstance() {
        return Holder.INSTANCE;
    }

    private VideoQualityController mManager;

    private AudienceVideoQualityManager() {
        // The delegate is fetched once, when the holder builds the singleton, so all callers share
        // it.
        mManager = AudienceVideoQualityManagerImpl.Companion.getInstance();
    }


    @Override
    public void switchVideoQualityLine(int videoLineId) {
        // Changes only the line. The delegate decides which quality then applies.
        mManager.switchVideoQualityLine(videoLineId);
    }

    @Override
    public void switchVideoQuality(VideoQuality2 videoQuality, int videoQualityLineId) {
        // This overload names both the target quality and the line id to switch to.
        mManager.switchVideoQuality(videoQuality, videoQualityLineId);
    }

    @Override
    public void switchVideoQuality(VideoQuality2 videoQuality, int lineOrder, int videoQualityOrder) {
        // This overload identifies the target by the two order values passed, not by a line id.
        mManager.switchVideoQuality(videoQuality, lineOrder, videoQualityOrder);
    }

    @Override
    public void switchVideoQuality(VideoQuality2 videoQuality) {
        // This overload gives only the quality, so the delegate chooses the line.
        mManager.switchVideoQuality(videoQuality);
    }

    @Override
    public VideoQuality2 getSelectedVideoQuality() {
        return mManager.getSelectedVideoQuality();
    }

    @Override
    public List<VideoQuality2> getAvailableVideoQualities() {
        return mManager.getAvailableVideoQualities();
    }

    @Override
    public void addVideoQualityChangeListener(VideoQualityChangeListener listener) {
        // Registration passes straight to the delegate, and this facade keeps no listener list of
        // its own.
        mManager.addVideoQualityChangeListener(listener);
    }

    @Override
    public void removeVideoQualityChangeListener(VideoQualityChangeListener listener) {
        mManager.removeVideoQualityChangeListener(listener);
    }

    @Override
    public int getCurrentVideoLine() {
        return mManager.getCurrentVideoLine();
    }

    @Override
    public YlkLine findCurrentYlkLine() {
        // Returns whatever YlkLine the delegate finds for the current line, including any null it
        // yields.
        return mManager.findCurrentYlkLine();
    }

    @Override
    public List<Integer> getCurrentQualityVideoLines() {
        return mManager.getCurrentQualityVideoLines();
    }

    @Override
    public Map<Integer, List<VideoQuality2>> getFullQualityVideoLines() {
        // Integer keys map to lists of qualities, exactly as the delegate builds the map.
        return mManager.getFullQualityVideoLines();
    }

    @Override
    public void addVideoQualityOpStateListener(VideoQualityOpStateListener listener) {
        mManager.addVideoQualityOpStateListener(listener);
    }

    @Override
    public void removeVideoQualityOpStateListener(VideoQualityOpStateListener listener) {
        mManager.removeVideoQualityOpStateListener(listener);
    }
}
