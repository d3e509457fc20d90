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
//   9530/2 channel PK load -> 9530/1 PK notify: the PK of "pk" that has the asked channel on its left
//     (ltopcid) or right (rtopcid) side, in the phase its clock is in (see channelPk); none if the
//     channel has no PK.
//   9887/1 team PK load -> 9887/2 team PK notify: the team PK of "team_pk" that has the asked channel
//     among its channels, in the phase its clock is in (see teamPk); none if the channel has none.
// Other requests get no answer. The data: {"gifts": [{BaseGiftInfo JSON fields}], "week_rank":
// [{"uid", "nick", "total"}], "pk": [{"ltopcid", "luid", "lnick", "lnum", the same with r, "phases":
// [prepare, fight, result seconds]}], "team_pk": [{"channels", "title", "b_num", "r_num", "phases":
// [match, end seconds]}]}.
package com.yyproto.api;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;
import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.MarshalContainer;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint16;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.Uint64;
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
    private static final java.util.Map<Long, Long> pkStarts = new HashMap<>();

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
            packet.head.minType = new Uint16(answerMinType(packet.head.maxType.intValue(), packet.head.minType.intValue()));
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
        if (max == 9530 && min == 2) {
            return channelPk(sid);
        }
        if (max == 9887 && min == 1) {
            return teamPk(sid);
        }
        return null;
    }

    /**
     * The team PK notify of the data's team PK that has the channel among its "channels": its clock
     * starts at the first ask; the match (state 2, phase 1) and its end (state 4, phase 8, with
     * win_info 1 when the blue side leads, 2 when the red side does, 0 on a draw) last the seconds of
     * its "phases", each answered with the seconds left of it; after them the team PK is over (state 0).
     */
    private static byte[] teamPk(long sid) throws Exception {
        JSONArray pks = data().optJSONArray("team_pk");
        JSONObject pk = null;
        for (int i = 0; pks != null && i < pks.length(); i++) {
            JSONArray channels = pks.getJSONObject(i).getJSONArray("channels");
            for (int j = 0; j < channels.length(); j++) {
                if (channels.getLong(j) == sid) {
                    pk = pks.getJSONObject(i);
                }
            }
        }
        if (pk == null) {
            return null;
        }
        long passed = (SystemClock.uptimeMillis() - clockStart(-sid)) / 1000;
        JSONArray phases = pk.getJSONArray("phases");
        int state = 0;
        int phase = 0;
        long ltime = 0;
        if (passed < phases.getLong(0)) {
            state = 2;
            phase = 1;
            ltime = phases.getLong(0) - passed;
        } else if (passed < phases.getLong(0) + phases.getLong(1)) {
            state = 4;
            phase = 8;
            ltime = phases.getLong(0) + phases.getLong(1) - passed;
        }
        long blue = pk.optLong("b_num");
        long red = pk.optLong("r_num");
        HashMap<String, String> extend = new HashMap<>();
        extend.put("b_num", String.valueOf(blue));
        extend.put("r_num", String.valueOf(red));
        if (phase == 8) {
            extend.put("win_info", blue > red ? "1" : blue < red ? "2" : "0");
        }
        Pack pack = new Pack();
        pack.push(new Uint32(0)).push(new Uint32(1)).push(new Uint32(state)).push(new Uint32(phase));
        pack.push(pk.optString("title")).push(new Uint32(ltime)).push(new Uint32(ltime)).push(new Uint64(SystemClock.uptimeMillis()));
        MarshalContainer.marshalColMapStringString(pack, new ArrayList<HashMap<String, String>>());
        MarshalContainer.marshalMapStringString(pack, extend);
        return pack.toBytes();
    }

    /** When the PK of the key (a channel's PK: its top sid, its team PK: minus that) was first asked about, on the app's clock. */
    private static long clockStart(long key) {
        Long start = pkStarts.get(key);
        if (start == null) {
            start = SystemClock.uptimeMillis();
            pkStarts.put(key, start);
        }
        return start;
    }

    /** The answer's min type: the request's plus one, but the PK load is answered with the PK notify (1). */
    private static int answerMinType(int max, int min) {
        return max == 9530 && min == 2 ? 1 : min + 1;
    }

    /**
     * The PK notify of the data's PK that has the channel on either side: its clock starts at the
     * first ask, on the app's clock; prepare (type 4), fight (5) and result (6) last the seconds of its
     * "phases", each answered with the seconds left of it; after them the PK is closed (state 0).
     */
    private static byte[] channelPk(long sid) throws Exception {
        JSONArray pks = data().optJSONArray("pk");
        JSONObject pk = null;
        for (int i = 0; pks != null && i < pks.length(); i++) {
            JSONObject one = pks.getJSONObject(i);
            if (one.optLong("ltopcid") == sid || one.optLong("rtopcid") == sid) {
                pk = one;
            }
        }
        if (pk == null) {
            return null;
        }
        long now = SystemClock.uptimeMillis();
        long passed = (now - clockStart(sid)) / 1000;
        JSONArray phases = pk.getJSONArray("phases");
        int state = 0;
        int type = 0;
        long ltime = 0;
        for (int i = 0; i < phases.length() && state == 0; i++) {
            if (passed < phases.getLong(i)) {
                state = 1;
                type = 4 + i;
                ltime = phases.getLong(i) - passed;
            }
            passed -= phases.getLong(i);
        }
        Pack pack = new Pack();
        pack.push(new Uint32(state)).push(new Uint32(type)).push(new Uint32(0)).push("").push("");
        pack.push(new Uint32(pk.optLong("luid"))).push(pk.optString("lnick")).push("");
        pack.push(new Uint32(pk.optLong("ruid"))).push(pk.optString("rnick")).push("");
        pack.push(new Uint32(pk.optLong("lnum"))).push(new Uint32(pk.optLong("rnum"))).push(new Uint32(ltime));
        pack.push(new Uint64(now)).push(new Uint32(ltime));
        pack.push(new Uint32(pk.optLong("ltopcid"))).push(new Uint32(pk.optLong("ltopcid")));
        pack.push(new Uint32(pk.optLong("rtopcid"))).push(new Uint32(pk.optLong("rtopcid")));
        pack.push(new Uint32(phases.getLong(0))).push(new Uint32(phases.getLong(1))).push(new Uint32(phases.getLong(2)));
        pack.push("");
        MarshalContainer.marshalMapStringString(pack, new HashMap<String, String>());
        return pack.toBytes();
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
