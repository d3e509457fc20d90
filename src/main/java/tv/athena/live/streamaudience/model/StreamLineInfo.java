package tv.athena.live.streamaudience.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The CDN lines of streams: all lines, and the lines of each stream key.
 */
public class StreamLineInfo {
    public final List<CdnLine> cdnLines = new ArrayList<>();
    public final Map<String, List<CdnLine>> lineMap = new HashMap<>();
    public String streamKey;
    public int extType;

    /** The line info of one stream, with no lines yet. */
    public static StreamLineInfo of(String streamKey, int extType) {
        StreamLineInfo info = new StreamLineInfo();
        info.streamKey = streamKey;
        info.extType = extType;
        return info;
    }

    /** Adds a line, under its stream key too. */
    public void addLine(CdnLine line) {
        cdnLines.add(line);
        List<CdnLine> l = lineMap.get(line.streamKey);
        if (l == null) {
            l = new ArrayList<>();
            lineMap.put(line.streamKey, l);
        }
        l.add(line);
    }

    /** A CDN line of a stream: where to fetch it (url), its number, order, weight and stage. */
    public static class CdnLine {
        public String streamKey;
        public int lineNum;
        public int lineNo;
        public int lineId;
        public String lineName;
        public int lineSort;
        public int weight;
        public boolean useBackupLine;
        public String url;
        public String stageKey;
        public int stage;
        public int protocolType;
        /** The id and type of the url the player took, and why it switched to this line. */
        public int urlId;
        public int urlType;
        public String reason;

        @Override
        public String toString() {
            return "CdnLine{streamKey=" + streamKey + ", lineNum=" + lineNum + ", url=" + url + ", weight=" + weight + ", stage=" + stage + '}';
        }
    }

    @Override
    public String toString() {
        return "StreamLineInfo{streamKey=" + streamKey + ", cdnLines=" + cdnLines + '}';
    }
}
