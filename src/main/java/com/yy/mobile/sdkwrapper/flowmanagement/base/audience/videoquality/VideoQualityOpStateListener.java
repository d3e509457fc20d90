package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality;

import androidx.annotation.Nullable;

import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.QualityOpState;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality2;

import tv.athena.live.streamaudience.audience.streamline.YlkLine;

/**
 * 观众端清晰度请求处理状态监听
 */
public interface VideoQualityOpStateListener {
    /**
     * 通知清晰度请求处理状态变化
     * @param oldState 旧状态
     * @param newState 新状态
     * @param selectedLine 失败状态时的 line
     * @param selectedQuality 失败状态时请求的清晰度
     */
    void onQualityOpStateChanged(QualityOpState oldState, QualityOpState newState, @Nullable YlkLine selectedLine, @Nullable VideoQuality2 selectedQuality);
}
