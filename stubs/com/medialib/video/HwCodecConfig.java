// Stand-in for the media engine's hardware codec switch (com.medialib.video.HwCodecConfig): whether H.264 / H.265
// are decoded by hardware, refreshed from the device's decoders (a hardware decoder of the type exists).
package com.medialib.video;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

public final class HwCodecConfig {
    private static volatile boolean h264;
    private static volatile boolean h265;

    private HwCodecConfig() {}

    public static void refresh() {
        h264 = hasHardwareDecoder("video/avc");
        h265 = hasHardwareDecoder("video/hevc");
    }

    public static boolean isH264HwDecodeEnabled() { return h264; }

    public static boolean isH265HwDecodeEnabled() { return h265; }

    private static boolean hasHardwareDecoder(String mime) {
        try {
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
                if (info.isEncoder()) continue;
                String name = info.getName().toLowerCase();
                if (name.startsWith("omx.google.") || name.startsWith("c2.android.")) continue;
                for (String type : info.getSupportedTypes()) if (type.equalsIgnoreCase(mime)) return true;
            }
        } catch (RuntimeException ignored) {
            // no codec list
        }
        return false;
    }
}
