/*
 * Tells a listener when a Surface becomes available and when it is torn down.
 */
package com.yy.mobile.sdkwrapper.video.callback;

import android.view.Surface;

public interface SurfaceListener {
    void onSurfaceCreated(Surface surface);

    void onSurfaceDestroyed(Surface surface);
}
