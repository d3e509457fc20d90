/*
 * Callback pair that receives either a produced Bitmap or the Throwable that stopped it.
 */
package com.yy.mobile.sdkwrapper.video.callback;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);

    void onError(Throwable throwable);
}
