// Stand-in for the alpha-video player SDK's GL renderer callbacks (com.yy.y2aplayerandroid.player.IY2AGLViewRenderer).
package com.yy.y2aplayerandroid.player;

public interface IY2AGLViewRenderer {
    void onInnerSurfaceCreated();

    void onInnerSurfaceChanged(int width, int height);

    void onInnerDrawFrame();
}
