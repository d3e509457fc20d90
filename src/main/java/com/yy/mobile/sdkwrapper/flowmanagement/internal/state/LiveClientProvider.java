/*
 * Lazily fetches the YLKLive singleton on first request and hands back the cached reference
 * afterward.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.state;

import tv.athena.live.streambase.YLKLive;

/**
 * 描述: 统一获取liveClient实例的类
 */
public class LiveClientProvider {
    private static YLKLive liveClient;

    public static YLKLive getLiveClient() {
        if (liveClient == null) {
            liveClient = YLKLive.getInstance();
        }
        return liveClient;
    }
}
