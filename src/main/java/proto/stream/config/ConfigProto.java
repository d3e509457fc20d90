// The stream service's config protocol (the app's own, beside the live kit's StreamProto and
// CommonProto): the request for config entries by key and its answer, and the publisher's stream
// requests whose answers carry a result. Messages encode as the live kit's field messages.
package proto.stream.config;

import java.util.HashMap;
import java.util.Map;

import tv.athena.live.streambase.protocol.nano.FieldMessageNano;
import tv.athena.live.streambase.protocol.nano.StreamProto;

public final class ConfigProto {
    private ConfigProto() {
    }

    /** Asks for the config entries named by keys; factors is the JSON of the asking client. */
    public static final class StreamConfigRequest extends FieldMessageNano {
        public StreamProto.Header header;
        public String[] keys = new String[0];
        public byte[] factors = new byte[0];
    }

    /** The answer to StreamConfigRequest: key -> config value (often JSON). */
    public static final class GetStreamConfigRequest extends FieldMessageNano {
        public int result;
        public Map<String, String> config = new HashMap<>();
    }

    public static final class StartStreamRequest extends FieldMessageNano {
        public int result;
    }

    public static final class StopStreamRequest extends FieldMessageNano {
        public int result;
    }

    public static final class StreamHeartBeatRequest extends FieldMessageNano {
        public int result;
    }
}
