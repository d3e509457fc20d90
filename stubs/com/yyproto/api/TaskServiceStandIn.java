// Stand-in for the task service behind the protocol SDK's service channel: it answers the task
// requests that the app sends there (SendDataReq: service id, sid, a MobPacket of major 7134) and
// hands the answers back on the same service id, after the current main-thread work (as a server's
// answer arrives), the request's appData kept so the app matches them:
//   0x405 sign-in status -> 0x406 (signStatus 0: the day's check-in is the task page's, which this
//     service does not take, so no one has checked in; isOpen 1; skipLink "signInLink" of the data file)
//   0x3f3 red-star confirm, 0x3f9 invite red-star confirm -> 0x3f4, 0x3fa (retCode 0)
//   1081 game config (GetConfigsReq) -> 1082 GetConfigsResp: the "gameConfig" of the data file (status
//     1 shows the games, the try time in minutes, the gold bonus, title and subtitle)
// A logged-in user's first task request of a day records the day's login: the service pushes the
// login reward (0x3ea: status 1, the days logged in in a row, the week's golds "loginGolds" of the
// data file) before the answer. Its data: "task_service.json" beside this class.
package com.yyproto.api;

import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.MarshalContainer;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint16;
import com.yy.base.yyprotocol.Uint32;
import com.yy.lite.game.bean.proto.nano.InComeGameModel;
import com.yy.yyprotocol.base.protos.PMobcli;
import com.yyproto.base.ProtoManager;
import com.yyproto.base.ProtoRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class TaskServiceStandIn {
    static final int MAX = 7134;
    static final int APP_DATA_KEY = 5;

    /** Per uid: the last day logged in, and the days in a row up to it. */
    private static final Map<Long, LocalDate> lastLogin = new HashMap<>();
    private static final Map<Long, Integer> daysInRow = new HashMap<>();
    private static JSONObject data;

    private TaskServiceStandIn() {
    }

    /** Answers a SendDataReq on svc if it carries a task request; false when it is none. */
    static boolean answer(final ProtoSvc svc, ProtoRequest req) {
        PMobcli.MobPacket packet = mobPacket(req);
        if (packet == null || packet.head.maxType.intValue() != MAX) {
            return false;
        }
        final int serviceId = (int) req.argLong(0);
        long uid = ProtoManager.getInstance().getLogin().getUid();
        List<byte[]> out = new ArrayList<>();
        if (uid != 0 && !LocalDate.now().equals(lastLogin.get(uid))) {
            out.add(loginReward(uid));
        }
        Pack body = new Pack();
        int min = packet.head.minType.intValue();
        if (min == 0x405) {
            body.push(0).push(1).push(data().optString("signInLink"));
        } else if (min == 0x3f3 || min == 0x3f9) {
            body.push(0);
        } else if (min == InComeGameModel.GetConfigsReq.min) {
            out.add(packet(MAX, min + 1, packet.head.getExtend(APP_DATA_KEY), MessageNano.toByteArray(gameConfig())));
            return deliver(svc, serviceId, out);
        } else {
            return !out.isEmpty() && deliver(svc, serviceId, out);
        }
        MarshalContainer.marshalMapStringString(body, new HashMap<String, String>());
        out.add(packet(min + 1, packet.head.getExtend(APP_DATA_KEY), body));
        return deliver(svc, serviceId, out);
    }

    /** The day's login recorded for uid, and the reward pushed for it. */
    private static byte[] loginReward(long uid) {
        LocalDate today = LocalDate.now();
        LocalDate last = lastLogin.get(uid);
        int days = last != null && last.plusDays(1).equals(today) ? daysInRow.get(uid) + 1 : 1;
        lastLogin.put(uid, today);
        daysInRow.put(uid, days);
        List<Uint32> golds = new ArrayList<>();
        JSONArray ladder = data().optJSONArray("loginGolds");
        for (int i = 0; ladder != null && i < ladder.length(); i++) {
            golds.add(new Uint32(ladder.optInt(i)));
        }
        Pack body = new Pack().push(1).push(days);
        MarshalContainer.marshalColUint32(body, golds);
        MarshalContainer.marshalMapStringString(body, new HashMap<String, String>());
        return packet(0x3ea, null, body);
    }

    /** The game config of the data file. */
    private static InComeGameModel.GetConfigsResp gameConfig() {
        JSONObject config = data().optJSONObject("gameConfig");
        InComeGameModel.GetConfigsResp res = new InComeGameModel.GetConfigsResp();
        if (config != null) {
            res.status = config.optLong("status");
            res.demoTime = config.optLong("demoTime");
            res.goldBonus = config.optLong("goldBonus");
            res.title = config.optString("title");
            res.subtitle = config.optString("subtitle");
        }
        return res;
    }

    /** The MobPacket that a SendDataReq carries, or null when it carries none. */
    static PMobcli.MobPacket mobPacket(ProtoRequest req) {
        Object payload = req.arg(2);
        if (!(payload instanceof byte[])) {
            return null;
        }
        PMobcli.MobPacket packet = new PMobcli.MobPacket();
        try {
            packet.unString(new ByteString((byte[]) payload));
        } catch (Throwable t) {
            return null;
        }
        return packet;
    }

    private static byte[] packet(int min, String appData, Pack body) {
        return packet(MAX, min, appData, body.toBytes());
    }

    /** A MobPacket of max.min with the request's appData (if any) and the body, as bytes. */
    static byte[] packet(int max, int min, String appData, byte[] body) {
        PMobcli.MobPacket packet = new PMobcli.MobPacket();
        packet.head.maxType = new Uint16(max);
        packet.head.minType = new Uint16(min);
        if (appData != null) {
            packet.head.setExtend(APP_DATA_KEY, appData);
        }
        packet.data = body;
        ByteString bytes = new ByteString();
        packet.toString(bytes);
        return bytes.getBytes();
    }

    static boolean deliver(final ProtoSvc svc, final int serviceId, final List<byte[]> frames) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (byte[] frame : frames) {
                    svc.deliver(serviceId, frame);
                }
            }
        });
        return true;
    }

    private static synchronized JSONObject data() {
        if (data == null) {
            try {
                data = StreamServiceStandIn.read("task_service.json");
            } catch (Exception e) {
                data = new JSONObject();
            }
        }
        return data;
    }
}
