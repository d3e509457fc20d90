/*
 * Single process-wide point that fans out audience video quality events. Each notify method
 * fetches the current listener list from its handler singleton at call time and calls each
 * listener in turn on the caller's thread. Three methods serve quality-change listeners: the
 * subscribed qualities, the full per-line map and the quality for one line. One method serves
 * operation-state listeners. Arguments pass through unchanged, including a null line or quality.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoquality;

import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.AndienceVideoQualityEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.AudienceQualityOpStateEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.QualityOpState;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality.VideoQualityOpStateListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality.VideoQualityChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality2;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

import tv.athena.live.streamaudience.audience.streamline.YlkLine;

public class AudienceVideoQualityNotifyCenter {
    private static final String TAG = "AudienceVideoQualityNotifyCenter";

    /**
     * The constructor is private, so the only instance comes from getInstance.
     */
    private AudienceVideoQualityNotifyCenter() {

    }

    public void notifyAudienceVideoQualityChange(List<VideoQuality2> subscribeQualityList) {
        List<VideoQualityChangeListener> qualityChangeListeners = AndienceVideoQualityEventHandler.getInstance().getQualityChangeListeners();
        for (VideoQualityChangeListener qualityChangeListener : qualityChangeListeners) {
            qualityChangeListener.onVideoQualitiesChanged(subscribeQualityList);
        }
    }

    public void notifyStreamLineInfoChange(Map<Integer, List<VideoQuality2>> fullQualityList) {
        List<VideoQualityChangeListener> qualityChangeListeners = AndienceVideoQualityEventHandler.getInstance().getQualityChangeListeners();
        for (VideoQualityChangeListener qualityChangeListener : qualityChangeListeners) {
            qualityChangeListener.onFullQualityLinesChanged(fullQualityList);
        }
    }

    public void notifyCurStreamLineChange(Integer line, VideoQuality2 videoQuality) {
        List<VideoQualityChangeListener> qualityChangeListeners = AndienceVideoQualityEventHandler.getInstance().getQualityChangeListeners();
        for (VideoQualityChangeListener qualityChangeListener : qualityChangeListeners) {
            qualityChangeListener.onQualityChangedForLine(line, videoQuality);
        }

    }

    public void notifyVideoQualityOpStateChange(QualityOpState preState, QualityOpState curState,
                                                @Nullable YlkLine curLine, @Nullable VideoQuality2 dstQuality) {
        // Operation-state listeners come from a separate handler, so a listener registered only
        // for quality changes does not see state transitions.
        List<VideoQualityOpStateListener> opStateListeners = AudienceQualityOpStateEventHandler.getInstance().getOpStateListeners();
        for (VideoQualityOpStateListener opStateListener : opStateListeners) {
            opStateListener.onQualityOpStateChanged(preState, curState, curLine, dstQuality);
        }

    }

    public static AudienceVideoQualityNotifyCenter getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Holder idiom: the instance is created the first time getInstance touches Holder, and JVM
     * class initialization makes that creation happen once.
     */
    private static class Holder {
        private static final AudienceVideoQualityNotifyCenter INSTANCE = new AudienceVideoQualityNotifyCenter();
    }
}
