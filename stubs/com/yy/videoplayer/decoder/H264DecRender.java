// Stand-in for the video renderer SDK's H.264 decoder (com.yy.videoplayer.decoder.H264DecRender).
package com.yy.videoplayer.decoder;

import android.view.Surface;

public class H264DecRender extends HardDecRender {
    public H264DecRender(Surface surface) { super("video/avc", surface); }

    public static boolean IsAvailable() { return hasDecoder("video/avc"); }

    /** The name of the device's H.264 decoder, "" when it has none. */
    public static String getCodecName() {
        try {
            android.media.MediaCodec c = android.media.MediaCodec.createDecoderByType("video/avc");
            String name = c.getName();
            c.release();
            return name;
        } catch (Exception e) {
            return "";
        }
    }
}
