// Stand-in for the alpha-video player SDK's GLSurfaceView (com.yy.y2aplayerandroid.player.Y2AGLSurfaceView): a
// translucent OpenGL ES 2 surface whose GL thread runs the queued player work and draws every frame through the
// renderer.
package com.yy.y2aplayerandroid.player;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Y2AGLSurfaceView extends GLSurfaceView implements IY2AGLView, GLSurfaceView.Renderer {
    private final List<Runnable> pending = new ArrayList<>();
    private IY2AGLViewRenderer renderer;
    private int playerUID;

    public Y2AGLSurfaceView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setRenderer(this);
        setRenderMode(RENDERMODE_CONTINUOUSLY);
    }

    /** Work runs on the GL thread before the next frame; cleared work never runs. */
    @Override
    public void glQueueEvent(Runnable event) {
        synchronized (pending) {
            pending.add(event);
        }
        queueEvent(this::runPending);
    }

    private void runPending() {
        List<Runnable> work;
        synchronized (pending) {
            work = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : work) r.run();
    }

    @Override
    public void glClearQueueEvents() {
        synchronized (pending) {
            pending.clear();
        }
    }

    @Override
    public void glPause() { onPause(); }

    @Override
    public void setGlZOrderOnTop(boolean onTop) { setZOrderOnTop(onTop); }

    @Override
    public void setPlayerUID(int uid) { playerUID = uid; }

    public int getPlayerUID() { return playerUID; }

    @Override
    public void setGlViewRenderer(IY2AGLViewRenderer r) { renderer = r; }

    @Override
    public View getGlView() { return this; }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (renderer != null) renderer.onInnerSurfaceCreated();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (renderer != null) renderer.onInnerSurfaceChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (renderer != null) renderer.onInnerDrawFrame();
    }
}
