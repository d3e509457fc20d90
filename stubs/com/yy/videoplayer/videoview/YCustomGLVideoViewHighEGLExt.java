// Stand-in for the video renderer SDK's YCustomGLVideoViewHighEGLExt (the custom-EGL GL video view for EGL 1.4 and up): the stand-in has no EGL of its own, so it is the
// GL video view (YGLVideoViewExt) under this name.
package com.yy.videoplayer.videoview;

import android.content.Context;

public class YCustomGLVideoViewHighEGLExt extends YGLVideoViewExt {
    public YCustomGLVideoViewHighEGLExt(Context context) { super(context); }
}
