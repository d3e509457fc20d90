/*
 * Declares init, per-video startPreload and release for preloading video resources.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.preload;

import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid.AbsVideoId;

/**
 * 视频资源预下载
 */
public interface VideoPreloader {
    void init();

    void startPreload(AbsVideoId videoId);

    void release();
}
