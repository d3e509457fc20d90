/*
 * Request and response operation that asks the server for gear and line information for one
 * channel. The service calls encodeTo, which serializes a GearLineInfoQueryRequest built from the
 * uid, a channel header, an AvpRequest (createGearRequest builds one) and optional gear and line
 * configs taken from CdnRequestParams. The reply goes to decodeFrom, which parses it into a
 * StreamLineInfo and hands it to ResultCallback. Result code 555 is reported with a fixed message
 * and no line info. All fields are final and are set in the constructor.
 */
package tv.athena.live.streamaudience.audience.operation;

import com.google.protobuf.nano.MessageNano;
import com.yyproto.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import tv.athena.live.streamaudience.abtest.AbTestUtil;
import tv.athena.live.streamaudience.model.CdnRequestParams;
import tv.athena.live.streamaudience.model.StreamLineInfo;
import tv.athena.live.streambase.LiveSdkContext;
import tv.athena.live.streambase.log.StreamLog;
import tv.athena.live.streambase.protocol.nano.StreamProto;
import tv.athena.live.streambase.device.ChannelUtils2;
import tv.athena.live.streambase.model.Channel2;
import tv.athena.live.streambase.services.Service;
import tv.athena.live.streambase.services.core.OutgoingPacket;
import tv.athena.live.streambase.services.core.IncomingPacket;

/**
 * 查询档位、线路信息
 */
public class GearLineQueryOperation implements Service.Operation {

    private static final String TAG = "all==pt==ql==OpQueryGearLineInfoV2";

    private final long uid;

    private final Channel2 channel;

    private final StreamProto.AvpRequest gearRequest;

    private final ResultCallback callback;

    private final CdnRequestParams requestParams;

    /**
     * requestParams and callback may be null; encodeTo then sends no gear or line configs, and
     * decodeFrom skips the callback.
     */
    public GearLineQueryOperation(long uid, Channel2 channel, StreamProto.AvpRequest gearRequest, CdnRequestParams requestParams, ResultCallback callback) {
        this.uid = uid;
        this.channel = channel;
        this.gearRequest = gearRequest;
        this.requestParams = requestParams;
        this.callback = callback;
    }

    @Override
    public int getType() {
        return LiveSdkContext.MEDIA_APP_ID;
    }

    @Override
    public int getMax() {
        return 9701;
    }

    @Override
    public int getMin() {
        return 7;
    }

    @Override
    public Channel2 getParams() {
        return channel;
    }

    @Override
    public PackType getPackType() {
        return PackType.Normal;
    }

    @Override
    public void encodeTo(OutgoingPacket packet) {
        StreamProto.GearLineInfoQueryRequest request = new StreamProto.GearLineInfoQueryRequest();
        request.header = ChannelUtils2.createHeader(uid, channel);
        request.avpRequest = gearRequest;

        // buildGearInfo returns null when there is no query gear, so gearInfo can be left null.
        request.gearInfo = buildGearInfo();
        StreamProto.GearLineInfo[] gearLineInfos = buildLineInfos();
        // lineInfos is only overwritten when configs exist, so the field otherwise keeps its
        // default.
        if (gearLineInfos != null) {
            request.lineInfos = gearLineInfos;
        }

        packet.setBody(MessageNano.toByteArray(request));

        // The log values fall back to -1 when no AvpRequest was supplied.
        int lineSeq = request.avpRequest != null ? request.avpRequest.lineSeq : -1;
        int gear = request.avpRequest != null ? request.avpRequest.gear : -1;
        CdnRequestParams.LineConfig qryGear = requestParams != null ? requestParams.getQueryGear() : null;
        StreamLog.info(TAG, "request seq:" + request.header.seq + ",uid:" + uid + ",channel:" + channel + ",hash:" + this.hashCode() + ",lineSeq:" + lineSeq + ",gear:" + gear + ",qryGear:" + qryGear);
    }

