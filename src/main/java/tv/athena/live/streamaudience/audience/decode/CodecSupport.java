/*
 * Scans the device's media codec list once per query call and collects the names of decoders that
 * handle the h264 and h265 mime types.
 */
package tv.athena.live.streamaudience.audience.decode;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.ArrayList;
import java.util.List;

/**
 * The decoders the device offers for h264 (video/avc) and h265 (video/hevc), by name, as the
 * media codec list reports them.
 */
public class CodecSupport {
    private final String[] h264Codecs;
    private final String[] h265Codecs;

    CodecSupport(String[] h264Codecs, String[] h265Codecs) {
        this.h264Codecs = h264Codecs;
        this.h265Codecs = h265Codecs;
    }

    public String[] getH264Codecs() {
        return h264Codecs;
    }

    public String[] getH265Codecs() {
        return h265Codecs;
    }

    public static CodecSupport query() {
        // ALL_CODECS also lists codecs that REGULAR_CODECS leaves out.
        MediaCodecInfo[] infos = new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos();
        return new CodecSupport(decodersOf(infos, "video/avc"), decodersOf(infos, "video/hevc"));
    }

    private static String[] decodersOf(MediaCodecInfo[] infos, String mime) {
        List<String> names = new ArrayList<>();
        for (MediaCodecInfo info : infos) {
            // Encoders are skipped, so only decoders are returned.
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                // Mime types are compared ignoring case.
                if (type.equalsIgnoreCase(mime)) {
                    names.add(info.getName());
                    // Stops at the first match, so a codec is listed once even if it reports the
                    // type twice.
                    break;
                }
            }
        }
        // Returns an empty array, not null, when no decoder matches.
        return names.toArray(new String[0]);
    }
}
