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

    /** The line info of each stream last parsed, by stream key: the answer's lines join it. */
    private static final Map<String, StreamLineInfo> OF_STREAM = new HashMap<>();

    /**
     * The line info of one stream, with no lines yet: the lines of the same stream-info answer,
     * parsed after its streams, are added to it (fromProto).
     */
    public static StreamLineInfo of(String streamKey, int extType) {
        StreamLineInfo info = new StreamLineInfo();
        info.streamKey = streamKey;
        info.extType = extType;
        synchronized (OF_STREAM) {
            OF_STREAM.put(streamKey, info);
        }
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
    /** The lines of a stream-info answer (query or update), null for none. */
    public static StreamLineInfo fromProto(tv.athena.live.streambase.protocol.nano.StreamProto.StreamLineInfo proto) {
        StreamLineInfo info = convert(proto, false);
        if (info != null) {
            synchronized (OF_STREAM) {
                for (CdnLine line : info.cdnLines) {
                    StreamLineInfo stream = OF_STREAM.get(line.streamKey);
                    if (stream != null) {
                        stream.addLine(line);
                    }
                }
            }
        }
        return info;
    }

    /** The lines a gear-line query answered. */
    public static StreamLineInfo fromGearLineResult(tv.athena.live.streambase.protocol.nano.StreamProto.StreamLineInfo proto) {
        return convert(proto, false);
    }

    /** The backup lines a broadcast pushed: every line is marked useBackupLine. */
    public static StreamLineInfo fromBackupLine(tv.athena.live.streambase.protocol.nano.StreamProto.StreamLineInfo proto) {
        return convert(proto, true);
    }

    /** The big-channel lines of a stream push (avpInfoResMulti), keyed by stream in lineMap. */
    public static StreamLineInfo fromAvpInfoResMulti(tv.athena.live.streambase.protocol.nano.StreamProto.StreamLineInfo proto) {
        return convert(proto, false);
    }

    private static StreamLineInfo convert(tv.athena.live.streambase.protocol.nano.StreamProto.StreamLineInfo proto, boolean backup) {
        if (proto == null || proto.lines == null) {
            return null;
        }
        StreamLineInfo info = new StreamLineInfo();
        for (tv.athena.live.streambase.protocol.nano.StreamProto.CdnLineInfo p : proto.lines) {
            if (p == null) {
                continue;
            }
            CdnLine line = new CdnLine();
            line.streamKey = p.streamKey;
            line.lineNo = p.lineNo;
            line.lineNum = p.lineNo;
            line.lineName = p.lineName;
            line.lineSort = p.lineSort;
            line.weight = p.weight;
            line.url = p.url;
            line.stage = p.stage;
            line.stageKey = p.stage;
            line.protocolType = p.protocolType;
            line.useBackupLine = backup;
            if (info.streamKey == null) {
                info.streamKey = p.streamKey;
            }
            info.addLine(line);
        }
        return info;
    }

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
        public String stage;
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
