// Stand-in for the video renderer SDK's H.265 decoder (com.yy.videoplayer.decoder.H265DecRender).
package com.yy.videoplayer.decoder;

import android.view.Surface;

public class H265DecRender extends HardDecRender {
    public H265DecRender(Surface surface) { super("video/hevc", surface); }

    public static boolean IsAvailable() { return hasDecoder("video/hevc"); }
}
