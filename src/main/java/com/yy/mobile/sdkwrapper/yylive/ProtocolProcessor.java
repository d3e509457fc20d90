/*
 * Turns live-channel operations into proto SDK requests: joining and leaving channels, channel and
 * user queries, mic control, moderation, chat messages and service subscription. Most requests go
 * through the current ProtoSession. Subscription, history, chat messages and mic sync go through
 * the ProtoService instead. initialize builds a LiveHandler on a dedicated HandlerThread once,
 * guarded by a compare-and-set flag. initEventHandler then points the session's events at the
 * SdkInitializer handler manager, registers that manager with the session manager, and adds the
 * handler; release removes the handler. Session and service are fetched from ProtoManager on every
 * call.
 */
package com.yy.mobile.sdkwrapper.yylive;

import android.os.HandlerThread;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.duowan.mobile.utils.StringUtils;
import com.yy.base.logger.Logger;
import com.yy.mobile.SdkHandlerManager;
import com.yy.mobile.sdkwrapper.ThreadManager;
import com.yy.mobile.sdkwrapper.sdkinitialize.SdkInitializer;
import com.garvato.core.message.MessageInfo;
import com.yyproto.api.BroadcastGroupProto;
import com.yyproto.api.LiveProto;
import com.yyproto.api.ProtoManager;
import com.yyproto.api.ProtoSession;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A single-constant enum acting as the process-wide live-protocol singleton.
 */
enum ProtocolProcessor implements ILiveProtocol {

    INSTANCE;

    private static final String TAG = "LiveProtocolProcessor";
    /**
     * Taken from ThreadManager when the constant is constructed; its looper backs mHandler.
     */
    public HandlerThread mThread;
    private final AtomicBoolean mInitialized = new AtomicBoolean(false);
    private LiveHandler mHandler;

    ProtocolProcessor() {
        mThread = ThreadManager.INSTANCE.getHandlerThread();
    }

    @Override
    public void initialize() {
        if (!mInitialized.compareAndSet(false, true)) {
            return;
        }
        // HandlerThread.getLooper returns null if that thread has not been started, so the
        // ThreadManager thread must be running before the first initialize.
        mHandler = new LiveHandler(mThread.getLooper());
    }

    @Override
    public void release() {
        // Only the handler is removed; the session's event manager and the session-manager
        // registration made in initEventHandler stay in place.
        SdkHandlerManager manager = SdkInitializer.INSTANCE.getSdkHandlerManager();
        manager.remove(mHandler);
    }

    @Override
    public void initEventHandler() {
        SdkHandlerManager manager = SdkInitializer.INSTANCE.getSdkHandlerManager();
        getSession().setEventManager(manager);
        ProtoManager.getInstance().getSessionManager().registerHandler(manager);
        // Removing before adding keeps repeated initEventHandler calls from registering mHandler
        // twice.
        manager.remove(mHandler);
        manager.add(mHandler);
    }

    @Override
    public void reqBulletin(long topSid, long subSid) {
        // Both ids are narrowed to int by the cast, so only their low 32 bits reach the request.
        BroadcastGroupProto.BulletinReq bulletinReq = new BroadcastGroupProto.BulletinReq((int) topSid, (int) subSid);
        getSession().send(bulletinReq);
    }

    @Override
    public void subscribeService(int[] services, boolean isSub) {
        // The same services array goes to a subscribe request when isSub is true and to an
        // unsubscribe request otherwise.
        if (isSub) {
            ProtoManager.getInstance()
                    .getService()
                    .send(new BroadcastGroupProto.SubscribeReq(services));
        } else {
            ProtoManager.getInstance()
                    .getService()
                    .send(new BroadcastGroupProto.UnsubscribeReq(services));
        }
    }

    @Override
    public void join(long topSid, long subSid, SparseArray<byte[]> uidAndTypeSparseArray) {
        // This overload always tags the join with the bytes of "app_join"; the overload below
        // takes the caller's action and params instead.
        getSession().joinChannel(topSid, subSid, uidAndTypeSparseArray, "app_join".getBytes());
    }

    @Override
    public void join(long topSid, long subSid, SparseArray<byte[]> uidAndTypeSparseArray, int action, byte[] params) {
        getSession().joinChannelWithExtra(topSid, subSid, uidAndTypeSparseArray, action, params);
    }

    @Override
    public void leave() {
        getSession().leaveChannel();
    }

    @Override
    public void changeSubChannel(long currentTopSid, long currentSubSid, String params) {
        // params must be non-null; its bytes in the platform default charset are sent as the
        // request payload.
        LiveProto.ChangeSubChannelReq req = new LiveProto.ChangeSubChannelReq(currentTopSid, currentSubSid, params.getBytes());
        getSession().send(req);

    }

    @Override
    public void saveChannelPassword(long topSid, long subSid, String password) {
    }

