/*
 * Provides video screenshot capture as a single process-wide instance that passes each request
 * unchanged to the shared AudienceScreenshotManagerImpl instance. Its only state is that delegate.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.screenshot;

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.screenshot.VideoScreenshotProvider;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.screenshot.AudienceScreenshotManagerImpl;

import tv.athena.live.streamaudience.audience.play.screenshot.ScreenShotCallback;

/**
 * 视频截图管理器
 */
public class AudienceScreenshotManager implements VideoScreenshotProvider {

    /**
     * The delegate is fetched once, when the singleton is built, so every later call reaches the
     * same object.
     */
    private VideoScreenshotProvider mManager = AudienceScreenshotManagerImpl.Companion.getInstance();

    @Override
    public void getVideoScreenshot(int width, ScreenShotCallback screenShotCallback) {
        mManager.getVideoScreenshot(width, screenShotCallback);
    }

    /**
     * The holder class is not loaded until getInstance first runs, so the instance is created
     * lazily, and JVM class initialization makes that creation thread safe.
     */
    private static class Holder {
        private static final AudienceScreenshotManager INSTANCE = new AudienceScreenshotManager();
    }

    public static AudienceScreenshotManager getInstance() {
        return Holder.INSTANCE;
    }

    private AudienceScreenshotManager() {
    }
}
