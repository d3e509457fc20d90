// Stand-in for the protocol SDK's channel session (com.yyproto.base.ProtoSession). It answers as the
// channel server would: a join succeeds and puts the user in the channel, a change of sub channel
// moves him, an online-count request reports the users in the sub channel, leave ends the session.
package com.yyproto.base;

import android.util.SparseArray;

import com.yyproto.event.ChannelEvent;
import com.yyproto.event.ChannelMessages;

public class ProtoSession extends ProtoModule {
    private long sid;
    private long subSid;
    private boolean joined;
    private String context = "";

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

    @Override
    protected void onRequest(ProtoRequest req) {
        if (ChannelRoomStandIn.answer(this, req)) {
            return;
        }
        String name = req.getName();
        if (!joined) {
            return;
        }
        if (name.equals("ChangeSubChannelReq")) {
            long target = req.argLong(1);
            ChannelMessages.ETChangeFolderRes res = fill(new ChannelMessages.ETChangeFolderRes(), sid);
            if (target > 0) {
                subSid = target;
                res.mResCode = 200;
            } else {
                res.mResCode = 404;
            }
            res.mSubSid = subSid;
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
