package tv.athena.live.streamaudience.model;

import java.util.ArrayList;
import java.util.List;

/**
 * What a line query asks the server for: the gear of the stream to play (queryGear) and the lines
 * already known for it (lineConfigs), each as gear, line and encoding.
 */
public class CdnRequestParams {

    public static class LineConfig {
        public final int lineSeq;
        public final int gear;
        public final int codeRate;
        public final int width;
        public final int height;
        public final int frameRate;

        public LineConfig(int lineSeq, int gear, int codeRate, int width, int height, int frameRate) {
            this.lineSeq = lineSeq;
            this.gear = gear;
            this.codeRate = codeRate;
            this.width = width;
            this.height = height;
            this.frameRate = frameRate;
        }

        @Override
        public String toString() {
            return "LineConfig{lineSeq=" + lineSeq + ", gear=" + gear + ", codeRate=" + codeRate + ", " + width + "x"
                + height + ", frameRate=" + frameRate + '}';
        }
    }

    private final LineConfig queryGear;
    private final List<LineConfig> lineConfigs;

    public CdnRequestParams(LineConfig queryGear, List<LineConfig> lineConfigs) {
        this.queryGear = queryGear;
        this.lineConfigs = lineConfigs != null ? lineConfigs : new ArrayList<LineConfig>();
    }

    public LineConfig getQueryGear() {
        return queryGear;
    }

    public List<LineConfig> getLineConfigs() {
        return lineConfigs;
    }

    /**
     * The query gear is the stream's video gear and encoding (an audio-only stream has none); the
     * line configs are the stream's known cdn lines with that same gear.
     */
    public static CdnRequestParams fromStreamInfo(StreamInfo streamInfo) {
        if (streamInfo == null) {
            return new CdnRequestParams(null, null);
        }
        VideoInfo video = streamInfo.video;
        LineConfig queryGear = null;
        int gear = -1;
        if (video != null && video.videoGearInfo != null) {
            gear = video.videoGearInfo.gear;
            queryGear = new LineConfig(0, gear, video.codeRate, video.width, video.height, video.fps);
        }
        List<LineConfig> configs = new ArrayList<>();
        StreamLineInfo lineInfo = video != null ? video.streamLineInfo
            : streamInfo.audio != null ? streamInfo.audio.streamLineInfo : null;
        if (lineInfo != null) {
            for (StreamLineInfo.CdnLine line : lineInfo.cdnLines) {
                configs.add(queryGear != null
                    ? new LineConfig(line.lineNo, gear, queryGear.codeRate, queryGear.width, queryGear.height, queryGear.frameRate)
                    : new LineConfig(line.lineNo, gear, 0, 0, 0, 0));
            }
        }
        return new CdnRequestParams(queryGear, configs);
    }

    @Override
    public String toString() {
        return "CdnRequestParams{queryGear=" + queryGear + ", lineConfigs=" + lineConfigs + '}';
    }
}
