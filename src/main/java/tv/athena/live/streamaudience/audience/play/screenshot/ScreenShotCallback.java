/*
 * Receives a screenshot result; callers here pass null when no capture was made.
 */
package tv.athena.live.streamaudience.audience.play.screenshot;

import android.graphics.Bitmap;

public interface ScreenShotCallback {

    /**
     * 截图返回
     *
     * @param bitmap 截图
     */
    void onScreenShot(Bitmap bitmap);
}
