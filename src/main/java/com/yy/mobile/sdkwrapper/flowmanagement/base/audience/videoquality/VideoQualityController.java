/*
 * Declares the audience-side video quality API: listeners for request state and quality changes,
 * switching by quality, by line or by both, and queries for available qualities, the selected
 * quality, lines and the current line.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality2;

import java.util.List;
import java.util.Map;

import tv.athena.live.streamaudience.audience.streamline.YlkLine;

/**
 * 观众视频清晰度控制详情
 */
public interface VideoQualityController {

    void addVideoQualityOpStateListener(VideoQualityOpStateListener listener);

    void removeVideoQualityOpStateListener(VideoQualityOpStateListener listener);

    /**
     * Registered listeners receive the callbacks declared in VideoQualityChangeListener.
     */
    void addVideoQualityChangeListener(VideoQualityChangeListener listener);

    void removeVideoQualityChangeListener(VideoQualityChangeListener listener);

    /**
     * 清晰度切换
     *
     * @param targetVideoQuality 目标清晰度
     */
    @Deprecated
    void switchVideoQuality(VideoQuality2 targetVideoQuality);

    /**
     * 清晰度切换
     *
     * @param targetVideoQuality 目标清晰度
     * @param line               目标线路
     */
    void switchVideoQuality(VideoQuality2 targetVideoQuality, int line);

    void switchVideoQualityLine(int defaultLine);

    List<VideoQuality2> getAvailableVideoQualities();

    VideoQuality2 getSelectedVideoQuality();

    List<Integer> getCurrentQualityVideoLines();

    /**
     * @return 当前线路
     */
    int getCurrentVideoLine();

    Map<Integer, List<VideoQuality2>> getFullQualityVideoLines();

    /**
     * Returns the current line as the streaming library's YlkLine object, where
     * getCurrentVideoLine gives only its int id.
     */
    YlkLine findCurrentYlkLine();

    void switchVideoQuality(VideoQuality2 targetVideoQuality, int line, int i);
}
