// Stand-in for the transvod player SDK's output render base (com.yy.transvod.opengles.OpenGLRender): an output
// view for one player and a GL thread that gets the view's surface events (2401 surface created, 2402 redraw,
// 2404 size changed: arg1 x arg2, 2405 frame available). The stand-in draws nothing; its GL thread keeps the
// surface state the messages describe.
package com.yy.transvod.opengles;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;

public abstract class OpenGLRender {
    public static final int MSG_SURFACE_CREATED = 2401;
    public static final int MSG_REDRAW = 2402;
    public static final int MSG_SIZE_CHANGED = 2404;
    public static final int MSG_FRAME_AVAILABLE = 2405;

    protected final Object mLock = new Object();
    protected Handler mGLThread;
    protected final EglCore mEglCore = new EglCore();
    protected int mPlayerUID;
    protected Context mContext;
    protected int mVideoType;

    private volatile boolean renderAvailable;
    private volatile boolean surfaceCreated;
    private volatile int surfaceWidth;
    private volatile int surfaceHeight;
    private volatile int framesAvailable;
    private HandlerThread thread;

    public void init(Context context, Object view, int videoType) {
        mContext = context;
        mVideoType = videoType;
        synchronized (mLock) {
            if (thread == null) {
                thread = new HandlerThread("transvod-gl");
                thread.start();
                mGLThread = new Handler(thread.getLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case MSG_SURFACE_CREATED: surfaceCreated = true; break;
                            case MSG_SIZE_CHANGED: surfaceWidth = msg.arg1; surfaceHeight = msg.arg2; break;
                            case MSG_FRAME_AVAILABLE: framesAvailable++; break;
                            default: break;
                        }
                    }
                };
            }
        }
    }

    public void setPlayerUID(int uid) { mPlayerUID = uid; }

    /** Whether the output surface can be drawn on. */
    public void updateRenderAvailable(boolean available) {
        renderAvailable = available;
        if (!available) surfaceCreated = false;
    }

    public boolean isRenderAvailable() { return renderAvailable; }

    public boolean isSurfaceCreated() { return surfaceCreated; }

    public int getSurfaceWidth() { return surfaceWidth; }

    public int getSurfaceHeight() { return surfaceHeight; }

    public int getFramesAvailable() { return framesAvailable; }

    public abstract View getView();

    public abstract Object getWindow();

    public abstract void replaceView(Object view);

    public abstract void releaseSurfaceTexture();

    /** Stops the GL thread. */
    public void release() {
        synchronized (mLock) {
            if (thread != null) {
                thread.quitSafely();
                thread = null;
                mGLThread = null;
            }
        }
    }
}
