/*
 * Builds and parses one stream-config request for the Service layer. encodeTo asks the
 * MediaMetaCallback for the keys to request, combines its extra factors with device defaults into
 * a JSON string, and writes the encoded protobuf as the packet body. decodeFrom parses the reply
 * and hands its key/value config map to the same callback, or calls the FailureCallback when that
 * map is empty. The callback therefore both shapes the request and receives the answer.
 */
package tv.athena.live.streambase.config.system;

import android.os.Build;

import proto.stream.config.ConfigProto;

import com.google.protobuf.nano.MessageNano;
import com.yyproto.utils.CollectionUtils;

import java.util.Map;

import org.json.JSONObject;

import tv.athena.live.streambase.LiveSdkContext;
import tv.athena.live.streambase.YLKLive;
import tv.athena.live.streambase.log.StreamLog;
import tv.athena.live.streambase.device.ChannelUtils2;
import tv.athena.live.streambase.model.Channel2;
import tv.athena.live.streambase.services.Service;
import tv.athena.live.streambase.services.core.OutgoingPacket;
import tv.athena.live.streambase.services.core.IncomingPacket;

public class MediaMetaOperation implements Service.Operation {
    private static final String TAG = "OpGetMediaMeta";

    private final Channel2 channel;

    private final FailureCallback failureCallback;

    private final MediaMetaCallback callback;

    /**
     * Supplies the keys to request and any extra factors, and receives the returned key/value
     * config; onResponse runs only when that config is non-empty.
     */
    public interface MediaMetaCallback {
        String[] getRequestKeys();
        Map<String, Object> getFactors();
        void onResponse(Map<String, String> kvConfig);
    }

    /**
     * Called instead of onResponse when the reply holds no config.
     */
    public interface FailureCallback {
        void onFailure();
    }

    public MediaMetaOperation(Channel2 channel, MediaMetaCallback callback, FailureCallback failureCallback) {
        this.channel = channel;
        this.callback = callback;
        this.failureCallback = failureCallback;
    }

    @Override
    public Channel2 getParams() {
        // The channel given here is also used to build the request header in encodeTo.
        return this.channel;
    }

    @Override
    public PackType getPackType() {
        return PackType.Normal;
    }

    @Override
    public void encodeTo(OutgoingPacket outPacket) {
        // Any failure while building the request is only logged, and the body is then left unset.
        try {
            ConfigProto.StreamConfigRequest streamConfigReq = new ConfigProto.StreamConfigRequest();
            streamConfigReq.header = ChannelUtils2.createHeader(YLKLive.getInstance().getUid(), channel);
            streamConfigReq.keys =callback.getRequestKeys();
            // Factors are sent as the UTF-8 bytes of the JSON text produced by buildFactors.
            streamConfigReq.factors = buildFactors(callback.getFactors()).getBytes("UTF-8");

            outPacket.setBody(MessageNano.toByteArray(streamConfigReq));
            StreamLog.info(TAG, "OpGetMediaMeta   [ serviceType:" + getType() + " ]  [ streamConfigReq " + streamConfigReq.toString() + " ] ");

        } catch (Throwable e) {
            StreamLog.error(TAG, "OpGetMediaMeta packRequest Throwable:" + e);
        }
    }

    @Override
    public void decodeFrom(int resCode, IncomingPacket inPacket) {
        ConfigProto.GetStreamConfigRequest streamConfigRes = new ConfigProto.GetStreamConfigRequest();
        byte[] responseData = inPacket.getBody();

        try {
            // A failed parse is only logged, and processing continues with the message as far as
            // it was filled.
            MessageNano.mergeFrom(streamConfigRes, responseData);
        } catch (Throwable e) {
            StreamLog.error(TAG, "OpGetMediaMeta processResponse Throwable:" + e);
        }

        StreamLog.info(TAG, "OpGetMediaMeta response ret:" + streamConfigRes.result);

        // An empty config map is treated as failure whatever the result code, and onResponse is
        // skipped.
        if (CollectionUtils.isEmptyMap(streamConfigRes.config)) {
            StreamLog.error(TAG, "OpGetMediaMeta processResponse config null");
            failureCallback.onFailure();
            return;
        }

        callback.onResponse(streamConfigRes.config);
    }

    /**
     * Builds the factor JSON: the lowercased device model, the OS name and release, and fixed zero
     * or false values for the remaining fields. If a put throws, the error is logged and the JSON
     * built up to that point is still returned.
     */
    private String buildFactors(Map<String, Object> extra) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("version", LiveSdkContext.getInstance().getDeviceId());
            jsonObject.put("model", Build.MODEL.toLowerCase());
            jsonObject.put("os", "android");
            jsonObject.put("osversion", Build.VERSION.RELEASE);
            jsonObject.put("ismac", false);
            jsonObject.put("electric_quantity", 0);
            jsonObject.put("power_source", 0);
            jsonObject.put("terminalType", 0);
            jsonObject.put("bitrate", 0);
            jsonObject.put("width", 0);
            jsonObject.put("framerate", 0);
            jsonObject.put("height", 0);

            // extra factors supplied by the callback override the defaults above
            if (!CollectionUtils.isEmptyMap(extra)) {
                for (Map.Entry<String, Object> item : extra.entrySet()) {
                    jsonObject.put(item.getKey(), item.getValue());
                }
            }

            StreamLog.info(TAG, "OpGetMediaMeta lvalueFactors lvalue = [" + jsonObject.toString() + "]");

        } catch (Throwable e) {
            StreamLog.error(TAG, "OpGetMediaMeta lvalueFactors Throwable:" + e);
        }

        return jsonObject.toString();
    }

    @Override
    public int getType() {
        return 0x295C;
    }

    @Override
    public int getMax() {
        return 0x25E4;
    }

    @Override
    public int getMin() {
        return 0x33;
    }
}
