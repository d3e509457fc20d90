/*
 * Declares a screenshot request for the anchor at a mic position, with the result handed to a
 * ScreenShotCallback rather than returned.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.screenshot;

import tv.athena.live.streamaudience.audience.play.screenshot.ScreenShotCallback;

public interface VideoScreenshotProvider {
    /**
     * 获取对应麦上主播的截图
     */
    void getVideoScreenshot(int micPosition, ScreenShotCallback callback);
}
