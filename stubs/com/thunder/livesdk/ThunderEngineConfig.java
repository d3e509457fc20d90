// Stand-in for the media SDK's engine configuration (com.thunder.livesdk.ThunderEngineConfig).
package com.thunder.livesdk;

import android.content.Context;

public class ThunderEngineConfig {
    public Context context;
    public String appId;
    public long sceneId;
    public int areaType;
    public int serverDomain;
    public ThunderEventHandler handler;
}
