package tv.athena.live.streamaudience.utils;

import java.util.HashMap;
import java.util.Map;

import tv.athena.live.streambase.protocol.nano.StreamProto;

/**
 * The mic lines of a channel's streams: for each anchor uid, the mic number each of its streams is
 * on, with the newest update time seen on that mic.
 */
public class LineInfoParser {

    public static Map<Long, Map<Short, Long>> parseLineMap(StreamProto.ChannelStreamInfo channelStreamInfo) {
        Map<Long, Map<Short, Long>> result = new HashMap<>();
        if (channelStreamInfo == null || channelStreamInfo.streams == null) {
            return result;
        }
        for (StreamProto.StreamData stream : channelStreamInfo.streams) {
            if (stream == null) {
                continue;
            }
            Map<Short, Long> lines = result.get(stream.uid);
            if (lines == null) {
                lines = new HashMap<>();
                result.put(stream.uid, lines);
            }
            short mic = (short) stream.micNum;
            Long known = lines.get(mic);
            if (known == null || known < stream.updateTime) {
                lines.put(mic, stream.updateTime);
            }
        }
        return result;
    }

    /** The same map, for the stream info a broadcast carries. */
    public static Map<Long, Map<Short, Long>> parseLineInfos(StreamProto.ChannelStreamInfo streamInfo) {
        return parseLineMap(streamInfo);
    }
}
