// Stand-in for the alpha-video player SDK's config (com.yy.y2aplayerandroid.player.Y2AConfig). The stand-in draws
// through GLSurfaceView, whose GL thread and EGL Android provides, so that view is always chosen.
package com.yy.y2aplayerandroid.player;

public final class Y2AConfig {
    private Y2AConfig() {}

    public static boolean useGlSurfaceView() { return true; }
}