    @Override
    public String fetchChannelPassword(long topSid, long subSid) {
        try {
            String key = "sub_pwd_" + topSid + "_" + subSid;
            return "";
        } catch (Exception e) {
            Logger.warn(this, "getSavedChannelPassword error! topSid = " + topSid + ", subSid = " + subSid + ", error = " + e.toString());
        }
        return "";
    }

    @Override
    public void requestSubChannelInfo(long topSid, long subSid) {
        // The id array holds both topSid and subSid, and topSid is also passed as the first
        // argument.
        LiveProto.SubChannelInfoReq req = new LiveProto.SubChannelInfoReq(topSid, new long[]{topSid, subSid}, true);
        getSession().send(req);
    }

    @Override
    public void requestChannelInfo(long topSid) {
        LiveProto.ChannelInfoReq req = new LiveProto.ChannelInfoReq(topSid);
        getSession().send(req);
    }

    @Override
    public void subscribeOnlineStatChangeEvent(long topSid, boolean enable) {
        LiveProto.OnlineStatSubscribeReq req = new LiveProto.OnlineStatSubscribeReq(topSid, enable, 3);
        getSession().send(req);
    }

    //按下标查询
    @Override
    public void requestSubChannelUserStructByPos(long topSid, long subSid, int position) {
        // The second argument is fixed at 0, with position as the index queried; the send result
        // is only logged, not returned.
        LiveProto.SubChannelUserStructReq request = new LiveProto.SubChannelUserStructReq(subSid, 0, position);
        request.setTopSid(topSid);
        long result = getSession().send(request);
        Logger.info(TAG, "requestChannelOnlineList result:" + result + ", subSid:" + subSid + ", num:" + position);
    }

    @Override
    public void requestOnlineCount(long topSid) {
        // topSid is passed for both constructor arguments.
        LiveProto.OnlineCountReq req = new LiveProto.OnlineCountReq(topSid, topSid);
        getSession().send(req);
    }

    @Override
    public void sendMessage(MessageInfo req, String sign) {
        if (req != null) {
            BroadcastGroupProto.SendMessageReq request = new BroadcastGroupProto.SendMessageReq(req.topSid, req.subSid, req.uid, req.sendType, req.level);
            // Key 1 first gets the bytes of "0"; a non-empty extra1 is then put under the same key
            // 1.
            request.putBytes(1, "0".getBytes());
            // extra1 and extra2 are read through .length, so MessageInfo must carry non-null
            // arrays for both.
            if (req.extra1.length > 0) {
                request.putBytes(1, req.extra1);
            }
            if (req.extra2.length > 0) {
                request.putExt(3, req.extra2);
            }
            request.putBytes(4, req.text.getBytes());
            // A non-empty sign is put under ext key 3 after extra2, at the same key; for example,
            // with extra2 set and sign "abc", key 3 is written twice, with sign last.
            if (!StringUtils.isEmpty(sign)) {
                request.putExt(3, sign.getBytes());
            }
            // Chat messages go through the service, not the session used by most requests here.
            ProtoManager.getInstance().getService().send(request);
        } else {
            Logger.warn(TAG, "sendMessage req is null");
        }
    }

    @Override
    public void requestHistoryMsg(long topSid, long subSid) {
        ProtoManager.getInstance()
                .getService()
                .send(new BroadcastGroupProto.HistoryMsgReq(topSid, subSid));
    }

    @Override
    public void reqSubChannelAdminList(long topSid, long subSid) {
        ArrayList<Long> listUid = new ArrayList<>();
        // The list sent with the admin request has subSid as its only element.
        listUid.add(subSid);
        LiveProto.SubChannelAdminListReq subChannelAdminListReq = new LiveProto.SubChannelAdminListReq(topSid, listUid);
        Logger.info(TAG, "sessPullSubChAdminReq currentChannelInfo.topSid = " + topSid
                + " currentChannelInfo.subSid = " + subSid);
        getSession().send(subChannelAdminListReq);
    }

    @Override
    public void queryUserForbidden(long userId, long topSid, long subSid) {
        LiveProto.QueryForbiddenReq req = new LiveProto.QueryForbiddenReq(userId, topSid, subSid);
        getSession().send(req);
    }

    @Override
    public void changeMicStatus(long uid, boolean isOpen) {
        LiveProto.ChangeMicStatusReq req = new LiveProto.ChangeMicStatusReq(uid, isOpen);
        req.setTopSid(uid);
        getSession().send(req);
    }

    @Override
    public void changeMicUser(long uid, boolean isAdd) {
        if (isAdd) {
            LiveProto.MicUserOnReq micUserOnReq = new LiveProto.MicUserOnReq();
            micUserOnReq.setTopSid(uid);
            getSession().send(micUserOnReq);
        } else {
            LiveProto.MicUserOffReq micUserOffReq = new LiveProto.MicUserOffReq();
            micUserOffReq.setTopSid(uid);
            getSession().send(micUserOffReq);
        }
    }

