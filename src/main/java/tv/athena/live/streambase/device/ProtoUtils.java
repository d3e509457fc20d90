/*
 * Renders nano messages and stream arrays as text for logs. A null argument yields "null", and
 * arrayToString routes message elements through messageToString.
 */
package tv.athena.live.streambase.device;

import com.google.protobuf.nano.MessageNano;

import java.util.Arrays;

import tv.athena.live.streambase.protocol.nano.StreamProto;

/**
 * Protocol messages as text for the logs.
 */
public final class ProtoUtils {
    private ProtoUtils() {
    }

    /** The message's fields, "null" for none. */
    public static String messageToString(MessageNano message) {
        // Newlines become spaces so a multi-line dump stays on one log line; trim drops the space
        // a final newline leaves.
        return message == null ? "null" : message.toString().replace('\n', ' ').trim();
    }

    /** Each stream on a line: uid, name, key, media type and role. */
    public static String streamInfoToString(StreamProto.StreamData[] streams) {
        if (streams == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("[");
        for (StreamProto.StreamData stream : streams) {
            // Null entries are skipped but still count in streams.length, so an array holding only
            // null prints "[\n]".
            if (stream == null) {
                continue;
            }
            sb.append("\n  {uid=").append(stream.uid)
                    .append(", name=").append(stream.streamName)
                    .append(", key=").append(stream.streamKey)
                    .append(", mediaType=").append(stream.mediaType)
                    .append(", role=").append(stream.role)
                    .append(", data=").append(stream.data)
                    .append('}');
        }
        // An empty array gives "[]"; otherwise the closing bracket sits on its own line, e.g. one
        // stream gives "[\n  {uid=...}\n]".
        return sb.append(streams.length == 0 ? "]" : "\n]").toString();
    }

    public static String toReadableString(StreamProto.StreamData[] streams) {
        return streamInfoToString(streams);
    }

    /** Each element as messageToString (or String.valueOf for others). */
    public static String arrayToString(Object[] array) {
        if (array == null) {
            return "null";
        }
        String[] items = new String[array.length];
        for (int i = 0; i < array.length; i++) {
            items[i] = array[i] instanceof MessageNano ? messageToString((MessageNano) array[i]) : String.valueOf(array[i]);
        }
        return Arrays.toString(items);
    }
}
