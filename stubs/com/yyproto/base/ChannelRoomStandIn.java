// Stand-in for the channel server's room side, behind the protocol SDK's session and service
// channel: it knows the users and the rooms of its data file "channel_rooms.json" (beside this
// class; the build copies it to the class path) and answers
//   the columns of the users it knows, for the session's answer to a query of users (ImUserInfoReq)
//   HistoryMsgReq (service) -> the room's texts, each as a text of the channel (ETSessOnText),
//     200 ms apart, as the server pushes them to the users in it
//   TextChatReq (service: code, top sid, sub sid, length, text) -> the text kept in its room and
//     sent to the channel as a text of the user logged in (ETSessOnText)
//   MicListReq (service or session: top sid) -> the room's mic queue synced to the channel (a mic
//     start event, ETMicStart), its anchor first; none for a room without one. The SDK's local query
//     of the mic queue (YYSdk.queryInfo) reads the same queue (mic).
//   ChannelInfoRequest (session: top sid) -> the room's channel tree (ETChannelInfo), one entry of
//     properties a channel: 1 sid, 2 parent sid, 3 name, 4 order, 5 "1" with a password (see
//     password(), which the session's change of sub channel checks); a room without one: its top
//     channel alone, named by the room's "name".
// The data: {"users": [{"id", "nick", "sex", ...: the user's columns}], "rooms": [{"sid", "name", "mic":
// [uid, the anchor first], "texts": [{"uid", "text"}], "channels": [{"sid", "pid", "name",
// "order", "password": the channel's, none without}]}]}. Answers come after the current main-thread
// work.
package com.yyproto.base;

import android.os.Handler;
import android.os.Looper;

