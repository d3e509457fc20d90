/*
 * Receives three kinds of quality updates: the available quality list, the full map of qualities
 * per line number, and the quality now chosen for one line.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality2;

import java.util.List;
import java.util.Map;

public interface VideoQualityChangeListener {
    /**
     * 当前可用的清晰度列表发生变化
     */
    void onVideoQualitiesChanged(List<VideoQuality2> videoQualities);

    void onFullQualityLinesChanged(Map<Integer, List<VideoQuality2>> videoQualityLines);

    void onQualityChangedForLine(Integer line, VideoQuality2 currentQuality);
}
