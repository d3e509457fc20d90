/*
 * Reports the current CDN play state to the service side. encodeTo packs the uid, a channel
 * header, the line id, gear, app id, platform, source type, request type, the needCdnInfo flag and
 * the extra string into a CdnPlayInfoReportPayload. decodeFrom parses the
 * ChannelCdnPlayInfoReportRequest reply and passes its result code and header sequence to
 * ResponseCallback. Every field is set once in the constructor, so each instance describes a
 * single report.
 */
package tv.athena.live.streamaudience.audience.operation;

import com.google.protobuf.nano.MessageNano;

import tv.athena.live.streambase.LiveSdkContext;
import tv.athena.live.streambase.log.StreamLog;
import tv.athena.live.streambase.protocol.nano.StreamProto;
import tv.athena.live.streambase.device.ChannelUtils2;
import tv.athena.live.streambase.model.Channel2;
import tv.athena.live.streambase.services.Service;
import tv.athena.live.streambase.services.core.OutgoingPacket;
import tv.athena.live.streambase.services.core.IncomingPacket;

public class PlayInfoHeartBeatOperation implements Service.Operation {

    private static final String TAG = "all==pt==ch==OpCdnPlayInfoHeartBeatV2";

    private final long uid;

    private final Channel2 channel;

    private final int appId;

    private final int platform;

    private final int sourceType;

    private final int lineId;

    private final int gear;

    private final boolean needCdnInfo;

    private final int reqType;

    private final String extra;

    private final ResponseCallback callback;

    /**
     * callback may be null; extra is copied into the payload unchanged.
     */
    public PlayInfoHeartBeatOperation(long uid, Channel2 channel, int appId, int platform, int sourceType, int lineId, int gear, boolean needCdnInfo, int reqType, String extra, ResponseCallback callback) {
        this.uid = uid;

        this.channel = channel;
        this.appId = appId;
        this.platform = platform;

        this.sourceType = sourceType;
        this.lineId = lineId;
        this.gear = gear;
        this.needCdnInfo = needCdnInfo;
        this.reqType = reqType;
        this.extra = extra;

        this.callback = callback;
    }

    @Override
    public int getType() {
        return LiveSdkContext.SERVICE_APP_ID;
    }

    @Override
    public int getMax() {
        return 9701;
    }

    @Override
    public int getMin() {
        return 9;
    }

    /**
     * Returns null, so no channel is handed to the service as params, although the request header
     * still carries the channel.
     */
    @Override
    public Channel2 getParams() {
        return null;
    }

    @Override
    public PackType getPackType() {
        return PackType.Normal;
    }

    @Override
    public void encodeTo(OutgoingPacket packet) {
        StreamProto.CdnPlayInfoReportPayload request = new StreamProto.CdnPlayInfoReportPayload();
        request.header = ChannelUtils2.createHeader(uid, channel);
        request.lineId = lineId;
        request.appId = appId;
        request.platform = platform;
        request.gear = gear;
        // The payload field is an int, so true is sent as 1 and false as 0.
        request.needCdnInfo = needCdnInfo ? 1 : 0;
        request.reqType = reqType;
        request.sourceType = sourceType;
        request.extra = extra;

        packet.setBody(MessageNano.toByteArray(request));

        StreamLog.info(TAG, "request seq:" + request.header.seq + ",uid:" + uid + ",channel:" + channel + ",hash:" + this.hashCode());
    }

    @Override
    public void decodeFrom(int requestId, IncomingPacket incomingPacket) {
        StreamProto.ChannelCdnPlayInfoReportRequest response = new StreamProto.ChannelCdnPlayInfoReportRequest();
        byte[] data = incomingPacket.getBody();
        try {
            MessageNano.mergeFrom(response, data);
        } catch (Throwable t) {
            StreamLog.error(TAG, "response Throwable:" + t);
            // When decoding fails, the callback is not called at all.
            return;
        }

        StreamLog.infoFormatted(TAG, "response seq:%d, hash:%s", response.header != null ? response.header.seq : -1L, this.hashCode());
        if (callback != null) {
            // A reply without a header reports a seq of -1.
            callback.onResponse(response.result, response.header != null ? response.header.seq : -1L);
        }
    }

    /**
     * Receives the server result code and the reply's header sequence, or -1 when the reply has no
     * header.
     */
    public interface ResponseCallback {

        void onResponse(int result, long seq);
    }
}
