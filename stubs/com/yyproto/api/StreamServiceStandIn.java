// Stand-in for the stream service behind the protocol SDK's service channel: it answers the live
// kit's service requests (SvcDataRequest: type, uid, sid, a PacketCodec frame) from its data file
// "stream_service.json" (beside this class; the build copies it to the class path) and hands the
// answer back on the service channel, framed with the same
// major/minor and uri, after the current main-thread work (as a server's answer arrives):
//   minor 3 QueryRequest -> ChannelStreamsQueryRequest (the channel's streams and lines)
//   minor 5 UpdateRequest -> ChannelStreamsUpdateRequest (the same, when the version changed)
//   minor 7 GearLineInfoQueryRequest -> ChannelGearLineInfoQueryRequest (the lines of the asked
//     gear: those of its video streams and of the streams without a gear)
//   minor 9 CdnPlayInfoReportPayload -> ChannelCdnPlayInfoReportRequest (result 0)
//   config (0x25E4/0x33) StreamConfigRequest -> GetStreamConfigRequest (the asked keys of "config")
// The data: {"config": {key: value}, "channels": [{"sid", "subSid", "version", "streams":
// [{StreamData fields; "data" an object; "thunder": {"primary", "secondary"}}], "lines": [{CdnLineInfo
// fields}]}]}. A channel it does not list has no streams. Streams with a thunder room and a
// width/height are published to the media engine stand-in.
package com.yyproto.api;

import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.yyproto.base.ProtoRequest;
import com.thunder.livesdk.ThunderEngine;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import proto.stream.config.ConfigProto;
import tv.athena.live.streambase.protocol.nano.CommonProto;
import tv.athena.live.streambase.protocol.nano.StreamProto;
import tv.athena.live.streambase.services.core.PacketCodec;

final class StreamServiceStandIn {
    static final String DATA = "stream_service.json";

    private static JSONObject data;

    private StreamServiceStandIn() {
    }

    /** Answers a SvcDataRequest on svc, if it is a frame this service knows. */
    static void answer(final ProtoSvc svc, ProtoRequest req) {
        final int type = (int) req.argLong(0);
        Object payload = req.arg(3);
        if (!(payload instanceof byte[])) {
            return;
        }
        PacketCodec.decode((byte[]) payload, new PacketCodec.DecodeCallback() {
            @Override
            public void onDecodeSuccess(int major, int minor, String uri, byte[] body) {
                byte[] answer;
                try {
                    answer = answerBody(major, minor, body);
                } catch (Exception e) {
                    answer = null;
                }
                if (answer == null) {
                    return;
                }
                final byte[] frame = PacketCodec.encode(major, minor, 0, uri, answer);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        svc.deliver(type, frame);
                    }
                });
            }

