// Stand-in for the entertainment service behind the protocol SDK's service channel: it answers the
// app's ent protocol requests (SendDataReq: service app id, top sid, a MobPacket whose head holds
// the request's max/min type and whose data is its marshalled body) from its data file
// "ent_service.json" (beside this class; the build copies it to the class path), and hands the
// answer back on the service channel as a MobPacket of the answer's type with the request's head
// (so its appData matches), after the current main-thread work (as a server's answer arrives):
//   3100/41 gift config request -> 3100/42: the url of the gift config (an xml served on loopback
//     by this stand-in: each gift of "gifts" as an item, its JSON in Base64), the gifts of the
//     gift bar (each its JSON in Base64) and no extend info.
//   0x226C/1 week rank request -> 0x226C/2: result 0, the asked offset and limit, the total, the
//     ranks of "week_rank" from the offset (at most limit; each a map of the field ids 0x1B5B uid,
//     0x1B5C nick, 0x1F41 total) and the channel asked about (top sid and sub sid of the request).
//   3100/3 send gift -> 3100/4, the gift's price times the amount charged to the sender's money that
//     standin.pay.PayGateway holds (none until a test's own call pays), and on success 3100/7, the
//     gift told to the room (see sendGift).
// Other requests get no answer. The data: {"gifts": [{BaseGiftInfo JSON fields}], "week_rank":
// [{"uid", "nick", "total"}]}.
package com.yyproto.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;
import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.MarshalContainer;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint16;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.UnmarshalContainer;
import com.yy.base.yyprotocol.Unpack;
import com.yy.yyprotocol.base.protos.PMobcli;
import com.yyproto.base.ProtoRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import standin.pay.PayGateway;

final class EntServiceStandIn {
    static final String DATA = "ent_service.json";

    private static JSONObject data;
    private static HttpServer files;

    private EntServiceStandIn() {
    }

    /** Answers a SendDataReq (app id, top sid, packet) on svc, if it is a request this service knows. */
    static void answer(final ProtoSvc svc, ProtoRequest req) {
        final int appId = (int) req.argLong(0);
        Object payload = req.arg(req.getArgs().length - 1);
        if (!(payload instanceof byte[])) {
            return;
        }
        PMobcli.MobPacket packet = new PMobcli.MobPacket();
        try {
            packet.unString(new ByteString((byte[]) payload));
            if (packet.head.maxType.intValue() == 3100 && packet.head.minType.intValue() == 3) {
                sendGift(svc, appId, packet);
                return;
            }
            byte[] body = answerBody(packet.head.maxType.intValue(), packet.head.minType.intValue(), packet.data,
                    req.argLong(1), packet.head.getSubCid());
            if (body == null) {
                return;
            }
            post(svc, appId, packet, packet.head.minType.intValue() + 1, body);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * 3100/3 send gift (type, num, from, to, channel, from name, to name, detail, extend): the sender
     * pays the gift's price times num from the money the pay stand-in holds for it. Answered 3100/4
     * (result 0 paid, 1 not enough money, 5 no such gift; type, num, from, to, to's YY id, to name,
     * intimacy added, two maps); a paid gift is then told to the room as 3100/7 (a list of one
     * gift: type, num, from, to, from name, to name and the request's detail; an empty map).
     */
    private static void sendGift(ProtoSvc svc, int appId, PMobcli.MobPacket packet) throws Exception {
        Unpack in = new Unpack(packet.data);
        Uint32 type = in.popUint32();
        Uint32 num = in.popUint32();
        Uint32 from = in.popUint32();
        Uint32 to = in.popUint32();
        in.popUint32();
        String fromName = in.popString();
        String toName = in.popString();
        HashMap<String, String> detail = new HashMap<>();
        UnmarshalContainer.unmarshalMapStringString(in, detail);
        JSONObject gift = null;
        JSONArray gifts = data().optJSONArray("gifts");
        for (int i = 0; gifts != null && i < gifts.length(); i++) {
            if (gifts.getJSONObject(i).optInt("gift_id") == type.intValue()) {
                gift = gifts.getJSONObject(i);
            }
        }
        int result = gift == null ? 5 : PayGateway.charge(from.longValue(), gift.optLong("price") * num.longValue()) ? 0 : 1;
        Pack rsp = new Pack();
        rsp.push(new Uint16(result)).push(type).push(num).push(from).push(to).push(new Uint32(0)).push(toName)
                .push(new Uint32(0));
        MarshalContainer.marshalMapStringString(rsp, new HashMap<String, String>());
        MarshalContainer.marshalMapStringString(rsp, new HashMap<String, String>());
        post(svc, appId, packet, 4, rsp.toBytes());
        if (result == 0) {
            Pack room = new Pack();
            room.push(1).push(type).push(num).push(from).push(to).push(fromName).push(toName);
            MarshalContainer.marshalMapStringString(room, detail);
            MarshalContainer.marshalMapStringString(room, new HashMap<String, String>());
            post(svc, appId, packet, 7, room.toBytes());
        }
    }

    /** Hands the packet back on svc with the type minType and the body, after the current main-thread work. */
    private static void post(final ProtoSvc svc, final int appId, PMobcli.MobPacket packet, int minType, byte[] body) {
        packet.head.minType = new Uint16(minType);
        packet.data = body;
        ByteString out = new ByteString();
        packet.toString(out);
        final byte[] frame = out.getBytes();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                svc.deliver(appId, frame);
            }
        });
    }

