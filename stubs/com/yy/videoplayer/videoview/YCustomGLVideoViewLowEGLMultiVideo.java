// Stand-in for the video renderer SDK's YCustomGLVideoViewLowEGLMultiVideo (the custom-EGL multi-video GL view, below EGL 1.4): the stand-in has no
// EGL of its own, so it is the GL multi-video view (YGLVideoViewMultiVideo) under this name.
package com.yy.videoplayer.videoview;

import android.content.Context;
import android.graphics.Bitmap;

public class YCustomGLVideoViewLowEGLMultiVideo extends YGLVideoViewMultiVideo {
    public YCustomGLVideoViewLowEGLMultiVideo(Context context, int rowCount, int colCount, Bitmap background) { super(context, rowCount, colCount, background); }

    public YCustomGLVideoViewLowEGLMultiVideo(Context context, MultiVideoParams params) { super(context, params); }
}