    @Override
    public void changeMicUserByAdmin(long sourceTopSid, long targetUid, boolean isAdd) {
        if (isAdd) {
            LiveProto.MicUserByAdminOnReq micUserByAdminOnReq = new LiveProto.MicUserByAdminOnReq(targetUid, sourceTopSid);
            getSession().send(micUserByAdminOnReq);
        } else {
            LiveProto.MicUserByAdminOffReq micUserByAdminOffReq = new LiveProto.MicUserByAdminOffReq(targetUid, sourceTopSid);
            getSession().send(micUserByAdminOffReq);
        }
    }

    @Override
    public void processMicInvited(long uid, long topSid, boolean place) {
        LiveProto.MicInvitedReq micInvitedReq = new LiveProto.MicInvitedReq();
        micInvitedReq.setTopSid(topSid);
        micInvitedReq.uid = uid;
        // The boolean is sent as an int: true gives invited = 1, false gives 0.
        if (place) {
            micInvitedReq.invited = 1;
        } else {
            micInvitedReq.invited = 0;
        }
        getSession().send(micInvitedReq);
    }

    @Override
    public void reqMicInvited(long topSid, long subSid, long uid, boolean isInvite) {
        // isInvite, topSid and subSid are set as fields after construction; only uid goes through
        // the constructor.
        LiveProto.ReqMicInvitedReq req = new LiveProto.ReqMicInvitedReq(uid);
        req.isInvite = isInvite;
        req.topSid = topSid;
        req.subSid = subSid;
        getSession().send(req);
    }

    @Override
    public void reqPrivateChat(long topSid, long subSid, String uid, String msg) {
        LiveProto.PrivateChatReq sendPersonalChatMsgReq = new LiveProto.PrivateChatReq(topSid, uid);
        sendPersonalChatMsgReq.setTopSid(topSid);
        sendPersonalChatMsgReq.setContent(msg);
        getSession().send(sendPersonalChatMsgReq);
    }

    @Override
    public void queryUserStruct(long topSid, @NonNull long[] uids) {
        LiveProto.UserStructReq uerStructReq = new LiveProto.UserStructReq();
        uerStructReq.setTopSid(topSid);
        // The uids array is attached to the request as given.
        uerStructReq.uids = uids;
        getSession().send(uerStructReq);
    }

    @Override
    public void forbitUser(long topSid, long subSid, long toForbitUid, boolean isAdd, byte[] extendInfo) {
        // Argument order differs from the method's: subSid comes first and topSid fourth.
        LiveProto.ForbidUserReq sessForbitUserReq = new LiveProto.ForbidUserReq(subSid, toForbitUid, isAdd, topSid, extendInfo);
        getSession().send(sessForbitUserReq);
    }

    @Override
    public void reqSubChannelForbiddenList(long topSid, long subSid) {
        LiveProto.SubChannelForbiddenListReq subChannelForbiddenListReq = new LiveProto.SubChannelForbiddenListReq(topSid, subSid);
        getSession().send(subChannelForbiddenListReq);
    }

    @Override
    public void reqForbitText(long topSid, long subSid, int forbid) {
        LiveProto.ForbidTextReq req = new LiveProto.ForbidTextReq(topSid, subSid, forbid);
        getSession().send(req);
    }

    @Override
    public void changeUserRole(long toChangeRoleUid, long topSid, long subSid, int currentRole,
                               int toChangeRole) {
        // Only a target role of 200 sends false as the last constructor flag; every other role
        // value sends true.
        if (toChangeRole == 200) {
            LiveProto.UserRoleReq userRoleReq = new LiveProto.UserRoleReq(topSid, subSid,
                    toChangeRoleUid, currentRole, toChangeRole, false);
            getSession().send(userRoleReq);
        } else {
            LiveProto.UserRoleReq userRoleReq = new LiveProto.UserRoleReq(topSid, subSid,
                    toChangeRoleUid, currentRole, toChangeRole, true);
            getSession().send(userRoleReq);
        }
    }

    @Override
    public void reqUserPermissions(long topSid, long subSid) {
        LiveProto.UserPermissionsReq request = new LiveProto.UserPermissionsReq(topSid, subSid);
        getSession().send(request);
    }

    @Override
    public void reqMicSync(long uid) {
        // Mic sync goes through the service rather than the session.
        ProtoManager.getInstance().getService().send(new LiveProto.MicSyncReq(uid));
    }

    @Override
    public long getSid() {
        // Read from the current session on each call, so it reflects whatever channel the session
        // holds now.
        return getSession().getSid();
    }

    @Override
    public long getSubSid() {
        return getSession().getSubSid();
    }

    private ProtoSession getSession() {
        return ProtoManager.getInstance().getSession();
    }
}
