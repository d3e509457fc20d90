// Stand-in for the alpha-video player SDK's GL view (com.yy.y2aplayerandroid.player.IY2AGLView): runs the player's
// work on its GL thread and draws frames through the renderer.
package com.yy.y2aplayerandroid.player;

import android.view.View;

public interface IY2AGLView {
    void glQueueEvent(Runnable event);

    void glClearQueueEvents();

    void glPause();

    void setGlZOrderOnTop(boolean onTop);

    void setPlayerUID(int uid);

    void setGlViewRenderer(IY2AGLViewRenderer renderer);

    View getGlView();
}
