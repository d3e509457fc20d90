// Stand-in for the protocol SDK's channel session (com.yyproto.base.ProtoSession). It answers as the
// channel server would: a join succeeds and puts the user in the channel, a change of sub channel
// moves him, an online-count request reports the users in the sub channel, leave ends the session.
// As the user info server, it keeps the profiles that users change (ModifyImUserReq, by property
// key, for the user logged in) and answers a query of users (ImUserInfoReq) with the columns asked
// for that it has: each user's id and number, what he changed, and the columns of the users that the
// channel server's room side knows (ChannelRoomStandIn); the nick of a user who set none is his
// account's name.
package com.yyproto.base;

import android.util.SparseArray;

import com.yyproto.api.SessionRequest;
import com.yyproto.event.ChannelEvent;
import com.yyproto.event.ChannelMessages;
import com.yyproto.protocol.BulliteMessages;
import com.yyproto.protocol.ChannelProto;

import java.util.HashMap;
import java.util.Map;

public class ProtoSession extends ProtoModule {
    private long sid;
    private long subSid;
    private boolean joined;
    private String context = "";
    /** The profiles users changed: uid -> property key -> value. */
    private final Map<Long, SparseArray<byte[]>> profiles = new HashMap<>();
    /** The query columns of the property keys that a change carries. */
    private static final Map<String, Integer> COLUMN_KEYS = new HashMap<>();

    static {
        COLUMN_KEYS.put("nick", 2);
        COLUMN_KEYS.put("birthday", 3);
        COLUMN_KEYS.put("sex", 5);
        COLUMN_KEYS.put("area", 8);
        COLUMN_KEYS.put("province", 9);
        COLUMN_KEYS.put("city", 10);
        COLUMN_KEYS.put("sign", 54);
        COLUMN_KEYS.put("intro", 56);
    }

    public long getSid() {
        return sid;
    }

    public long getSubSid() {
        return subSid;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setEventManager(ProtoListener manager) {
        watch(manager);
    }

    public int join(long sid, long subSid, SparseArray<byte[]> props, byte[] context) {
        return doJoin(sid, subSid, context);
    }

    public int joinChannel(long sid, long subSid, SparseArray<byte[]> props, byte[] context) {
        return doJoin(sid, subSid, context);
    }

    public int joinChannelWithExtra(long sid, long subSid, SparseArray<byte[]> props, int action, byte[] extra) {
        return doJoin(sid, subSid, "app_join".getBytes());
    }

    public int joinWithStreamInfo(long sid, long subSid, SparseArray<byte[]> props, int gatherVersion, byte[] streamInfo) {
        return doJoin(sid, subSid, "app_join".getBytes());
    }

    private int doJoin(long sid, long subSid, byte[] ctx) {
        this.context = ctx == null ? "" : new String(ctx);
        ChannelMessages.ETJoinRes res = fill(new ChannelMessages.ETJoinRes(), sid);
        if (sid <= 0) {
            res.mSuccess = false;
            res.mErrId = 404;
        } else {
            this.sid = sid;
            this.subSid = subSid > 0 ? subSid : sid;
            this.joined = true;
            res.mSuccess = true;
            res.mErrId = 200;
            res.mTopSid = sid;
            res.mTopAsid = sid;
            res.mSubSid = this.subSid;
        }
        emit(res);
        return res.mSuccess ? 0 : res.mErrId;
    }

    public void leave() {
        joined = false;
        sid = 0;
        subSid = 0;
    }

    public void leaveChannel() {
        leave();
    }

    private <T extends ChannelEvent> T fill(T event, long topSid) {
        event.topSid = topSid;
        event.topAsid = topSid;
        event.context = context;
        return event;
    }

    private void answerUsers(SessionRequest.ImUserInfoReq req) {
        final BulliteMessages.MobileUserInfoRes res = new BulliteMessages.MobileUserInfoRes();
        res.context = req.getAppId();
        for (long uid : req.uids) {
            res.uid = res.uid == 0 ? uid : res.uid;
            SparseArray<byte[]> profile = profiles.get(uid);
            Map<String, byte[]> props = new HashMap<>();
            for (byte[] c : req.columns) {
                String column = new String(c);
                Integer key = COLUMN_KEYS.get(column);
                byte[] value = column.equals("id") || column.equals("yyno") ? String.valueOf(uid).getBytes()
                        : key != null && profile != null && profile.get(key) != null ? profile.get(key)
                        : ChannelRoomStandIn.column(uid, column);
                String account = value == null && column.equals("nick") ? com.yy.udbauth.AuthServer.accountOf(uid) : null;
                if (account != null) {
                    value = account.getBytes();
                }
                if (value != null) {
                    props.put(column, value);
                }
            }
            res.userInfos.add(props);
        }
        ChannelRoomStandIn.later(new Runnable() {
            @Override
            public void run() {
                emit(res);
            }
        }, 0);
    }

    private void modifyUser(ProtoRequest req) {
        long uid = com.yyproto.api.ProtoManager.getInstance().getLogin().getUid();
        ChannelProto.UInfoModRes res = new ChannelProto.UInfoModRes();
        res.limitEndTime = new byte[0];
        res.resCode = uid == 0 ? 1 : 0;
        if (uid != 0) {
            SparseArray<byte[]> profile = profiles.get(uid);
            if (profile == null) {
                profile = new SparseArray<>();
                profiles.put(uid, profile);
            }
            SparseArray<byte[]> changes = req.getBytes();
            for (int i = 0; i < changes.size(); i++) {
                profile.put(changes.keyAt(i), changes.valueAt(i));
                res.extra.put(changes.keyAt(i), changes.valueAt(i));
            }
        }
        emit(res);
    }

    @Override
    protected void onRequest(ProtoRequest req) {
        if (ChannelRoomStandIn.answer(this, req)) {
            return;
        }
        String name = req.getName();
        if (req instanceof SessionRequest.ImUserInfoReq) {
            answerUsers((SessionRequest.ImUserInfoReq) req);
            return;
        } else if (name.equals("ModifyImUserReq")) {
            modifyUser(req);
            return;
        }
        if (!joined) {
            return;
        }
        if (name.equals("ChangeSubChannelReq")) {
            long target = req.argLong(1);
            ChannelMessages.ETChangeFolderRes res = fill(new ChannelMessages.ETChangeFolderRes(), sid);
            // A sub channel with a password (the room's data) is entered only with it: else 401.
            String password = ChannelRoomStandIn.password(sid, target);
            String given = req.arg(2) instanceof byte[] ? new String((byte[]) req.arg(2)) : "";
            if (target > 0 && !password.isEmpty() && !password.equals(given)) {
                res.mResCode = 401;
            } else if (target > 0) {
                subSid = target;
                res.mResCode = 200;
            } else {
                res.mResCode = 404;
            }
            res.mSubSid = res.mResCode == 401 ? target : subSid;
            emit(res);
        } else if (name.equals("OnlineCountReq")) {
            ChannelMessages.ETLineStat stat = fill(new ChannelMessages.ETLineStat(), sid);
            stat.mSubSid = subSid;
            stat.mStat = 1;
            stat.mTime = (int) (System.currentTimeMillis() / 1000);
            emit(stat);
        }
    }
}
