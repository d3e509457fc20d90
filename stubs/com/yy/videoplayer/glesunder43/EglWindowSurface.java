// Stand-in for the video renderer SDK's EGL window surface (com.yy.videoplayer.glesunder43.EglWindowSurface): an
// EGL surface of an android Surface on an EglCore2.
package com.yy.videoplayer.glesunder43;

import javax.microedition.khronos.egl.EGLSurface;
import android.view.Surface;

public class EglWindowSurface {
    private final EglCore2 core;
    private final Surface surface;
    private final boolean releaseSurface;
    private EGLSurface eglSurface;

    public EglWindowSurface(EglCore2 core, Surface surface, boolean releaseSurface) {
        this.core = core;
        this.surface = surface;
        this.releaseSurface = releaseSurface;
    }

    /** Creates the EGL surface; throws RuntimeException when EGL can't. */
    public void create() { eglSurface = core.createWindowSurface(surface); }

    public void makeCurrent() { core.makeCurrent(eglSurface); }

    public void release() {
        if (eglSurface != null) core.releaseSurface(eglSurface);
        eglSurface = null;
        if (releaseSurface) surface.release();
    }
}
