package tv.athena.live.streambase.protocol.nano;

import java.util.HashMap;
import java.util.Map;

/**
 * The stream service's messages: querying and updating a channel's streams, their CDN lines and
 * the play reports, and the server's stream broadcasts. A message named ...Request that the
 * client parses is the server's answer to it (result 0 is success).
 */
public final class StreamProto {
    private StreamProto() {
    }

    /** Who asks, in which channel; seq numbers the request and comes back in the answer. */
    public static final class Header extends FieldMessageNano {
        public long seq;
        public long uid;
        public String sid = "";
        public String subSid = "";
        public int appId;
        public String clientVersion = "";
    }

    /** The asking device and app. */
    public static final class ClientAttribute extends FieldMessageNano {
        public String terminalType = "";
        public String model = "";
        public String hardware = "";
        public String networkType = "";
        public String os = "";
        public String osVersion = "";
        public String extra = "";
        public String appName = "";
        public String appVersion = "";
        public String appId = "";
        public String shortSide = "";
        public String longSide = "";
        public int clientType;
        public int clientFlag;
        public String totalMemory = "";
        public String availableMemory = "";
        public String abTestInfo = "";
        public Map<Integer, Integer> preferEncodeMap = new HashMap<>();
    }

    /** What the client can play, asking for the AVP (line) answer along with the streams. */
    public static final class AvpRequest extends FieldMessageNano {
        public int decoderType;
        public int encoderType;
        public int timestamp;
        public int version;
        public int reportMode;
        public int cacheHit;
        public int reqType;
        public int lineSeq;
        public int gear;
        public Map<Integer, String> extendMap = new HashMap<>();
        public Map<Integer, String> extend = new HashMap<>();
    }

    public static final class AvpResponse extends FieldMessageNano {
        public byte[] data = new byte[0];
    }

    /** Asks for a channel's streams. */
    public static final class QueryRequest extends FieldMessageNano {
        public CommonProto.RequestHead head;
        public ClientAttribute clientAttribute;
        public AvpRequest avpRequest;
    }

    /** Asks for what changed in a channel's streams since the versions held. */
    public static final class UpdateRequest extends FieldMessageNano {
        public CommonProto.RequestHead head;
        public ClientAttribute clientAttribute;
        public long streamVersion;
        public long lineVersion;
    }

    /** Where a stream is in the media engine: its room (primary) and user (secondary). */
    public static final class ThunderInfo extends FieldMessageNano {
        public String primary = "";
        public String secondary = "";
    }

    /** One stream of a channel; data is its JSON description. */
    public static final class StreamData extends FieldMessageNano {
        public String streamName = "";
        public String alias = "";
        public String streamKey = "";
        public String groupKey = "";
        public String data = "";
        public long uid;
        public long updateTime;
        public int bitrate;
        public int fallbackBitrate;
        public int extType;
        public int mediaType;
        public int micNum;
        public int role;
        public ThunderInfo thunder;

        /** The streams of a channel the server listed none for: none. */
        public static StreamData[] defaultStreams() {
            return new StreamData[0];
        }
    }

    /** A channel's streams at a version. */
    public static final class ChannelStreamInfo extends FieldMessageNano {
        public long version;
        public StreamData[] streams = new StreamData[0];
    }

    /** Integers as a comma-separated list. */
    public static final class IntList extends FieldMessageNano {
        public String values = "";
    }

    public static final class IntRange extends FieldMessageNano {
        public int min;
        public int max;
    }

    public static final class IntSpec extends FieldMessageNano {
        public IntList list;
        public IntRange range;
    }

    public static final class StringSpec extends FieldMessageNano {
        public String[] values = new String[0];
    }

    /** A condition on a value: type 0 an integer spec, type 1 a string spec; nested for objects. */
    public static final class Condition extends FieldMessageNano {
        public int type;
        public IntSpec intSpec;
        public StringSpec stringSpec;
        public ConditionGroup nested;
    }

    /** Conditions on the keys of a JSON object. */
    public static final class ConditionGroup extends FieldMessageNano {
        public Map<String, Condition> conditions = new HashMap<>();
    }

