// Stand-in for the task service behind the protocol SDK's service channel: it answers the task
// requests that the app sends there (SendDataReq: service id, sid, a MobPacket of major 7134) and
// hands the answers back on the same service id, after the current main-thread work (as a server's
// answer arrives), the request's appData kept so the app matches them:
//   0x405 sign-in status -> 0x406 (signStatus 1 for the accounts of "signedIn", who checked in today
//     on the task page, whose check-in this service does not take; 0 for others and guests; isOpen 1;
//     skipLink "signInLink" of the data file)
//   0x3f3 red-star confirm, 0x3f9 invite red-star confirm -> 0x3f4, 0x3fa (retCode 0 for the first
//     confirm of a user whose account "redStars" / "inviteRedStars" lists; 1, refused, for a guest, a
//     user with none and a user who confirmed his already)
//   0x3ff a newer task done (its task id) -> 0x400 (result 1, finished, and the task id for a
//     signed-in user, whose newer tasks are done once reported; -1, refused, for a guest)
//   0x3ef home-page entrance -> 0x3f0 (status 1 and the data file's "entrance": its loginStatus, 1
//     when the entrance asks a guest to log in, iconUrl, skipLink and showTabs, the nav bizs it
//     shows on; status 0 without one)
//   1081 game config (GetConfigsReq) -> 1082 GetConfigsResp: the "gameConfig" of the data file (status
//     1 shows the games, the try time in minutes, the gold bonus, title and subtitle)
//   1019 the live room's task progress (TaskProgressInfoReq) -> 1020 (code 1 and each task of
//     "liveTasks": taskId, status 1 when one of its "doneBy" accounts is the asking user's, else 0,
//     and its gold; a guest's: code 3, not logged in, and no tasks)
// A logged-in user's first task request of a day records the day's login: the service pushes the
// login reward (0x3ea: status 1, the days logged in in a row, the week's golds "loginGolds" of the
// data file) before the answer.
// The start dialogs and the live guide (protobuf bodies, StartDialog and LiveGuideGift):
//   1119 configs -> 1120 (code 0, the dialogs of "startDialogs" whose bizType this user has not been
//     shown yet), 1121 a dialog shown (its bizType recorded for the user) -> 1122 (code 0),
//   1123 the live guide's reward claimed -> 1124 (a signed-in user's first claim: code 0 and the
//     reward "liveGuideGift"; a guest's or a second claim: code 1 and why).
// The home page's auto command (plain bodies, each with an empty extra-info map):
//   1025 its frequency config -> 1026 (while the operator has set a command: the "autoCommand" of the
//     data file, the first delay and interval in seconds, the times a period and the period in days;
//     all 0 without one, which the app takes as no auto command)
//   1027 the command -> 1028 (the skip link of the command set, "" without one).
// No command is set until a test's own call (autoCommand) sets one.
// Its data: "task_service.json" beside this class.
package com.yyproto.api;

