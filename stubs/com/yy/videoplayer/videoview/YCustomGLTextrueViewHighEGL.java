// Stand-in for the video renderer SDK's YCustomGLTextrueViewHighEGL (the custom-EGL texture video view for EGL 1.4 and up (the SDK's spelling)): the stand-in has no EGL of its own, so it is the
// GL video view (YGLVideoViewExt) under this name.
package com.yy.videoplayer.videoview;

import android.content.Context;

public class YCustomGLTextrueViewHighEGL extends YGLVideoViewExt {
    public YCustomGLTextrueViewHighEGL(Context context) { super(context); }
}
