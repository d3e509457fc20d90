// Stand-in for the video renderer SDK's vsync registry (com.yy.videoplayer.videoview.RenderRegistry): while any
// listener is registered, each display frame (Choreographer on the main thread) calls OnVsyncArrived with the
// frame time in ms.
package com.yy.videoplayer.videoview;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.util.concurrent.CopyOnWriteArrayList;

public final class RenderRegistry implements Choreographer.FrameCallback {
    public interface RenderListener {
        void OnVsyncArrived(long miliTimestamp);
    }

    private static final RenderRegistry INSTANCE = new RenderRegistry();
    private final CopyOnWriteArrayList<RenderListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean running;

    public static RenderRegistry instance() { return INSTANCE; }

    public static RenderRegistry getInstance() { return INSTANCE; }

    public void register(RenderListener listener) {
        if (listener == null || listeners.contains(listener)) return;
        listeners.add(listener);
        main.post(this::startIfNeeded);
    }

    public void unregister(RenderListener listener) { listeners.remove(listener); }

    public int listenerCount() { return listeners.size(); }

    private void startIfNeeded() {
        if (!running && !listeners.isEmpty()) {
            running = true;
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (listeners.isEmpty()) {
            running = false;
            return;
        }
        long ms = frameTimeNanos / 1_000_000L;
        for (RenderListener l : listeners) l.OnVsyncArrived(ms);
        Choreographer.getInstance().postFrameCallback(this);
    }
}
