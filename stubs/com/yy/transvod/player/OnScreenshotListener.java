// Stand-in for the transvod player SDK's screenshot callback (com.yy.transvod.player).
package com.yy.transvod.player;

import android.graphics.Bitmap;

/** The shot of the current frame, null when nothing is shown. */
public interface OnScreenshotListener {
    void onScreenshot(Bitmap bitmap);
}