import com.yyproto.event.ChannelMessages;
import com.yyproto.event.MicEvents;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public final class ChannelRoomStandIn {
    static final String DATA = "channel_rooms.json";

    private static JSONObject data;
    /** Each room's texts (sid -> [uid, text]), from the data file and as users send them. */
    private static final Map<Long, List<Object[]>> texts = new HashMap<>();

    private ChannelRoomStandIn() {
    }

    /** Answers req sent to the module, if it is one this side serves; whether it did. */
    public static boolean answer(ProtoModule module, ProtoRequest req) {
        String name = req.getName();
        if (name.equals("HistoryMsgReq")) {
            List<Object[]> room = room(req.argLong(0));
            for (int i = 0; i < room.size(); i++) {
                say(req.argLong(0), req.argLong(1), room.get(i), 200 * (i + 1));
            }
        } else if (name.equals("TextChatReq")) {
            Object[] text = {ProtoManager.getInstance().getLogin().getUid(), String.valueOf(req.arg(4))};
            room(req.argLong(1)).add(text);
            say(req.argLong(1), req.argLong(2), text, 0);
        } else if (name.equals("MicListReq")) {
            syncMic(req.argLong(0));
        } else if (name.equals("ChannelInfoRequest")) {
            channels(req.argLong(0));
        } else {
            return false;
        }
        return true;
    }

    /** The mic queue of the room of the channel (its anchor first), empty where the data has none. */
    public static List<Long> mic(long sid) {
        List<Long> queue = new ArrayList<>();
        JSONArray rooms = data().optJSONArray("rooms");
        for (int i = 0; rooms != null && i < rooms.length(); i++) {
            JSONArray uids = rooms.optJSONObject(i).optLong("sid") == sid ? rooms.optJSONObject(i).optJSONArray("mic") : null;
            for (int j = 0; uids != null && j < uids.length(); j++) {
                queue.add(uids.optLong(j));
            }
        }
        return queue;
    }

    /** Tells the channel its mic queue, as the server syncs it to a user who asks. */
    private static void syncMic(long sid) {
        final MicEvents.ETMicStart et = new MicEvents.ETMicStart();
        et.topSid = sid;
        et.topAsid = sid;
        et.mChannelId = sid;
        et.mTopSid = sid;
        et.mMicList = mic(sid);
        if (et.mMicList.isEmpty()) {
            return;
        }
        toChannel(sid, et, 0);
    }

    /** Tells the user the channel tree of the room of the channel (its top channel alone where the data has none). */
    private static void channels(long sid) {
        final ChannelMessages.ETChannelInfo et = new ChannelMessages.ETChannelInfo();
        et.topSid = sid;
        et.topAsid = sid;
        JSONArray rooms = data().optJSONArray("rooms");
        List<ChannelMessages.ChannelInfoItem> items = new ArrayList<>();
        JSONArray list = null;
        String name = "";
        for (int i = 0; rooms != null && i < rooms.length(); i++) {
            if (rooms.optJSONObject(i).optLong("sid") == sid) {
                list = rooms.optJSONObject(i).optJSONArray("channels");
                name = rooms.optJSONObject(i).optString("name");
            }
        }
        if (list == null) {
            // A room without a tree of its own is its top channel alone, under the room's name.
            Map<String, Object> top = new HashMap<>();
            top.put("sid", sid);
            top.put("name", name);
            list = new JSONArray().put(new JSONObject(top));
        }
        for (int j = 0; j < list.length(); j++) {
            JSONObject c = list.optJSONObject(j);
            ChannelMessages.ChannelInfoItem item = new ChannelMessages.ChannelInfoItem();
            item.mProps.put(1, String.valueOf(c.optLong("sid")).getBytes());
            item.mProps.put(2, String.valueOf(c.optLong("pid", sid)).getBytes());
            item.mProps.put(3, c.optString("name").getBytes(StandardCharsets.UTF_8));
            item.mProps.put(4, String.valueOf(c.optInt("order")).getBytes());
            item.mProps.put(5, (c.optString("password").isEmpty() ? "0" : "1").getBytes());
            items.add(item);
        }
        et.mChannelInfos = items.toArray(new ChannelMessages.ChannelInfoItem[0]);
        toChannel(sid, et, 0);
    }

    /** The password of the channel subSid in the room of sid's channel tree ("": none). */
    static String password(long sid, long subSid) {
        JSONArray rooms = data().optJSONArray("rooms");
        for (int i = 0; rooms != null && i < rooms.length(); i++) {
            JSONArray list = rooms.optJSONObject(i).optLong("sid") == sid ? rooms.optJSONObject(i).optJSONArray("channels") : null;
            for (int j = 0; list != null && j < list.length(); j++) {
                if (list.optJSONObject(j).optLong("sid") == subSid) {
                    return list.optJSONObject(j).optString("password");
                }
            }
        }
        return "";
    }

    /** The user's column (key) of the data file, or null where the user or the column is not there. */
    static byte[] column(long uid, String key) {
        JSONArray users = data().optJSONArray("users");
        for (int i = 0; users != null && i < users.length(); i++) {
            JSONObject user = users.optJSONObject(i);
            if (user.optLong("id") == uid && user.has(key)) {
                return user.optString(key).getBytes(StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** Sends text (uid, text) to the users of the channel, as the session's text event. */
    private static void say(long sid, long subSid, Object[] text, long delay) {
        final ChannelMessages.ETSessOnText et = new ChannelMessages.ETSessOnText();
        et.topSid = sid;
        et.topAsid = sid;
        et.mSubSid = subSid;
        et.mFrom = (Long) text[0];
        et.mText = (String) text[1];
        byte[] nick = column((Long) text[0], "nick");
        et.mNick = nick == null ? "" : new String(nick, StandardCharsets.UTF_8);
        et.mSendTime = (int) (System.currentTimeMillis() / 1000);
        toChannel(sid, et, delay);
    }

    private static synchronized List<Object[]> room(long sid) {
        List<Object[]> room = texts.get(sid);
        if (room == null) {
            room = new ArrayList<>();
            JSONArray rooms = data().optJSONArray("rooms");
            for (int i = 0; rooms != null && i < rooms.length(); i++) {
                JSONObject r = rooms.optJSONObject(i);
                JSONArray list = r.optLong("sid") == sid ? r.optJSONArray("texts") : null;
                for (int j = 0; list != null && j < list.length(); j++) {
                    room.add(new Object[]{list.optJSONObject(j).optLong("uid"), list.optJSONObject(j).optString("text")});
                }
            }
            texts.put(sid, room);
        }
        return room;
    }

    /** Sends the event to the users of the channel: a session that left it meanwhile does not hear it. */
    private static void toChannel(final long sid, final ProtoEvent et, long delay) {
        later(new Runnable() {
            @Override
            public void run() {
                ProtoSession session = ProtoManager.getInstance().getSession();
                if (session.isJoined() && session.getSid() == sid) {
                    session.emit(et);
                }
            }
        }, delay);
    }

    static void later(Runnable r, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delay);
    }

    private static synchronized JSONObject data() {
        if (data == null) {
            try (Scanner in = new Scanner(ChannelRoomStandIn.class.getResourceAsStream(DATA), "UTF-8")) {
                data = new JSONObject(in.useDelimiter("\\A").next());
            } catch (Exception e) {
                data = new JSONObject();
            }
        }
        return data;
    }
}
