/* Stand-in for the Pangle (bytedance openadsdk) ad SDK: ad services are not rebuilt. Ads are plain ones made from the request (AdSlot); members the app calls only. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static TTAdManager manager;

    private TTAdSdk() {}

    public static synchronized void init(Context context, TTAdConfig config) {
        manager = new TTAdManager(context.getApplicationContext());
    }

    /** Null until init has run. */
    public static synchronized TTAdManager getAdManager() {
        return manager;
    }
}