    private static byte[] answerBody(int max, int min, byte[] body, long sid, long subSid) throws Exception {
        if (max == 3100 && min == 41) {
            JSONArray gifts = data().optJSONArray("gifts");
            List<String> bar = new ArrayList<>();
            for (int i = 0; gifts != null && i < gifts.length(); i++) {
                bar.add(base64(gifts.getJSONObject(i).toString()));
            }
            Pack pack = new Pack();
            pack.push(configUrl());
            MarshalContainer.marshalColString(pack, bar);
            MarshalContainer.marshalMapStringString(pack, new HashMap<String, String>());
            return pack.toBytes();
        }
        if (max == 0x226C && min == 1) {
            Unpack in = new Unpack(body);
            long offset = in.popUint32().longValue();
            long limit = in.popUint32().longValue();
            JSONArray ranks = data().optJSONArray("week_rank");
            int total = ranks == null ? 0 : ranks.length();
            Pack pack = new Pack();
            pack.push(new Uint32(0)).push(new Uint32(offset)).push(new Uint32(limit)).push(new Uint32(total));
            List<JSONObject> page = new ArrayList<>();
            for (long i = offset; i < total && i < offset + limit; i++) {
                page.add(ranks.getJSONObject((int) i));
            }
            pack.push(new Uint32(page.size()));
            for (JSONObject rank : page) {
                java.util.Map<Uint32, String> fields = new java.util.LinkedHashMap<>();
                fields.put(new Uint32(0x1B5B), rank.optString("uid"));
                fields.put(new Uint32(0x1B5C), rank.optString("nick"));
                fields.put(new Uint32(0x1F41), rank.optString("total"));
                MarshalContainer.marshalMapUint32String(pack, fields);
            }
            HashMap<String, String> channel = new HashMap<>();
            channel.put("cid", String.valueOf(sid));
            channel.put("sub_cid", String.valueOf(subSid));
            MarshalContainer.marshalMapStringString(pack, channel);
            return pack.toBytes();
        }
        return null;
    }

    /** The gift config xml of the data's gifts, on a loopback server started at the first ask. */
    private static synchronized String configUrl() throws Exception {
        if (files == null) {
            files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            files.createContext("/gift/config.xml", exchange -> {
                byte[] xml;
                try {
                    xml = giftXml().getBytes(StandardCharsets.UTF_8);
                } catch (Exception e) {
                    xml = new byte[0];
                }
                exchange.sendResponseHeaders(xml.length > 0 ? 200 : 500, xml.length > 0 ? xml.length : -1);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(xml);
                }
            });
            files.start();
        }
        return "http://127.0.0.1:" + files.getAddress().getPort() + "/gift/config.xml";
    }

    private static String giftXml() throws Exception {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><m><ver>1</ver><resData></resData><giftData><type value=\"gift\">");
        JSONArray gifts = data().optJSONArray("gifts");
        for (int i = 0; gifts != null && i < gifts.length(); i++) {
            JSONObject gift = gifts.getJSONObject(i);
            xml.append("<item id=\"").append(gift.optInt("icon_gif")).append("\" info=\"")
                    .append(base64(gift.toString())).append("\"/>");
        }
        return xml.append("</type></giftData></m>").toString();
    }

    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private static synchronized JSONObject data() throws Exception {
        if (data == null) {
            try (InputStream in = EntServiceStandIn.class.getResourceAsStream(DATA)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
                data = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            }
        }
        return data;
    }
}
