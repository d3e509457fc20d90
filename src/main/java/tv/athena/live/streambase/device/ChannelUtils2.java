/*
 * Builds the two request-head kinds, StreamProto.Header and CommonProto.RequestHead, which carry
 * the same six fields filled the same way. Both draw seq from one shared counter, so no two heads
 * of either kind in a process get the same seq. Both read app id and client version from
 * LiveSdkContext at call time, using 0 or "" where the context has none.
 */
package tv.athena.live.streambase.device;

import java.util.concurrent.atomic.AtomicLong;

import tv.athena.live.streambase.LiveSdkContext;
import tv.athena.live.streambase.model.AppIdSet;
import tv.athena.live.streambase.model.Channel2;
import tv.athena.live.streambase.model.Versions;
import tv.athena.live.streambase.protocol.nano.CommonProto;
import tv.athena.live.streambase.protocol.nano.StreamProto;

/**
 * The heads of stream service requests: who asks (uid, app, client version) in which channel,
 * numbered by a process-wide sequence so an answer can be matched to its request.
 */
public final class ChannelUtils2 {
    /**
     * Seeded with the clock so a new process does not restart at 1; incrementAndGet is atomic, so
     * concurrent callers each get a distinct seq.
     */
    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis());

    private ChannelUtils2() {
    }

    public static StreamProto.Header createHeader(long uid, Channel2 channel) {
        StreamProto.Header header = new StreamProto.Header();
        header.seq = SEQ.incrementAndGet();
        header.uid = uid;
        // A null channel or a null id becomes "", the field's default, which FieldMessageNano
        // leaves off the wire.
        header.sid = channel == null || channel.topStr == null ? "" : channel.topStr;
        header.subSid = channel == null || channel.subStr == null ? "" : channel.subStr;
        header.appId = appId();
        header.clientVersion = clientVersion();
        return header;
    }

    public static CommonProto.RequestHead createRequestHead(long uid, Channel2 channel) {
        CommonProto.RequestHead head = new CommonProto.RequestHead();
        head.seq = SEQ.incrementAndGet();
        head.uid = uid;
        head.sid = channel == null || channel.topStr == null ? "" : channel.topStr;
        head.subSid = channel == null || channel.subStr == null ? "" : channel.subStr;
        head.appId = appId();
        head.clientVersion = clientVersion();
        return head;
    }

    private static int appId() {
        AppIdSet ids = LiveSdkContext.getInstance().getAppIds();
        return ids == null ? 0 : ids.appId;
    }

    private static String clientVersion() {
        Versions versions = LiveSdkContext.getInstance().getProtoConfig();
        return versions == null || versions.clientVersion == null ? "" : versions.clientVersion;
    }
}
