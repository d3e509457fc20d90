package tv.athena.live.streamaudience.model;

import java.util.Map;

/**
 * What the players report about a video stream's code rates and encoding. The debug overlay reads
 * the general forms (StreamListInfo, SourceInfo, ResolutionInfo); the player listeners get the
 * video forms; the players raise the short-named ones.
 */
public class VideoEventMessages {

    /** The streams of a live info: gear -> code rate. */
    public static class StreamListInfo {
        public final String uid;
        public final Map<VideoGearInfo, Integer> streams;

        public StreamListInfo(String uid, Map<VideoGearInfo, Integer> streams) {
            this.uid = uid;
            this.streams = streams;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "{uid=" + uid + ", streams=" + streams + '}';
        }
    }

    public static class VideoCodeRateList extends StreamListInfo {
        public VideoCodeRateList(String uid, Map<VideoGearInfo, Integer> streams) {
            super(uid, streams);
        }
    }

    public static class CodeRateList extends VideoCodeRateList {
        public CodeRateList(long uid, Map<VideoGearInfo, Integer> codeRates) {
            super(String.valueOf(uid), codeRates);
        }
    }

    /** Which source (gear name and gear) plays. */
    public static class SourceInfo {
        public final String sourceName;
        public final int sourceIndex;

        public SourceInfo(String sourceName, int sourceIndex) {
            this.sourceName = sourceName;
            this.sourceIndex = sourceIndex;
        }
    }

    /** The code rate that plays now: codeRate, the gear's seq as level, the gear as type. */
    public static class VideoCodeRateInfo extends SourceInfo {
        public final String uid;
        public final int codeRate;
        public final int codeRateLevel;
        public final int codeRateType;

        public VideoCodeRateInfo(String uid, int codeRate, VideoGearInfo gear) {
            super(gear != null ? gear.name : null, gear != null ? gear.gear : -1);
            this.uid = uid;
            this.codeRate = codeRate;
            this.codeRateLevel = gear != null ? gear.seq : -1;
            this.codeRateType = gear != null ? gear.gear : -1;
        }

        @Override
        public String toString() {
            return "VideoCodeRateInfo{uid=" + uid + ", codeRate=" + codeRate + ", codeRateLevel=" + codeRateLevel
                + ", codeRateType=" + codeRateType + ", source=" + sourceName + ":" + sourceIndex + '}';
        }
    }

    public static class CodeRateChange extends VideoCodeRateInfo {
        public CodeRateChange(long uid, Integer curRate, VideoGearInfo gear) {
            super(String.valueOf(uid), curRate != null ? curRate : 0, gear);
        }
    }

    public static class ResolutionInfo {
        public final int width;
        public final int height;

        public ResolutionInfo(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static class VideoEncodeInfo extends ResolutionInfo {
        public final int fps;

        public VideoEncodeInfo(int width, int height, int fps) {
            super(width, height);
            this.fps = fps;
        }

        @Override
        public String toString() {
            return "VideoEncodeInfo{" + width + "x" + height + ", fps=" + fps + '}';
        }
    }

    public static class EncodeInfo extends VideoEncodeInfo {
        public EncodeInfo(int width, int height, int fps) {
            super(width, height, fps);
        }
    }
}
