// Stand-in for the video renderer SDK's YCustomGLVideoViewLowEGLExt (the custom-EGL GL video view for devices below EGL 1.4): the stand-in has no EGL of its own, so it is the
// GL video view (YGLVideoViewExt) under this name.
package com.yy.videoplayer.videoview;

import android.content.Context;

public class YCustomGLVideoViewLowEGLExt extends YGLVideoViewExt {
    public YCustomGLVideoViewLowEGLExt(Context context) { super(context); }
}
