package tv.athena.live.streambase.protocol.nano;

/**
 * The heads of the stream service's older requests and their answers.
 */
public final class CommonProto {
    private CommonProto() {
    }

    /** Who asks, in which channel; seq numbers the request. */
    public static final class RequestHead extends FieldMessageNano {
        public long seq;
        public long uid;
        public String sid = "";
        public String subSid = "";
        public int appId;
        public String clientVersion = "";
    }

    /** The answered request's seq, and the server's code and message for it. */
    public static final class ResponseHead extends FieldMessageNano {
        public long seq;
        public int code;
        public String message = "";
    }
}
