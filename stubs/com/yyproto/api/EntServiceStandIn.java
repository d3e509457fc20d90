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
//   7210/1003 a video's like state (resid) -> 7210/1004, and 7210/1001 a like -> 7210/1002 (the
//     like is taken back when the video is liked already): code 0, the resid, the state (1 liked,
//     0 not) and the like count; the counts start from "likes" (resid to count), none liked.
// Other requests get no answer. The data: {"gifts": [{BaseGiftInfo JSON fields}], "week_rank":
// [{"uid", "nick", "total"}], "likes": {"resid": count}}.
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

final class EntServiceStandIn {
    static final String DATA = "ent_service.json";

    private static JSONObject data;
    private static HttpServer files;
    private static final java.util.Set<Long> liked = new java.util.HashSet<>();
    private static final java.util.Map<Long, Integer> likes = new HashMap<>();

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
            byte[] body = answerBody(packet.head.maxType.intValue(), packet.head.minType.intValue(), packet.data,
                    req.argLong(1), packet.head.getSubCid());
            if (body == null) {
                return;
            }
            packet.head.minType = new Uint16(packet.head.minType.intValue() + 1);
            packet.data = body;
        } catch (Exception e) {
            return;
        }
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
        if (max == 7210 && (min == 1001 || min == 1003)) {
            long resid = new Unpack(body).popLong();
            synchronized (liked) {
                int count = likes.containsKey(resid) ? likes.get(resid) : data().optJSONObject("likes") == null ? 0
                        : data().optJSONObject("likes").optInt(String.valueOf(resid));
                if (min == 1001) {
                    boolean taken = liked.remove(resid);
                    if (!taken) {
                        liked.add(resid);
                    }
                    count += taken ? -1 : 1;
                }
                likes.put(resid, count);
                Pack pack = new Pack();
                pack.push(0).push(resid).push(liked.contains(resid) ? 1 : 0).push(count);
                MarshalContainer.marshalMapStringString(pack, new HashMap<String, String>());
                return pack.toBytes();
            }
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