            @Override
            public void onDecodeFailed() {
            }
        });
    }

    private static byte[] answerBody(int major, int minor, byte[] body) throws Exception {
        if (major == 0x25E4 && minor == 0x33) {
            ConfigProto.StreamConfigRequest req = MessageNano.mergeFrom(new ConfigProto.StreamConfigRequest(), body);
            ConfigProto.GetStreamConfigRequest res = new ConfigProto.GetStreamConfigRequest();
            JSONObject config = data().optJSONObject("config");
            for (String key : req.keys) {
                if (config != null && config.has(key)) {
                    res.config.put(key, config.optString(key));
                }
            }
            return MessageNano.toByteArray(res);
        }
        if (major != 9701) {
            return null;
        }
        switch (minor) {
            case 3: {
                StreamProto.QueryRequest req = MessageNano.mergeFrom(new StreamProto.QueryRequest(), body);
                StreamProto.ChannelStreamsQueryRequest res = new StreamProto.ChannelStreamsQueryRequest();
                res.head = responseHead(req.head);
                JSONObject channel = channel(req.head);
                res.channelStreamInfo = streamInfo(channel);
                res.streamLineInfo = lines(channel, null);
                return MessageNano.toByteArray(res);
            }
            case 5: {
                StreamProto.UpdateRequest req = MessageNano.mergeFrom(new StreamProto.UpdateRequest(), body);
                StreamProto.ChannelStreamsUpdateRequest res = new StreamProto.ChannelStreamsUpdateRequest();
                res.head = responseHead(req.head);
                JSONObject channel = channel(req.head);
                StreamProto.ChannelStreamInfo info = streamInfo(channel);
                if (info.version != req.streamVersion) {
                    res.channelStreamInfo = info;
                    res.streamLineInfo = lines(channel, null);
                }
                return MessageNano.toByteArray(res);
            }
            case 7: {
                StreamProto.GearLineInfoQueryRequest req = MessageNano.mergeFrom(new StreamProto.GearLineInfoQueryRequest(), body);
                StreamProto.ChannelGearLineInfoQueryRequest res = new StreamProto.ChannelGearLineInfoQueryRequest();
                res.header = req.header;
                JSONObject channel = channel(req.header == null ? null : req.header.sid, req.header == null ? null : req.header.subSid);
                Integer gear = req.gearInfo != null ? Integer.valueOf(req.gearInfo.gear)
                        : req.avpRequest != null ? Integer.valueOf(req.avpRequest.gear) : null;
                res.lineInfo = lines(channel, gear);
                return MessageNano.toByteArray(res);
            }
            case 9: {
                StreamProto.CdnPlayInfoReportPayload req = MessageNano.mergeFrom(new StreamProto.CdnPlayInfoReportPayload(), body);
                StreamProto.ChannelCdnPlayInfoReportRequest res = new StreamProto.ChannelCdnPlayInfoReportRequest();
                res.header = req.header;
                return MessageNano.toByteArray(res);
            }
            default:
                return null;
        }
    }

    private static CommonProto.ResponseHead responseHead(CommonProto.RequestHead head) {
        CommonProto.ResponseHead res = new CommonProto.ResponseHead();
        res.seq = head == null ? 0 : head.seq;
        return res;
    }

    private static JSONObject channel(CommonProto.RequestHead head) {
        return head == null ? null : channel(head.sid, head.subSid);
    }

    private static JSONObject channel(String sid, String subSid) {
        JSONArray channels = data().optJSONArray("channels");
        if (channels == null || sid == null) {
            return null;
        }
        for (int i = 0; i < channels.length(); i++) {
            JSONObject c = channels.optJSONObject(i);
            if (c != null && sid.equals(c.optString("sid"))
                    && (subSid == null || subSid.isEmpty() || subSid.equals(c.optString("subSid", subSid)))) {
                return c;
            }
        }
        return null;
    }

    private static StreamProto.ChannelStreamInfo streamInfo(JSONObject channel) {
        StreamProto.ChannelStreamInfo info = new StreamProto.ChannelStreamInfo();
        if (channel == null) {
            return info;
        }
        info.version = channel.optLong("version");
        JSONArray streams = channel.optJSONArray("streams");
        List<StreamProto.StreamData> list = new ArrayList<>();
        for (int i = 0; streams != null && i < streams.length(); i++) {
            JSONObject s = streams.optJSONObject(i);
            if (s != null) {
                list.add(stream(s));
            }
        }
        info.streams = list.toArray(new StreamProto.StreamData[0]);
        return info;
    }

    private static StreamProto.StreamData stream(JSONObject s) {
        StreamProto.StreamData d = new StreamProto.StreamData();
        d.uid = s.optLong("uid");
        d.streamName = s.optString("streamName");
        d.alias = s.optString("alias");
        d.streamKey = s.optString("streamKey");
        d.groupKey = s.optString("groupKey");
        d.mediaType = s.optInt("mediaType");
        d.role = s.optInt("role");
        d.micNum = s.optInt("micNum");
        d.bitrate = s.optInt("bitrate");
        d.fallbackBitrate = s.optInt("fallbackBitrate");
        d.extType = s.optInt("extType");
        d.updateTime = s.optLong("updateTime");
        JSONObject json = s.optJSONObject("data");
        d.data = json == null ? s.optString("data") : json.toString();
        JSONObject thunder = s.optJSONObject("thunder");
        if (thunder != null) {
            d.thunder = new StreamProto.ThunderInfo();
            d.thunder.primary = thunder.optString("primary");
            d.thunder.secondary = thunder.optString("secondary");
        }
        return d;
    }

    /** The channel's lines; with a gear, only those whose stream is of that gear or has none. */
    private static StreamProto.StreamLineInfo lines(JSONObject channel, Integer gear) {
        StreamProto.StreamLineInfo info = new StreamProto.StreamLineInfo();
        JSONArray lines = channel == null ? null : channel.optJSONArray("lines");
        List<StreamProto.CdnLineInfo> list = new ArrayList<>();
        for (int i = 0; lines != null && i < lines.length(); i++) {
            JSONObject l = lines.optJSONObject(i);
            if (l == null || (gear != null && !ofGear(channel, l.optString("streamKey"), gear))) {
                continue;
            }
            StreamProto.CdnLineInfo line = new StreamProto.CdnLineInfo();
            line.streamKey = l.optString("streamKey");
            line.lineNo = l.optInt("lineNo");
            line.lineName = l.optString("lineName");
            line.lineSort = l.optInt("lineSort");
            line.weight = l.optInt("weight");
            line.url = l.optString("url");
            line.stage = l.optString("stage");
            line.protocolType = l.optInt("protocolType");
            list.add(line);
        }
        info.lines = list.toArray(new StreamProto.CdnLineInfo[0]);
        return info;
    }

    /** Whether the channel's stream of streamKey is of gear, or is one without a gear (audio). */
    private static boolean ofGear(JSONObject channel, String streamKey, int gear) {
        JSONArray streams = channel.optJSONArray("streams");
        for (int i = 0; streams != null && i < streams.length(); i++) {
            JSONObject s = streams.optJSONObject(i);
            if (s != null && streamKey.equals(s.optString("streamKey"))) {
                JSONObject data = s.optJSONObject("data");
                JSONObject gearInfo = data == null ? null : data.optJSONObject("gear_info");
                return gearInfo == null || gearInfo.optInt("gear") == gear;
            }
        }
        return false;
    }

    /** A stand-in's data file beside this class, as JSON. */
    static JSONObject read(String name) throws Exception {
        try (InputStream in = StreamServiceStandIn.class.getResourceAsStream(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        }
    }

    /** The data file, read once; its thunder video streams are published to the media engine then. */
    private static synchronized JSONObject data() {
        if (data != null) {
            return data;
        }
        data = new JSONObject();
        try {
            data = read(DATA);
        } catch (Exception e) {
            return data;
        }
        JSONArray channels = data.optJSONArray("channels");
        for (int i = 0; channels != null && i < channels.length(); i++) {
            JSONArray streams = channels.optJSONObject(i) == null ? null : channels.optJSONObject(i).optJSONArray("streams");
            for (int k = 0; streams != null && k < streams.length(); k++) {
                JSONObject s = streams.optJSONObject(k);
                JSONObject thunder = s == null ? null : s.optJSONObject("thunder");
                JSONObject video = s == null ? null : s.optJSONObject("data");
                if (thunder != null && video != null && video.has("width") && video.has("height")) {
                    ThunderEngine.publishFromServer(thunder.optString("primary"), thunder.optString("secondary"),
                            video.optInt("width"), video.optInt("height"));
                }
            }
        }
        return data;
    }
}
