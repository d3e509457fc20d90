// Stand-in for the video renderer SDK's H.264 decoder (com.yy.videoplayer.decoder.H264DecRender).
package com.yy.videoplayer.decoder;

import android.view.Surface;

public class H264DecRender extends HardDecRender {
    public H264DecRender(Surface surface) { super("video/avc", surface); }

    public static boolean IsAvailable() { return hasDecoder("video/avc"); }
}
