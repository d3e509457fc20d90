// Stand-in for the video renderer SDK's EGL helper for Android below 4.3 (com.yy.videoplayer.glesunder43.EglCore2):
// an EGL10 display and an OpenGL ES 2 context, with window and offscreen surfaces made current on it.
package com.yy.videoplayer.glesunder43;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EglCore2 {
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private static final int EGL_OPENGL_ES2_BIT = 4;

    private final EGL10 egl = (EGL10) EGLContext.getEGL();
    private EGLDisplay display = EGL10.EGL_NO_DISPLAY;
    private EGLContext context = EGL10.EGL_NO_CONTEXT;
    private EGLConfig config;

    /** Sets up the display and context; throws RuntimeException when EGL can't. */
    public EglCore2() {
        display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (display == EGL10.EGL_NO_DISPLAY) throw new RuntimeException("no EGL display");
        if (!egl.eglInitialize(display, new int[2])) throw new RuntimeException("eglInitialize failed");
        int[] attribs = {EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] num = new int[1];
        if (!egl.eglChooseConfig(display, attribs, configs, 1, num) || num[0] == 0) throw new RuntimeException("no EGL config");
        config = configs[0];
        context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT,
                new int[]{EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE});
        if (context == null || context == EGL10.EGL_NO_CONTEXT) throw new RuntimeException("no EGL context");
    }

    public EGLSurface createWindowSurface(Object surface) {
        EGLSurface s = egl.eglCreateWindowSurface(display, config, surface, new int[]{EGL10.EGL_NONE});
        if (s == null || s == EGL10.EGL_NO_SURFACE) throw new RuntimeException("eglCreateWindowSurface failed");
        return s;
    }

    public EGLSurface createOffscreenSurface(int width, int height) {
        EGLSurface s = egl.eglCreatePbufferSurface(display, config,
                new int[]{EGL10.EGL_WIDTH, width, EGL10.EGL_HEIGHT, height, EGL10.EGL_NONE});
        if (s == null || s == EGL10.EGL_NO_SURFACE) throw new RuntimeException("eglCreatePbufferSurface failed");
        return s;
    }

    public void makeCurrent(EGLSurface surface) {
        if (!egl.eglMakeCurrent(display, surface, surface, context)) throw new RuntimeException("eglMakeCurrent failed");
    }

    public void makeNothingCurrent() {
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
    }

    public void releaseSurface(EGLSurface surface) { egl.eglDestroySurface(display, surface); }

    public void release() {
        if (display != EGL10.EGL_NO_DISPLAY) {
            makeNothingCurrent();
            egl.eglDestroyContext(display, context);
            egl.eglTerminate(display);
        }
        display = EGL10.EGL_NO_DISPLAY;
        context = EGL10.EGL_NO_CONTEXT;
    }
}