    public static StreamProto.AvpRequest createGearRequest(int lineSeq, int gear) {
        // Epoch milliseconds are divided down to seconds and narrowed to int, e.g. 1700000000123
        // ms becomes 1700000000.
        int curTime = (int) (System.currentTimeMillis() / 1000);
        StreamProto.AvpRequest gearRequest = new StreamProto.AvpRequest();
        // These two values are fixed for every request built here.
        int cacheHit = 1;
        int reqType = 2;
        gearRequest.cacheHit = cacheHit;
        gearRequest.reqType = reqType;
        gearRequest.timestamp = curTime;
        gearRequest.lineSeq = lineSeq;

        gearRequest.gear = gear;
        // Attaches the extension map taken from AbTestUtil at the moment the request is built.
        gearRequest.extend = AbTestUtil.getAbTestExtendMap();
        return gearRequest;
    }

    @Override
    public void decodeFrom(int requestId, IncomingPacket incomingPacket) {
        StreamProto.ChannelGearLineInfoQueryRequest response = new StreamProto.ChannelGearLineInfoQueryRequest();
        byte[] data = incomingPacket.getBody();
        try {
            MessageNano.mergeFrom(response, data);
        } catch (Throwable t) {
            StreamLog.error(TAG, "response Throwable:" + t);
            return;
        }

        // Parsed before the result check so it appears in the log even when the result is 555,
        // where it is then discarded.
        StreamLineInfo streamLineInfo = StreamLineInfo.fromGearLineResult(response.lineInfo);

        int result = response.result;
        StreamLog.infoFormatted(TAG, "response seq:%d, result:%d, streamLineInfo:%s", response.header != null ? response.header.seq : -1L, result, streamLineInfo);

        if (callback != null) {
            // For 555 the callback gets the fixed message "使用预备线路" and null line info, ignoring
            // both response.message and any line info in the reply.
            if (result == 555) {
                callback.onResult(555, "使用预备线路", null);
            } else {
                callback.onResult(result, response.message, streamLineInfo);
            }
        }
    }

    /**
     * Copies the configs into a new ArrayList so the array size and the indices come from one
     * list. A null config becomes a null array element through buildLineInfo.
     */
    private StreamProto.GearLineInfo[] buildLineInfos() {
        if (requestParams == null || CollectionUtils.isNullOrEmpty(requestParams.getLineConfigs())) {
            return null;
        }
        List<CdnRequestParams.LineConfig> lineConfigs = new ArrayList<>(requestParams.getLineConfigs());
        StreamProto.GearLineInfo[] gearLineInfos = new StreamProto.GearLineInfo[lineConfigs.size()];
        for (int i = 0; i < lineConfigs.size(); i++) {
            gearLineInfos[i] = buildLineInfo(lineConfigs.get(i));
        }
        return gearLineInfos;
    }

    /**
     * Copies the query gear's line sequence, gear, code rate, size and frame rate into a
     * GearLineInfo; returns null when there is no query gear.
     */
    private StreamProto.GearLineInfo buildGearInfo() {
        if (requestParams == null || requestParams.getQueryGear() == null) {
            return null;
        }
        StreamProto.GearLineInfo gearLineInfo = new StreamProto.GearLineInfo();
        gearLineInfo.lineSeq = requestParams.getQueryGear().lineSeq;
        gearLineInfo.gear = requestParams.getQueryGear().gear;
        gearLineInfo.codeRate = requestParams.getQueryGear().codeRate;
        gearLineInfo.width = requestParams.getQueryGear().width;
        gearLineInfo.height = requestParams.getQueryGear().height;
        gearLineInfo.frameRate = requestParams.getQueryGear().frameRate;
        return gearLineInfo;
    }

    /**
     * Same field mapping as buildGearInfo, for one line config; a null input gives a null output.
     */
    private StreamProto.GearLineInfo buildLineInfo(CdnRequestParams.LineConfig lineInfo) {
        if (lineInfo == null) {
            return null;
        }
        StreamProto.GearLineInfo gearLineInfo = new StreamProto.GearLineInfo();
        gearLineInfo.lineSeq = lineInfo.lineSeq;
        gearLineInfo.gear = lineInfo.gear;
        gearLineInfo.codeRate = lineInfo.codeRate;
        gearLineInfo.width = lineInfo.width;
        gearLineInfo.height = lineInfo.height;
        gearLineInfo.frameRate = lineInfo.frameRate;
        return gearLineInfo;
    }

    /**
     * result is the server code, passed through as-is except 555; streamLineInfo is null for 555.
     */
    public interface ResultCallback {

        void onResult(int result, String message, StreamLineInfo streamLineInfo);
    }
}
