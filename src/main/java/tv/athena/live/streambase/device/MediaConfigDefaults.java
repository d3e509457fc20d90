package tv.athena.live.streambase.device;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import tv.athena.live.streambase.LiveSdkContext;
import tv.athena.live.streambase.model.MediaConfigs;
import tv.athena.live.streambase.model.VideoQuality;

/**
 * The codec settings used until the server's arrive, and the quality a bitrate stands for.
 */
public final class MediaConfigDefaults {
    /** The encoder ids of H.264 and H.265 video. */
    public static final int CODEC_ID_H264 = 200;
    public static final int CODEC_ID_H265 = 220;

    /** The kbps from which a video counts as HD, Super and BlueRay. */
    private static final List<Integer> H264_THRESHOLDS = Arrays.asList(1000, 2000, 4000);
    private static final List<Integer> H265_THRESHOLDS = Arrays.asList(600, 1200, 2400);

    private MediaConfigDefaults() {
    }

    /** Hardware decoding off for both codecs, the default thresholds, no gear settings. */
    public static MediaConfigs createDefault() {
        return new MediaConfigs(H264_THRESHOLDS, H265_THRESHOLDS, 0, 0, new HashMap<Integer, Integer>());
    }

    public static MediaConfigs getDefaultMediaConfig() {
        return createDefault();
    }

    /**
     * The quality of a video of rate kbps in codec codecId, by the thresholds of the media config
     * in use: below the first Standard, below the second HD, below the third Super, else BlueRay.
     */
    public static VideoQuality qualityFor(int rate, int codecId) {
        MediaConfigs configs = LiveSdkContext.getInstance().getMediaConfig();
        Integer[] thresholds = codecId == CODEC_ID_H265 ? configs.getH265Thresholds() : configs.getH264Thresholds();
        VideoQuality[] qualities = VideoQuality.values();
        int level = 0;
        while (thresholds != null && level < thresholds.length && level < qualities.length - 1
                && thresholds[level] != null && rate >= thresholds[level]) {
            level++;
        }
        return qualities[level];
    }
}