import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.MarshalContainer;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint16;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.Unpack;
import com.yy.lite.task.api.domain.pb.nano.LiveGuideGift;
import com.yy.lite.task.api.domain.pb.nano.StartDialog;
import com.yy.lite.game.bean.proto.nano.InComeGameModel;
import com.yy.yyprotocol.base.protos.PMobcli;
import com.yyproto.base.ProtoManager;
import com.yyproto.base.ProtoRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TaskServiceStandIn {
    static final int MAX = 7134;
    static final int APP_DATA_KEY = 5;

    /** Per uid: the last day logged in, and the days in a row up to it. */
    private static final Map<Long, LocalDate> lastLogin = new HashMap<>();
    private static final Map<Long, Integer> daysInRow = new HashMap<>();
    /** Per uid: the bizTypes of the start dialogs shown; the users who claimed the live guide's reward. */
    private static final Map<Long, Set<Integer>> shown = new HashMap<>();
    private static final Set<Long> rewarded = new HashSet<>();
    /** Per confirm request (0x3f3, 0x3f9): the users who confirmed their red stars. */
    private static final Map<Integer, Set<Long>> confirmed = new HashMap<>();
    private static JSONObject data;
    /** The skip link of the home page's auto command that the operator set, or null. */
    private static volatile String autoCommand;

    private TaskServiceStandIn() {
    }

    /** For tests only: the operator sets the home page's auto command, the link it opens. */
    public static void autoCommand(String skipLink) {
        autoCommand = skipLink;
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
            body.push(listed(data().optJSONArray("signedIn"), uid) ? 1 : 0).push(1).push(data().optString("signInLink"));
        } else if (min == 0x3f3 || min == 0x3f9) {
            boolean taken = listed(data().optJSONArray(min == 0x3f3 ? "redStars" : "inviteRedStars"), uid)
                    && confirmed.computeIfAbsent(min, k -> new HashSet<>()).add(uid);
            body.push(taken ? 0 : 1);
        } else if (min == 0x3ff) {
            body.push(uid == 0 ? -1 : 1).push(new Unpack(packet.data).popInt());
        } else if (min == 1025) {
            JSONObject config = autoCommand == null ? null : data().optJSONObject("autoCommand");
            config = config == null ? new JSONObject() : config;
            body.push(config.optInt("firstDelaySeconds")).push(config.optInt("intervalSeconds"))
                    .push(config.optInt("times")).push(config.optInt("days"));
        } else if (min == 1027) {
            body.push(autoCommand == null ? "" : autoCommand);
        } else if (min == InComeGameModel.GetConfigsReq.min) {
            out.add(packet(MAX, min + 1, packet.head.getExtend(APP_DATA_KEY), MessageNano.toByteArray(gameConfig())));
            return deliver(svc, serviceId, out);
        } else if (min == StartDialog.ConfigsReq.min || min == StartDialog.ReportShowReq.min || min == LiveGuideGift.ReportReq.min) {
            MessageNano answer;
            try {
                answer = startDialogAnswer(min, packet.data, uid);
            } catch (Exception e) {
                return false;
            }
            out.add(packet(MAX, min + 1, packet.head.getExtend(APP_DATA_KEY), MessageNano.toByteArray(answer)));
            return deliver(svc, serviceId, out);
        } else if (min == 1019) {
            JSONArray tasks = data().optJSONArray("liveTasks");
            tasks = uid == 0 || tasks == null ? new JSONArray() : tasks;
            body.push(uid == 0 ? 3 : 1).push("").push(tasks.length());
            for (int i = 0; i < tasks.length(); i++) {
                JSONObject task = tasks.optJSONObject(i);
                body.push(new Uint32(task.optInt("taskId"))).push(new Uint32(listed(task.optJSONArray("doneBy"), uid) ? 1 : 0))
                        .push(new Uint32(task.optInt("gold")));
            }
        } else if (min == 0x3ef) {
            JSONObject entrance = data().optJSONObject("entrance");
            JSONObject config = entrance == null ? new JSONObject() : entrance;
            body.push(entrance == null ? 0 : 1).push(config.optInt("loginStatus"))
                    .push(config.optString("iconUrl")).push(config.optString("skipLink"));
            List<String> tabs = new ArrayList<>();
            JSONArray shown = config.optJSONArray("showTabs");
            for (int i = 0; shown != null && i < shown.length(); i++) {
                tabs.add(shown.optString(i));
            }
            MarshalContainer.marshalColString(body, tabs);
        } else {
            return !out.isEmpty() && deliver(svc, serviceId, out);
        }
        MarshalContainer.marshalMapStringString(body, new HashMap<String, String>());
        out.add(packet(min + 1, packet.head.getExtend(APP_DATA_KEY), body));
        return deliver(svc, serviceId, out);
    }

    /** Whether one of the accounts has uid. */
    private static boolean listed(JSONArray accounts, long uid) {
        for (int i = 0; accounts != null && i < accounts.length(); i++) {
            if (com.yy.udbauth.AuthServer.uidOf(accounts.optString(i)) == uid) {
                return true;
            }
        }
        return false;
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

    /** The answer to a start dialog's or the live guide's request of uid. */
    private static MessageNano startDialogAnswer(int min, byte[] body, long uid) throws Exception {
        Set<Integer> seen = shown.computeIfAbsent(uid, k -> new HashSet<>());
        if (min == StartDialog.ReportShowReq.min) {
            seen.add(MessageNano.mergeFrom(new StartDialog.ReportShowReq(), body).bizType);
            return new StartDialog.ReportShowResp();
        }
        if (min == LiveGuideGift.ReportReq.min) {
            LiveGuideGift.ReportResp res = new LiveGuideGift.ReportResp();
            JSONObject reward = data().optJSONObject("liveGuideGift");
            if (uid == 0 || !rewarded.add(uid) || reward == null) {
                res.code = 1;
                res.message = uid == 0 ? "未登录" : "已领取过";
                return res;
            }
            res.data = new LiveGuideGift.Data();
            res.data.styleType = reward.optInt("styleType");
            res.data.giftType = reward.optInt("giftType");
            res.data.giftName = reward.optString("giftName");
            res.data.giftNum = reward.optInt("giftNum");
            res.data.gold = reward.optInt("gold");
            return res;
        }
        List<StartDialog.Config> configs = new ArrayList<>();
        JSONArray dialogs = data().optJSONArray("startDialogs");
        for (int i = 0; dialogs != null && i < dialogs.length(); i++) {
            JSONObject d = dialogs.getJSONObject(i);
            if (seen.contains(d.optInt("bizType"))) {
                continue;
            }
            StartDialog.Config config = new StartDialog.Config();
            config.dialogType = d.optInt("dialogType");
            config.bizType = d.optInt("bizType");
            config.tabIds = d.optString("tabIds");
            config.delaySeconds = d.optInt("delaySeconds");
            config.backCancelable = d.optInt("backCancelable");
            config.touchCancelable = d.optInt("touchCancelable");
            config.skipLink = d.optString("skipLink");
            JSONObject extend = d.optJSONObject("extendInfo");
            if (extend != null) {
                config.extendInfo = new HashMap<>();
                for (Iterator<String> keys = extend.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    config.extendInfo.put(key, extend.getString(key));
                }
            }
            configs.add(config);
        }
        StartDialog.ConfigsResp res = new StartDialog.ConfigsResp();
        res.config = configs.toArray(new StartDialog.Config[0]);
        return res;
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
