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
//     ranks of the asked channel (its top sid) in "week_rank" from the offset (at most limit; each a
//     map of the field ids 0x1B5B uid, 0x1B5C nick, 0x1F41 total; none for a channel it lacks) and
//     the channel asked about (top sid and sub sid of the request).
//   3700/231 live notice request (from uid, page, size) -> 3700/232: result 0, the uid, the page,
//     the size, the end flag and the anchors of "anchors" that are live and followed (booked) by the
//     uid (at first those one of whose "fans" accounts has that uid at the account server), that page of them (all
//     when the size is 0), each as its map of fields.
//   3700/245 followed list request (uid, offset, size) -> 3700/246: result 0, the uid, offset and
//     size, the anchors of "anchors" that the uid follows from the offset (at most size; each a map
//     of the field ids 1 uid, 6 living (1 live, 2 not), 7 top sid, 8 sub sid, 9 fans, 10 name) and
//     the end flag (1 at the end, else 2).
//   3110/313 online user list request -> 3110/314: uncompressed, result 0, the channel asked about,
//     the offset, the users of "online" for that top sid from the offset (at most size; each a map
//     of the field ids 1 uid, 2 nick, 4 noble level) and the end flag (1 at the end, else 2).
//   3110/207 book request (action 1 books, 2 cancels an anchor for the user logged in) -> 3110/208:
//     result 0, the action and the anchor; 3700/219 query of the user's booked anchors -> 3110/220:
//     result 0, the user and each anchor asked about with 1 where booked, else 0 (the bookings are
//     the follows that the live notice and the followed list read).
//   7210/1003 a video's like state (resid) -> 7210/1004, and 7210/1001 a like -> 7210/1002 (the
//     like is taken back when the video is liked already): code 0, the resid, the state (1 liked,
//     0 not) and the like count; the counts start from "likes" (resid to count), none liked.
//   3100/3 send gift -> 3100/4, the gift's price times the amount charged to the sender's money that
//     standin.pay.PayGateway holds (none until a test's own call pays), and on success 3100/7, the
//     gift told to the room (see sendGift).
//   9530/2 channel PK load -> 9530/1 PK notify: the PK of "pk" that has the asked channel on its left
//     (ltopcid) or right (rtopcid) side, in the phase its clock is in (see channelPk); none if the
//     channel has no PK.
//   3110/403, 3110/803 and 3110/805 a video's comments: see VideoCommentStandIn.
//   3100/15 package request -> 3100/16: flag 0, the gifts in the package of the user logged in (gift
//     id to number; at first those of "package") and three empty maps; 3100/17 send a package gift
//     -> 3100/18 (see sendPackageGift), the gift taken out of the package and told to the room.
//   9887/1 team PK load -> 9887/2 team PK notify: the team PK of "team_pk" that has the asked channel
//     among its channels, in the phase its clock is in (see teamPk); none if the channel has none.
//   2013/1 a channel's act query -> 2013/2 the act of "acts" for that channel (see act); none if none.
//   3117/5 a user's money query -> 3117/6 the Y coins that standin.pay.PayGateway holds for him (see balance).
//   3110/209, 3110/303 and 3110/305 a user's fans (their number, their list, the numbers of users'
//     fans): the users who booked him (see fans).
//   0x2279/1 the medals users show -> 0x2279/2 (see shownMedals); 0x2279/5 the medal config query ->
//     0x2279/6: result 0, the version of "medal_config", the url of its medals (a JSON served on
//     loopback by this stand-in: {"jdata": {medal id: {display type: icon url}}}) and no extend info.
//   8830/1 a user's noble type -> 8830/2 (result 0, the uid, type and level, an empty map) and
//     8830/3 his noble info -> 8830/4 (result 0, the uid, type, level and asset 0, no progress, an
//     empty map): the noble the user holds here, none (type 0) until nobleLevelUp, a test's own call
//     that stands for the noble system raising a user, gives one and tells him (see nobleLevelUp).
// Other requests get no answer. The data: {"gifts": [{BaseGiftInfo JSON fields}], "week_rank":
// [{"sid", "ranks": [{"uid", "nick", "total"}]}], "anchors": [{"live": bool, "fans": [account], the notice's fields
// "anchorId", "topCid", "subCid", "anchorName", "title", "livetime", "liveBegTime", "livingUsers",
// "livetype", ...}], "online": [{"sid", "users": [{"uid", "nick", "noble"}]}],
// "likes": {"resid": count}, "pk": [{"ltopcid", "luid", "lnick", "lnum", the same with r, "phases":
// [prepare, fight, result seconds]}], "team_pk": [{"channels", "title", "b_num", "r_num", "phases":
// [match, end seconds]}], "package": {"gift id": number}, "acts": [{"topSid", "name", "id", "url",
// "info"}], "medals": {"uid": [medal id, the first the one of highest priority]},
// "medal_config": {"version", "medals": {"medal id": {"mob_data_card": url, ...}}}}.
package com.yyproto.api;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.MarshalContainer;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint16;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.UnmarshalContainer;
import com.yy.base.yyprotocol.Uint64;
import com.yy.base.yyprotocol.Unpack;
import com.yy.yyprotocol.base.protos.PMobcli;
import com.yyproto.base.ProtoRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import standin.pay.PayGateway;

