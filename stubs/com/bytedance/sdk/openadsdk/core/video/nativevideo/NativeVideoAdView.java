/* Stand-in for the Pangle (bytedance openadsdk) ad SDK: ad services are not rebuilt. Ads are plain ones made from the request (AdSlot); members the app calls only. */
package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.content.Context;
import android.widget.FrameLayout;

/** The feed ad's video view: plays nothing; attached to a window it reports the video's start and, at once, its end (100%). */
public class NativeVideoAdView extends FrameLayout {
    private c.a_2 listener;
    private boolean quiet;

    public NativeVideoAdView(Context context) {
        super(context);
    }

    public void setIsQuiet(boolean quiet) { this.quiet = quiet; }

    public void setNativeVideoAdListener(c.a_2 listener) { this.listener = listener; }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.a();
            listener.a(0L, 100);
        }
    }
}