    /** Which streams a viewer sees. */
    public static final class VisibilityRule extends FieldMessageNano {
        public Condition mediaTypeRule;
        public Condition roleRule;
        public ConditionGroup streamNameRule;
        public ConditionGroup dataRule;
    }

    public static final class AcceptanceRulesProto extends FieldMessageNano {
        public VisibilityRule[] rules = new VisibilityRule[0];
    }

    /** A CDN line of a stream: where to fetch it and how it ranks. */
    public static final class CdnLineInfo extends FieldMessageNano {
        public String streamKey = "";
        public int lineNo;
        public String lineName = "";
        public int lineSort;
        public int weight;
        public String url = "";
        public String stage = "";
        public int protocolType;
    }

    /** The CDN lines of a channel's streams. */
    public static final class StreamLineInfo extends FieldMessageNano {
        public CdnLineInfo[] lines = new CdnLineInfo[0];
    }

    /** The answer to QueryRequest. */
    public static final class ChannelStreamsQueryRequest extends FieldMessageNano {
        public CommonProto.ResponseHead head;
        public int result;
        public ChannelStreamInfo channelStreamInfo;
        public AcceptanceRulesProto acceptanceRules;
        public AvpResponse avpResponse;
        public StreamLineInfo streamLineInfo;
    }

    /** The answer to UpdateRequest. */
    public static final class ChannelStreamsUpdateRequest extends FieldMessageNano {
        public CommonProto.ResponseHead head;
        public int result;
        public ChannelStreamInfo channelStreamInfo;
        public StreamLineInfo streamLineInfo;
    }

    /** A gear (quality) and line of a stream. */
    public static final class GearLineInfo extends FieldMessageNano {
        public int lineSeq;
        public int gear;
        public int codeRate;
        public int width;
        public int height;
        public int frameRate;
    }

    /** Asks for the lines of a gear. */
    public static final class GearLineInfoQueryRequest extends FieldMessageNano {
        public Header header;
        public AvpRequest avpRequest;
        public GearLineInfo gearInfo;
        public GearLineInfo[] lineInfos = new GearLineInfo[0];
    }

    /** The answer to GearLineInfoQueryRequest. */
    public static final class ChannelGearLineInfoQueryRequest extends FieldMessageNano {
        public Header header;
        public int result;
        public String message = "";
        public StreamLineInfo lineInfo;
    }

    /** The CDN play report (heartbeat) of a player. */
    public static final class CdnPlayInfoReportPayload extends FieldMessageNano {
        public Header header;
        public int lineId;
        public int appId;
        public int platform;
        public int gear;
        public int needCdnInfo;
        public int reqType;
        public int sourceType;
        public String extra = "";
    }

    /** The answer to CdnPlayInfoReportPayload. */
    public static final class ChannelCdnPlayInfoReportRequest extends FieldMessageNano {
        public Header header;
        public int result;
    }

    /** The server's push of backup lines for a channel. */
    public static final class BackupLineBroadcast extends FieldMessageNano {
        public long seq;
        public String channelId = "";
        public String subChannelId = "";
        public StreamLineInfo lineInfo;
    }

    /** A channel's streams pushed in full, with their lines. */
    public static final class StreamNotifyLongMessage extends FieldMessageNano {
        public String channelId = "";
        public String subChannelId = "";
        public ChannelStreamInfo streamInfo;
        public StreamLineInfo avpInfoResMulti;
    }

    /** A channel's new stream version, pushed without the streams. */
    public static final class StreamNotifyShortMessage extends FieldMessageNano {
        public String channelId = "";
        public String subChannelId = "";
        public long version;
    }

    /** A stream push: msgType 801 carries the long message, 800 the short one. */
    public static final class StreamsLongMessage extends FieldMessageNano {
        public long seq;
        public long mixSequence;
        public int msgType;
        public StreamNotifyLongMessage streamNotifyLongMessage;
        public StreamNotifyShortMessage streamNotifyShortMessage;
    }
}
