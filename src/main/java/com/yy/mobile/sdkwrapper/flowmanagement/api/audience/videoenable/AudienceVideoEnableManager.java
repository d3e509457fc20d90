/*
 * Keeps one shared flag that says whether audience-side video is enabled. It starts as true.
 * Callers set it, read it, or reset it to true, and every access writes a log line.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoenable;

import com.yy.base.logger.MLog;

/**
 * 管理观众端使能视频是开启还是关闭
 */
public class AudienceVideoEnableManager {
    private static final String TAG = "AudienceVideoEnableManager";

    private static class Holder {
        private static final AudienceVideoEnableManager INSTANCE = new AudienceVideoEnableManager();
    }

    public static AudienceVideoEnableManager getInstance() {
        return Holder.INSTANCE;
    }

    private AudienceVideoEnableManager() {
    }

    /**
     * 当前视频是否开启。默认开启
     */
    private boolean mIsVideoEnabled = true;

    /**
     * 设置视频开启还是关闭
     * @param isVideoEnable 开启/关闭
     *
     */
    public void setVideoEnable(boolean isVideoEnable) {
        MLog.info(TAG, "AudienceVideoEnableManager setVideoEnable called with: isVideoEnable = ["
                + isVideoEnable + "]");
        mIsVideoEnabled = isVideoEnable;
    }

    /**
     * 视频是否开启
     * @return 如果开启，返回true。开启为默认值
     */
    public boolean isVideoEnable() {
        // Logs on every read, so code that polls this flag adds a log entry on each check.
        MLog.info(TAG, "isVideoEnable: %b", mIsVideoEnabled);
        return mIsVideoEnabled;
    }

    /**
     * 状态重置
     */
    public void reset() {
        MLog.info(TAG, "reset called");
        // Reset restores true, not false, so it matches the field's initial value.
        mIsVideoEnabled = true;
    }
}
