// Stand-in for the video renderer SDK's YCustomGLVideoViewHighEGLMultiVideo (the custom-EGL multi-video GL view, EGL 1.4 and up): the stand-in has no
// EGL of its own, so it is the GL multi-video view (YGLVideoViewMultiVideo) under this name.
package com.yy.videoplayer.videoview;

import android.content.Context;
import android.graphics.Bitmap;

public class YCustomGLVideoViewHighEGLMultiVideo extends YGLVideoViewMultiVideo {
    public YCustomGLVideoViewHighEGLMultiVideo(Context context, int rowCount, int colCount, Bitmap background) { super(context, rowCount, colCount, background); }

    public YCustomGLVideoViewHighEGLMultiVideo(Context context, MultiVideoParams params) { super(context, params); }
}