public final class EntServiceStandIn {
    static final String DATA = "ent_service.json";

    private static JSONObject data;
    private static HttpServer files;
    private static java.util.Set<String> booked;
    private static final java.util.Set<Long> liked = new java.util.HashSet<>();
    private static final java.util.Map<Long, Integer> likes = new HashMap<>();
    private static final java.util.Map<Long, Long> pkStarts = new HashMap<>();
    private static final java.util.Map<Long, java.util.Map<String, String>> packages = new HashMap<>();
    /** Each user's noble here (uid -> type, level), and the service app id of the app's ent requests. */
    private static final java.util.Map<Long, int[]> nobles = new java.util.concurrent.ConcurrentHashMap<>();
    private static volatile int entAppId;

    private EntServiceStandIn() {
    }

    /** Answers a SendDataReq (app id, top sid, packet) on svc, if it is a request this service knows. */
    static void answer(final ProtoSvc svc, ProtoRequest req) {
        final int appId = (int) req.argLong(0);
        entAppId = appId;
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
            if (packet.head.maxType.intValue() == 3100 && packet.head.minType.intValue() == 17) {
                sendPackageGift(svc, appId, packet);
                return;
            }
            byte[] body = answerBody(packet.head.maxType.intValue(), packet.head.minType.intValue(), packet.data,
                    req.argLong(1), packet.head.getSubCid());
            if (body == null) {
                return;
            }
            int[] type = answerType(packet.head.maxType.intValue(), packet.head.minType.intValue());
            packet.head.maxType = new Uint16(type[0]);
            post(svc, appId, packet, type[1], body);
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
            Pack room = toRoom(type, num, from, to, fromName, toName, detail);
            MarshalContainer.marshalMapStringString(room, new HashMap<String, String>());
            post(svc, appId, packet, 7, room.toBytes());
        }
    }

    /**
     * 3100/17 send a package gift (type, num, from, to, channel, from name, to name, detail, extend)
     * of the user logged in: answered 3100/18 (result 0 sent, 1 not enough of it in the package;
     * type, num, the user, to, the names, the request's detail, what is left in the package, two
     * empty maps); a sent gift leaves the package (a gift used up is no more in it) and is told to the
     * room as 3100/19 (a list of one: type, num, the user, to, the names and the request's detail).
     */
    private static void sendPackageGift(ProtoSvc svc, int appId, PMobcli.MobPacket packet) throws Exception {
        Unpack in = new Unpack(packet.data);
        Uint32 type = in.popUint32();
        Uint32 num = in.popUint32();
        in.popUint32();
        Uint32 to = in.popUint32();
        in.popUint32();
        String fromName = in.popString();
        String toName = in.popString();
        HashMap<String, String> detail = new HashMap<>();
        UnmarshalContainer.unmarshalMapStringString(in, detail);
        Uint32 from = new Uint32(ProtoManager.getInstance().getLogin().getUid());
        java.util.Map<String, String> gifts = giftPackage(from.longValue());
        long held = gifts.containsKey(type.toString()) ? Long.parseLong(gifts.get(type.toString())) : 0;
        int result = num.longValue() > 0 && held >= num.longValue() ? 0 : 1;
        if (result == 0 && held == num.longValue()) {
            gifts.remove(type.toString());
        } else if (result == 0) {
            gifts.put(type.toString(), String.valueOf(held - num.longValue()));
        }
        Pack rsp = new Pack();
        rsp.push(new Uint32(result)).push(type).push(num).push(from).push(to).push(fromName).push(toName);
        MarshalContainer.marshalMapStringString(rsp, detail);
        MarshalContainer.marshalMapStringString(rsp, gifts);
        MarshalContainer.marshalMapStringString(rsp, new HashMap<String, String>());
        MarshalContainer.marshalMapStringString(rsp, new HashMap<String, String>());
        post(svc, appId, packet, 18, rsp.toBytes());
        if (result == 0) {
            post(svc, appId, packet, 19, toRoom(type, num, from, to, fromName, toName, detail).toBytes());
        }
    }

    /** A gift told to the room (3100/7, 3100/19): a list of one, the gift sent and its detail. */
    private static Pack toRoom(Uint32 type, Uint32 num, Uint32 from, Uint32 to, String fromName, String toName,
            java.util.Map<String, String> detail) {
        Pack room = new Pack();
        room.push(1).push(type).push(num).push(from).push(to).push(fromName).push(toName);
        MarshalContainer.marshalMapStringString(room, detail);
        return room;
    }

    /** The package of the user (gift id to number), at first the data's "package". */
    private static synchronized java.util.Map<String, String> giftPackage(long uid) throws Exception {
        java.util.Map<String, String> gifts = packages.get(uid);
        if (gifts == null) {
            gifts = new java.util.LinkedHashMap<>();
            JSONObject start = data().optJSONObject("package");
            for (java.util.Iterator<String> k = start == null ? null : start.keys(); k != null && k.hasNext(); ) {
                String id = k.next();
                gifts.put(id, start.optString(id));
            }
            packages.put(uid, gifts);
        }
        return gifts;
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
        if (max == 3100 && min == 15) {
            Pack pack = new Pack();
            pack.push(new Uint32(0));
            MarshalContainer.marshalMapStringString(pack, giftPackage(ProtoManager.getInstance().getLogin().getUid()));
            MarshalContainer.marshalMapStringString(pack, new HashMap<String, String>());
            MarshalContainer.marshalMapStringString(pack, new HashMap<String, String>());
            MarshalContainer.marshalMapStringString(pack, new HashMap<String, String>());
            return pack.toBytes();
        }
        if (max == 0x226C && min == 1) {
            Unpack in = new Unpack(body);
            long offset = in.popUint32().longValue();
            long limit = in.popUint32().longValue();
            JSONArray ranks = ofChannel("week_rank", "ranks", sid);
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
        if (max == 3700 && min == 231) {
            Unpack in = new Unpack(body);
            long uid = in.popUint32().longValue();
            int pageNo = in.popUint32().intValue();
            int size = in.popUint32().intValue();
            List<java.util.Map<String, String>> live = new ArrayList<>();
            for (JSONObject anchor : followedBy(uid)) {
                if (anchor.optBoolean("live")) {
                    java.util.Map<String, String> fields = new HashMap<>();
                    for (java.util.Iterator<String> k = anchor.keys(); k.hasNext(); ) {
                        String key = k.next();
                        if (!key.equals("live") && !key.equals("fans")) {
                            fields.put(key, anchor.getString(key));
                        }
                    }
                    live.add(fields);
                }
            }
            int from = size == 0 ? 0 : Math.min(pageNo * size, live.size());
            int to = size == 0 ? live.size() : Math.min(from + size, live.size());
            Pack pack = new Pack();
            pack.push(new Uint32(0)).push(new Uint32(uid)).push(new Uint32(pageNo)).push(new Uint32(size))
                    .push(new Uint32(to == live.size() ? 1 : 0));
            MarshalContainer.marshalColMapStringString(pack, live.subList(from, to));
            MarshalContainer.marshalMapStringString(pack, new HashMap<String, String>());
            return pack.toBytes();
        }
        if (max == 3700 && min == 245) {
            Unpack in = new Unpack(body);
            long uid = in.popUint32().longValue();
            int offset = in.popUint32().intValue();
            int size = in.popUint32().intValue();
            List<JSONObject> followed = followedBy(uid);
            int from = Math.min(offset, followed.size());
            int to = Math.min(from + size, followed.size());
            Pack pack = new Pack();
            pack.push(new Uint32(0)).push(new Uint32(uid)).push(new Uint32(offset)).push(new Uint32(size));
            pack.push(new Uint32(to - from));
            for (JSONObject anchor : followed.subList(from, to)) {
                java.util.Map<Uint32, String> fields = new java.util.LinkedHashMap<>();
                fields.put(new Uint32(1), anchor.optString("anchorId"));
                fields.put(new Uint32(6), anchor.optBoolean("live") ? "1" : "2");
                fields.put(new Uint32(7), anchor.optString("topCid"));
                fields.put(new Uint32(8), anchor.optString("subCid"));
                fields.put(new Uint32(9), String.valueOf(anchor.getJSONArray("fans").length()));
                fields.put(new Uint32(10), anchor.optString("anchorName"));
                MarshalContainer.marshalMapUint32String(pack, fields);
            }
            pack.push(new Uint32(to == followed.size() ? 1 : 2));
            MarshalContainer.marshalMapStringString(pack, new HashMap<String, String>());
            return pack.toBytes();
        }
        if (max == 3110 && min == 313) {
            Unpack in = new Unpack(body);
            long top = in.popUint32().longValue();
            long sub = in.popUint32().longValue();
            long offset = in.popUint32().longValue();
            long limit = in.popUint32().longValue();
            JSONArray users = ofChannel("online", "users", top);
            users = users == null ? new JSONArray() : users;
            List<JSONObject> page = new ArrayList<>();
            for (long i = offset; i < users.length() && i < offset + limit; i++) {
                page.add(users.getJSONObject((int) i));
            }
            Pack pack = new Pack();
            pack.push(new Uint32(0)).push(new Uint32(0)).push(new Uint32(top)).push(new Uint32(sub))
                    .push(new Uint32(offset)).push(new Uint32(page.size()))
                    .push(new Uint32(offset + page.size() >= users.length() ? 1 : 2));
            pack.push(new Uint32(page.size()));
            for (JSONObject user : page) {
                java.util.Map<Uint32, String> fields = new java.util.LinkedHashMap<>();
                fields.put(new Uint32(1), user.optString("uid"));
                fields.put(new Uint32(2), user.optString("nick"));
                fields.put(new Uint32(4), user.optString("noble", "0"));
                MarshalContainer.marshalMapUint32String(pack, fields);
            }
            MarshalContainer.marshalMapStringString(pack, new HashMap<String, String>());
            return pack.toBytes();
        }
        if (max == 3110 && min == 207) {
            Unpack in = new Unpack(body);
            Uint32 action = in.popUint32();
            Uint32 anchor = in.popUint32();
            String key = com.yyproto.base.ProtoManager.getInstance().getLogin().getUid() + "/" + anchor;
            if (action.intValue() == 1) {
                booked().add(key);
            } else if (action.intValue() == 2) {
                booked().remove(key);
            }
            Pack pack = new Pack();
            pack.push(new Uint32(0)).push(action).push(anchor);
            MarshalContainer.marshalMapStringString(pack, new HashMap<String, String>());
            return pack.toBytes();
        }
        if (max == 3700 && min == 219) {
            Unpack in = new Unpack(body);
            Uint32 uid = in.popUint32();
            java.util.Map<Uint32, Uint32> states = new java.util.LinkedHashMap<>();
            for (long n = in.popUint32().longValue(); n > 0; n--) {
                Uint32 anchor = in.popUint32();
                states.put(anchor, new Uint32(booked().contains(uid + "/" + anchor) ? 1 : 0));
            }
            Pack pack = new Pack();
            pack.push(new Uint32(0)).push(uid);
            MarshalContainer.marshalMapUint32Uint32(pack, states);
            MarshalContainer.marshalMapStringString(pack, new HashMap<String, String>());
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
        if (max == 3110 && (min == 209 || min == 303 || min == 305)) {
            return fans(min, body);
        }
        if (max == 3110 && (min == 403 || min == 803 || min == 805)) {
            return VideoCommentStandIn.answer(min, body);
        }
        if (max == 9530 && min == 2) {
            return channelPk(sid);
        }
        if (max == 9887 && min == 1) {
            return teamPk(sid);
        }
        if (max == 2013 && min == 1) {
            return act(body);
        }
        if (max == 8830 && (min == 1 || min == 3)) {
            Uint32 uid = new Unpack(body).popUint32();
            int[] noble = nobles.containsKey(uid.longValue()) ? nobles.get(uid.longValue()) : new int[2];
            Pack pack = new Pack();
            pack.push(new Uint32(0)).push(uid).push(new Uint32(noble[0])).push(new Uint32(noble[1]));
            if (min == 3) {
                pack.push(0L);
                MarshalContainer.marshalMapStringUint32(pack, new HashMap<String, Uint32>());
            }
            MarshalContainer.marshalMapStringString(pack, new HashMap<String, String>());
            return pack.toBytes();
        }
        if (max == 0x2279 && min == 1) {
            return shownMedals(body);
        }
        if (max == 3117 && min == 5) {
            return balance(body);
        }
        if (max == 0x2279 && min == 5) {
            Pack pack = new Pack();
            pack.push(new Uint32(0)).push(data().getJSONObject("medal_config").optString("version"))
                    .push(files() + "/medal/config.json");
            MarshalContainer.marshalMapStringString(pack, new HashMap<String, String>());
            return pack.toBytes();
        }
        return null;
    }

    /**
     * 0x2279/1 the medals users show (their uids, the display type, a map) -> 0x2279/2: result 0,
     * each user asked about with the medal ids of "medals" for him (none: an empty list), and as
     * "showed_mid_UID" the first of them, his medal of highest priority.
     */
    private static byte[] shownMedals(byte[] body) throws Exception {
        List<Uint32> uids = new ArrayList<>();
        UnmarshalContainer.unmarshalColUint32(new Unpack(body), uids);
        JSONObject medals = data().optJSONObject("medals");
        HashMap<String, String> first = new HashMap<>();
        Pack pack = new Pack();
        pack.push(new Uint32(0)).push(uids.size());
        for (Uint32 uid : uids) {
            JSONArray ids = medals == null ? null : medals.optJSONArray(uid.toString());
            List<Uint32> shown = new ArrayList<>();
            for (int i = 0; ids != null && i < ids.length(); i++) {
                shown.add(new Uint32(ids.getLong(i)));
            }
            pack.push(uid);
            MarshalContainer.marshalColUint32(pack, shown);
            if (!shown.isEmpty()) {
                first.put("showed_mid_" + uid, shown.get(0).toString());
            }
        }
        MarshalContainer.marshalMapStringString(pack, first);
        return pack.toBytes();
    }

    /**
     * 3117/5 a user's money query (uid, account type, money types, app data, extend info) -> 3117/6:
     * result 0, the uid, account type, money types and app data asked, no extend info, and one row
     * (field ids 1 money type, 2 amount): the user's Y coins (money type 29, in the gifts' price unit)
     * that standin.pay.PayGateway holds for him; the gateway holds no other money.
     */
    private static byte[] balance(byte[] body) throws Exception {
        Unpack in = new Unpack(body);
        Uint32 uid = in.popUint32();
        com.yy.base.yyprotocol.Uint8 accountType = in.popUint8();
        List<Uint32> types = new ArrayList<>();
        UnmarshalContainer.unmarshalColUint32(in, types);
        String appData = in.popString();
        java.util.Map<Uint32, String> yCoins = new java.util.LinkedHashMap<>();
        yCoins.put(new Uint32(1), "29");
        yCoins.put(new Uint32(2), String.valueOf(PayGateway.money(uid.longValue())));
        Pack pack = new Pack();
        pack.push(new Uint32(0)).push(uid).push(accountType);
        MarshalContainer.marshalColUint32(pack, types);
        pack.push(appData);
        MarshalContainer.marshalMapStringString(pack, new HashMap<String, String>());
        pack.push(new Uint32(1));
        MarshalContainer.marshalMapUint32String(pack, yCoins);
        return pack.toBytes();
    }

    /**
     * 2013/1 a channel's act query (a map of its ints: topSid, subSid; a map of strings) -> 2013/2:
     * the act of "acts" for that top sid (none: no answer) as the act's info text, open (1), the
     * ints (a revenue act, type 1; the asked topSid and subSid), its url as "newActUrl" and its name
     * and id as "tag_ActName" and "tag_ActId".
     */
    private static byte[] act(byte[] body) throws Exception {
        java.util.Map<String, Uint32> asked = new HashMap<>();
        UnmarshalContainer.unmarshalMapStringUint32(new Unpack(body), asked);
        JSONArray acts = data().optJSONArray("acts");
        for (int i = 0; acts != null && i < acts.length(); i++) {
            JSONObject act = acts.getJSONObject(i);
            if (asked.get("topSid") != null && act.optLong("topSid") == asked.get("topSid").longValue()) {
                java.util.Map<String, Uint32> ints = new HashMap<>();
                ints.put("__act_type_property__", new Uint32(1));
                ints.put("topSid", asked.get("topSid"));
                ints.put("subSid", asked.get("subSid") == null ? new Uint32(0) : asked.get("subSid"));
                HashMap<String, String> urls = new HashMap<>();
                urls.put("newActUrl", act.optString("url"));
                HashMap<String, String> tags = new HashMap<>();
                tags.put("tag_ActName", act.optString("name"));
                tags.put("tag_ActId", act.optString("id"));
                Pack pack = new Pack();
                pack.push(act.optString("info")).push(new Uint32(1));
                MarshalContainer.marshalMapStringUint32(pack, ints);
                MarshalContainer.marshalMapStringString(pack, urls);
                MarshalContainer.marshalMapStringString(pack, tags);
                return pack.toBytes();
            }
        }
        return null;
    }

    /**
     * A user's fans, the users who booked him (see booked()): 3110/209 their number (the anchor) ->
     * 3110/210: result 0, the anchor and the number; 3110/303 their list (uid, offset, size) ->
     * 3110/304: result 0, the uid, offset and size and the fans from the offset (at most size; each a
     * map of the field ids 1 uid, 5 anchor flag 0); 3110/305 the numbers of users' fans (uid, the
     * users) -> 3110/306: result 0, the uid and each user with the number of his fans.
     */
    private static byte[] fans(int min, byte[] body) throws Exception {
        Unpack in = new Unpack(body);
        long uid = in.popUint32().longValue();
        Pack pack = new Pack();
        pack.push(new Uint32(0)).push(new Uint32(uid));
        if (min == 209) {
            pack.push(new Uint32(fansOf(uid).size()));
        } else if (min == 305) {
            java.util.Map<Uint32, Uint32> numbers = new java.util.LinkedHashMap<>();
            for (long n = in.popUint32().longValue(); n > 0; n--) {
                Uint32 user = in.popUint32();
                numbers.put(user, new Uint32(fansOf(user.longValue()).size()));
            }
            MarshalContainer.marshalMapUint32Uint32(pack, numbers);
        } else {
            int offset = in.popUint32().intValue();
            int size = in.popUint32().intValue();
            List<String> fans = fansOf(uid);
            List<String> page = fans.subList(Math.min(offset, fans.size()), Math.min(offset + size, fans.size()));
            pack.push(new Uint32(offset)).push(new Uint32(size)).push(new Uint32(page.size()));
            for (String fan : page) {
                java.util.Map<Uint32, String> fields = new java.util.LinkedHashMap<>();
                fields.put(new Uint32(1), fan);
                fields.put(new Uint32(5), "0");
                MarshalContainer.marshalMapUint32String(pack, fields);
            }
        }
        MarshalContainer.marshalMapStringString(pack, new HashMap<String, String>());
        return pack.toBytes();
    }

    /** The users who booked the user uid, in the order of their ids. */
    private static List<String> fansOf(long uid) throws Exception {
        java.util.TreeSet<Long> fans = new java.util.TreeSet<>();
        synchronized (booked()) {
            for (String key : booked()) {
                if (key.endsWith("/" + uid)) {
                    fans.add(Long.parseLong(key.substring(0, key.indexOf('/'))));
                }
            }
        }
        List<String> list = new ArrayList<>();
        for (Long fan : fans) {
            list.add(String.valueOf(fan));
        }
        return list;
    }

    /**
     * For tests only: the noble system raises the user's noble to type and level and tells him, as
     * the level-up broadcast 8830/5 (notice 1: the uid, type, level, asset 0, no rebate, an empty
     * map) on the service channel of the app's ent requests.
     */
    public static void nobleLevelUp(long uid, int type, int level) {
        nobles.put(uid, new int[]{type, level});
        Pack pack = new Pack();
        pack.push(new Uint32(1)).push(new Uint32(uid)).push(new Uint32(type)).push(new Uint32(level)).push(0L)
                .push(new Uint32(0));
        MarshalContainer.marshalMapStringString(pack, new HashMap<String, String>());
        PMobcli.MobPacket packet = new PMobcli.MobPacket();
        packet.head.maxType = new Uint16(8830);
        post(ProtoManager.getInstance().getSvc(), entAppId, packet, 5, pack.toBytes());
    }

    /** The anchors of the data that the user uid follows: those the user booked (see booked()). */
    private static List<JSONObject> followedBy(long uid) throws Exception {
        List<JSONObject> followed = new ArrayList<>();
        JSONArray anchors = data().optJSONArray("anchors");
        for (int i = 0; anchors != null && i < anchors.length(); i++) {
            if (booked().contains(uid + "/" + anchors.getJSONObject(i).optString("anchorId"))) {
                followed.add(anchors.getJSONObject(i));
            }
        }
        return followed;
    }

    /** The anchors that users booked, each as "uid/anchor": at first those whose "fans" accounts have the uid. */
    private static synchronized java.util.Set<String> booked() throws Exception {
        if (booked == null) {
            booked = java.util.Collections.synchronizedSet(new java.util.HashSet<String>());
            JSONArray anchors = data().optJSONArray("anchors");
            for (int i = 0; anchors != null && i < anchors.length(); i++) {
                JSONArray fans = anchors.getJSONObject(i).getJSONArray("fans");
                for (int f = 0; f < fans.length(); f++) {
                    booked.add(com.yy.udbauth.AuthServer.uidOf(fans.getString(f)) + "/" + anchors.getJSONObject(i).optString("anchorId"));
                }
            }
        }
        return booked;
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

    /**
     * The answer's max and min type: the request's max type and its min type plus one, but the booked
     * query (3700/219) is answered as 3110/220 and the PK load (9530/2) with the PK notify (9530/1).
     */
    private static int[] answerType(int max, int min) {
        if (max == 3700 && min == 219) {
            return new int[]{3110, 220};
        }
        return new int[]{max, max == 9530 && min == 2 ? 1 : min + 1};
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

    /** The gift config xml of the data's gifts, on the loopback server of files. */
    private static String configUrl() throws Exception {
        return files() + "/gift/config.xml";
    }

    /**
     * The root of a loopback server, started at the first ask, that serves the gift config xml and
     * the medal config (the "medals" of "medal_config" as "jdata").
     */
    private static synchronized String files() throws Exception {
        if (files == null) {
            files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            files.createContext("/gift/config.xml", exchange -> send(exchange, () -> giftXml()));
            files.createContext("/medal/config.json", exchange -> send(exchange, () -> new JSONObject()
                    .put("jdata", data().getJSONObject("medal_config").getJSONObject("medals")).toString()));
            files.start();
        }
        return "http://127.0.0.1:" + files.getAddress().getPort();
    }

    /** Answers the exchange with the text (500 when it cannot be made). */
    private static void send(HttpExchange exchange, java.util.concurrent.Callable<String> text) throws java.io.IOException {
        byte[] bytes;
        try {
            bytes = text.call().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            bytes = new byte[0];
        }
        exchange.sendResponseHeaders(bytes.length > 0 ? 200 : 500, bytes.length > 0 ? bytes.length : -1);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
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

    /** The list FIELD of the entry of the data's list KEY whose sid is SID, or null. */
    private static JSONArray ofChannel(String key, String field, long sid) throws Exception {
        JSONArray rooms = data().optJSONArray(key);
        for (int i = 0; rooms != null && i < rooms.length(); i++) {
            if (rooms.getJSONObject(i).optLong("sid") == sid) {
                return rooms.getJSONObject(i).optJSONArray(field);
            }
        }
        return null;
    }

    private static synchronized JSONObject data() throws Exception {
        if (data == null) {
            data = StreamServiceStandIn.read(DATA);
        }
        return data;
    }
}
