// Stand-in for the alpha-video player SDK's TextureView variant (com.yy.y2aplayerandroid.player.Y2AGLTextureView).
// The stand-in's Y2AConfig always picks the GLSurfaceView, so this view only runs the queued player work, in
// order, on its own thread; it draws nothing.
package com.yy.y2aplayerandroid.player;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.TextureView;
import android.view.View;

public class Y2AGLTextureView extends TextureView implements IY2AGLView {
    private final HandlerThread thread = new HandlerThread("y2a-gl");
    private final Handler handler;
    private IY2AGLViewRenderer renderer;
    private int playerUID;

    public Y2AGLTextureView(Context context) {
        super(context);
        setOpaque(false);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @Override
    public void glQueueEvent(Runnable event) { handler.post(event); }

    @Override
    public void glClearQueueEvents() { handler.removeCallbacksAndMessages(null); }

    @Override
    public void glPause() { handler.removeCallbacksAndMessages(null); }

    @Override
    public void setGlZOrderOnTop(boolean onTop) { bringToFront(); }

    @Override
    public void setPlayerUID(int uid) { playerUID = uid; }

    @Override
    public void setGlViewRenderer(IY2AGLViewRenderer r) { renderer = r; }

    @Override
    public View getGlView() { return this; }
}
