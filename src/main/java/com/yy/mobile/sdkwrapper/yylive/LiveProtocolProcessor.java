/*
 * Exposes the live-channel protocol as one process-wide enum singleton that turns each API call
 * into a request object and sends it through the protocol manager. Channel-scoped calls go to the
 * session obtained from ProtoManager on every call, while service subscriptions, data, text chat,
 * admin queries and mic sync go to the service object. The only shared state is the init flag, the
 * worker thread and its handler. initialize must run before initEventHandler and release, because
 * those two register and remove the handler it creates; until then the field is still null.
 */
package com.yy.mobile.sdkwrapper.yylive;

import android.os.HandlerThread;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.base.utils.StringUtils;
import com.yy.mobile.AppCallbacks;
import com.yy.mobile.sdkwrapper.flowmanagement.api.core.LiveKitChannelManager;
import com.yy.mobile.sdkwrapper.sdkinitialize.SdkInitializer;
import com.yy.udbauth.AuthSDK;
import com.garvato.core.segment.DownloadSegment;
import com.yyproto.api.ProtoManager;
import com.yyproto.api.ProtoSession;
import com.yyproto.api.ProtoSvc;
import com.yyproto.api.SessionRequests;
import com.yyproto.api.SvcRequests;
import com.yyproto.base.ProtoRequest;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

enum LiveProtocolProcessor implements LiveProtocolApi {
    INSTANCE;

    /**
     * Used both as the worker thread's name and as the log tag.
     */
    private static final String TAG = "RoomProtocolProcessor";

    /**
     * Guards initialize so the thread and handler are created once, even when several threads call
     * it at the same moment.
     */
    private final AtomicBoolean mInitialized = new AtomicBoolean(false);
    private LiveHandler mHandler;
    private HandlerThread mThread;

    /**
     * Context string attached only by requestChannelOnlineUserList;
     * requestSubChannelUserStructByPos sends the same request type without it.
     */
    private static final String SDK_REQ_CONTEXT_ONLINE_USERLIST = "req_ctx_onlineuserlist";
    /**
     * Creates the worker thread and the handler built on its looper. Only the first call does any
     * work, and a later call keeps the thread and handler from that first call.
     */
    @Override
    public void initialize() {
        // compareAndSet flips false to true atomically, so exactly one caller passes; every other
        // caller returns here.
        if(!mInitialized.compareAndSet(false, true)) {
            return;
        }

        mThread = new HandlerThread(TAG);
        mThread.start();
        // The looper exists only after start(), so the thread has to be started before the handler
        // is built.
        mHandler = new LiveHandler(mThread.getLooper());
    }

    /**
     * Only unregisters the handler from the app callbacks. The init flag stays set and the thread
     * keeps running, so a later initialize returns early and initEventHandler re-registers the
     * same handler.
     */
    @Override
    public void release() {
        SdkInitializer.companion.getAppCallbacks().removeHandler(mHandler);
    }

    @Override
    public void initEventHandler() {
        // The same callbacks object watches both the session and the login service, and it
        // receives the handler registered below.
        AppCallbacks callbacks = SdkInitializer.companion.getAppCallbacks();
        getSession().watch(callbacks);
        ProtoManager.getInstance().getLogin().watch(callbacks);

        // remove first so the handler is never registered twice
        callbacks.removeHandler(mHandler);
        callbacks.addHandler(mHandler);
    }

    @Override
    public void reqChangeChannelPassword(long topSid, long subSid, String password) {
        ProtoSession sessionMgr = getSession();
        SessionRequests.ChannelInfoUpdateReq request = new SessionRequests.ChannelInfoUpdateReq(topSid, subSid);
        // Property key 261 carries the password's bytes, encoded with the platform default charset
        // (UTF-8 on Android).
        request.setProperty((short) 261, password.getBytes());
        sessionMgr.sendRequest(request);
    }

    @Override
    public void reqBulletin(long topSid, long subSid) {
        ProtoSession sessionMgr = getSession();
        SvcRequests.BulletinReq request = new SvcRequests.BulletinReq(topSid, subSid);
        sessionMgr.sendRequest(request);
    }

    @Override
    public void reqSendBroadcastText(String text, long topSid, long[] uids) {
        ProtoSession sessionMgr = getSession();
        SvcRequests.BroadcastTextReq request = new SvcRequests.BroadcastTextReq(text, topSid, uids);
        // Adds the fixed bytes of "108" under extension key 8 before sending.
        request.extInfo.put(8, "108".getBytes());
        sessionMgr.sendRequest(request);
    }

    /**
     * subscribe true sends a SubscribeReq and false sends an UnsubscribeReq for the same ids;
     * either way the service's sendRequest result is returned.
     */
    @Override
    public int subscribeService(int [] serviceIds, boolean subscribe) {
        if (subscribe){
            SvcRequests.SubscribeReq req = new SvcRequests.SubscribeReq(serviceIds);
            return ProtoManager.getInstance().getSvc().sendRequest(req);
        }else{
            SvcRequests.UnsubscribeReq req = new SvcRequests.UnsubscribeReq(serviceIds);
            return ProtoManager.getInstance().getSvc().sendRequest(req);
        }
    }

    @Override
    public int  sendData(int serviceId,  long uid, long code, byte [] payload) {
        // Any exception thrown while building or sending the request is logged and turned into a
        // return value of -1.
        try {
            SvcRequests.DataReq req = new SvcRequests.DataReq(serviceId, uid, code, payload);
            return ProtoManager.getInstance().getSvc().sendRequest(req);
        }
        catch(Exception e) {
            MLog.error(TAG, "SendData error", e);
            return  -1;
        }
    }

    /**
     * Joins with the fixed context bytes of "app_join".
     */
    @Override
    public void join(long sid, long subSid, SparseArray<byte[]> names) {
        getSession().join(sid, subSid, names, "app_join".getBytes());
    }

    /**
     * Unlike the other join overloads, this one hands the gather version and stream info to
     * joinWithStreamInfo.
     */
    @Override
    public void join(long sid, long subSid, SparseArray<byte[]> names, int gatherVersion, byte[] streamInfo) {
        getSession().joinWithStreamInfo(sid, subSid, names, gatherVersion,streamInfo);
    }

    @Override
    public void leave() {
        // The protocol session is left first, then the live kit channel manager.
        getSession().leave();
        LiveKitChannelManager.getInstance().leave();
    }

    @Override
    public void changeSubChannel(long topSid, long subSid, String topName) {
        ProtoSession sessionMgr = getSession();
        // topName becomes bytes in the platform default charset.
        SessionRequests.ChangeSubChannelReq request = new SessionRequests.ChangeSubChannelReq(topSid, subSid, topName.getBytes());
        sessionMgr.sendRequest(request);
    }

    @Override
    public void saveChannelPassword(long topSid, long subSid, String subPassword) {
        try {
            String key = "sub_pwd_" + topSid + "_" + subSid;
        }
        catch (Exception e){
            MLog.error(this, "saveChannelPassword error! topSid = " + topSid + ", subSid = " + subSid + ", error = "+e.toString());
        }
    }

    @Override
    public String fetchChannelPassword(long topSid, long subSid) {
        String savedPassword = "";
        try{
            String key = "sub_pwd_" + topSid + "_" + subSid;
        }
        catch (Exception e){
            MLog.error(this, "getSavedChannelPassword error! topSid = " + topSid + ", subSid = " + subSid + ", error = "+e.toString());
        }
        return savedPassword;
    }

    /**
     * The top sid is sent alone and again as the first element of the id array, followed by
     * subSid, with the flag true.
     */
    @Override
    public void requestSubChannelInfo(long sid, long subSid) {
        SessionRequests.SubChannelInfoReq req = new SessionRequests.SubChannelInfoReq(sid, new long[]{sid, subSid}, true);
        getSession().sendRequest(req);
    }

    @Override
    public void requestChannelInfo(long topSid) {
        ProtoSession sessionMgr = getSession();
        SessionRequests.ChannelInfoReq request = new SessionRequests.ChannelInfoReq(topSid);
        sessionMgr.sendRequest(request);
    }

    @Override
    public void subscribeOnlineStatChangeEvent(long topSid, boolean isFg){
        SessionRequests.OnlineStatSubscribeReq req = new SessionRequests.OnlineStatSubscribeReq(topSid, isFg, 3);
        getSession().sendRequest(req);
    }

    /**
     * pos goes into the count slot and 0 into the start slot, the slots
     * requestChannelOnlineUserList fills with start and count; the log labels pos as num.
     */
    @Override
    public void requestSubChannelUserStructByPos(long topSid, long subSid, int pos) {
        SessionRequests.OnlineUserListReq req = new SessionRequests.OnlineUserListReq(
                subSid, 0, pos);
        req.setSid(topSid);
        int result = getSession().sendRequest(req);

        MLog.info(TAG,"requestChannelOnlineList result:"+result+", subSid:"+subSid+", num:"+pos);
    }

    /**
     * The top sid fills both constructor arguments, as in requestChannelOnline and
     * requestChannelOnlineNum.
     */
    @Override
    public void requestOnlineCount(long topSid) {
        SessionRequests.OnlineCountReq req = new SessionRequests.OnlineCountReq(
                topSid, topSid);
        getSession().sendRequest(req);
    }

    /**
     * A null segment is only logged and nothing is sent.
     */
    @Override
    public void sendMessage(DownloadSegment req, String sid_uid) {
        if (req != null) {
            SvcRequests.TextChatReq request = new SvcRequests.TextChatReq(req.code, req.startOffset, req.endOffset, req.flags, req.url);
            // Payload and extra bytes are attached only when their arrays are non-empty.
            if (req.payload.length > 0)
                request.putUserProp(1, req.payload);
            if (req.extra.length > 0)
                request.putMsgProp(3, req.extra);

            // These fixed properties are written after the optional payload and extra, so they are
            // put last.
            request.putMsgProp(6, "4107".getBytes());
            request.putUserProp(1, "0".getBytes());
            // The sid_uid bytes are added under message key 3 only when FP.empty reports the
            // string as non-empty.
            if (!FP.empty(sid_uid)){
                request.putMsgProp(3, sid_uid.getBytes());
            }
            ProtoManager.getInstance().getSvc().sendRequest(request);
        }else {
            MLog.error(TAG,"sendMessage req is null");
        }
    }

    @Override
    public void requestHistoryMsg(long topSid, long subSid) {
        SvcRequests.HistoryMsgReq request = new SvcRequests.HistoryMsgReq(topSid, subSid);
        ProtoManager.getInstance().getSvc().sendRequest(request);
    }

    @Override
    public void reqSubChannelAdminList(long sid, long subSid,String cookie) {
        // The single sub-channel id is wrapped in a one-element list, the form the admin-list
        // request takes.
        ArrayList<Long> subSids = new ArrayList<>();
        subSids.add(subSid);
        SessionRequests.AdminListReq req = new SessionRequests.AdminListReq(sid, subSids);

        // The cookie travels with the request as its context.
        req.setContext(cookie);
        getSession().sendRequest(req);
    }

    @Override
    public void queryUserForbidden(long sid, long subSid, long uid) {
        SessionRequests.UserForbiddenQueryReq req = new SessionRequests.UserForbiddenQueryReq(
                sid, subSid, uid);
        getSession().sendRequest(req);
    }

    /**
     * The sid goes both to the constructor and to setSid.
     */
    @Override
    public void changeMicStatus(long sid, boolean isOpen) {
        SessionRequests.MicStatusReq request = new SessionRequests.MicStatusReq(sid, isOpen);
        request.setSid(sid);
        getSession().sendRequest(request);
    }

    /**
     * isApply false sends a leave request and true sends a join request; both carry the top sid
     * through setSid.
     */
    @Override
    public void changeMicUser(long topSid, boolean isApply) {
        if (!isApply) {
            SessionRequests.MicLeaveReq req = new SessionRequests.MicLeaveReq();
            req.setSid(topSid);
            getSession().sendRequest(req);
        } else {
            SessionRequests.MicJoinReq req = new SessionRequests.MicJoinReq();
            req.setSid(topSid);
            getSession().sendRequest(req);
        }
    }

    /**
     * isOnMic true pulls the user onto the mic and false kicks them; both constructors take uid
     * before sid.
     */
    @Override
    public void changeMicUserByAdmin(long sid, long uid, boolean isOnMic) {
        if (isOnMic) {
            SessionRequests.MicPullUserReq request = new SessionRequests.MicPullUserReq(uid, sid);
            getSession().sendRequest(request);
        } else {
            SessionRequests.MicKickUserReq request = new SessionRequests.MicKickUserReq(uid, sid);
            getSession().sendRequest(request);
        }
    }

    @Override
    public void processMicInvited(long reqUId, long sid, boolean iAgree) {
        SessionRequests.MicInviteReplyReq req = new SessionRequests.MicInviteReplyReq();
        req.setSid(sid);
        req.reqUid = reqUId;
        // An agreeing reply is sent with result 1 and a refusal with result 0.
        if (iAgree) {
            req.result = 1;
        } else {
            req.result = 0;
        }
        getSession().sendRequest(req);
    }

    /**
     * The owner flag and both uids are set as fields after construction.
     */
    @Override
    public void reqMicInvited(long invitedUid, long inviteUid, long sid, boolean isOnwer) {
        SessionRequests.MicInviteReq req = new SessionRequests.MicInviteReq(sid);
        req.isOwner = isOnwer;
        req.invitedUid = invitedUid;
        req.inviteUid = inviteUid;
        getSession().sendRequest(req);
    }

    @Override
    public void reqPrivateChat(long sid, long uid, String content, String userName) {
        SessionRequests.PrivateChatReq request = new SessionRequests.PrivateChatReq(sid, content);
        // setSid receives the uid, while sid goes to the constructor along with the content; the
        // user name rides along as the context.
        request.setSid(uid);
        request.setContext(userName);
        getSession().sendRequest(request);
    }

    /**
     * Delegates with a null cookie, so no context is set.
     */
    @Override
    public void queryUserStruct(long sid, @NonNull long[] uids) {
        queryUserStruct(sid,uids,null);
    }

    @Override
    public void queryUserStruct(long sid, @NonNull long[] uids, String cookie) {
        SessionRequests.UserInfoQueryReq request = new SessionRequests.UserInfoQueryReq();
        request.setSid(sid);
        request.uids = uids;
        // The context is set only when a cookie is supplied.
        if (cookie != null)
            request.setContext(cookie);
        getSession().sendRequest(request);
    }

    /**
     * Argument order is subSid, uid, flag, sid, extra; disableText builds the same request with a
     * null extra and a cookie context.
     */
    @Override
    public void forbitUser(long sid, long subSid, long uid, boolean result, byte[] extra) {
        SessionRequests.DisableTextReq request = new SessionRequests.DisableTextReq(subSid, uid, result, sid, extra);
        getSession().sendRequest(request);
    }

    @Override
    public void reqSubChannelForbiddenList(long topSid, long subSid) {
        SessionRequests.ForbiddenListReq req = new SessionRequests.ForbiddenListReq(topSid, subSid);
        getSession().sendRequest(req);
    }

    /**
     * action is passed through unchanged as the third argument.
     */
    @Override
    public void reqForbitText(long topSid, long subSid, int action) {
        SessionRequests.DisableAllTextReq req = new SessionRequests.DisableAllTextReq(topSid, subSid, action);
        getSession().sendRequest(req);
   }

    /**
     * Only newRole 200 sends the last constructor flag as false; any other value, such as 25,
     * sends true.
     */
    @Override
    public void changeUserRole(long topSid, long subSid, long uid, int oldRole, int newRole) {
        if(newRole == 200) {
            SessionRequests.ChangeRoleReq req = new SessionRequests.ChangeRoleReq(subSid, uid, topSid, oldRole, newRole, false);
            getSession().sendRequest(req);
        } else {
            SessionRequests.ChangeRoleReq req = new SessionRequests.ChangeRoleReq(subSid, uid, topSid, oldRole, newRole, true);
            getSession().sendRequest(req);
        }
    }

    @Override
    public void reqUserPermissions(long sid, long subSid,String cookie) {
        SessionRequests.UserPermissionsReq request = new SessionRequests.UserPermissionsReq(sid, subSid);
        request.setContext(cookie);
        getSession().sendRequest(request);
    }

    @Override
    public void reqUserPermissions(long sid, long subSid) {
        SessionRequests.UserPermissionsReq request = new SessionRequests.UserPermissionsReq(sid, subSid);
        getSession().sendRequest(request);
    }

    /**
     * Sent through the service, while getMicListReq sends the same request type through the
     * session.
     */
    @Override
    public void reqMicSync(long sid) {
        SessionRequests.MicListReq request = new SessionRequests.MicListReq(sid);
        ProtoManager.getInstance().getSvc().sendRequest(request);
    }

    @Override
    public long getSid() {
        return getSession().getSid();
    }

    @Override
    public long getSubSid() {
        return getSession().getSubSid();
    }

    /**
     * Same request as requestOnlineCount, followed by an info log.
     */
    @Override
    public void requestChannelOnline(long sid) {
        ProtoSession sessionMgr = getSession();
        SessionRequests.OnlineCountReq request = new SessionRequests.OnlineCountReq(sid, sid);
        sessionMgr.sendRequest(request);
        MLog.info(TAG,"requestChannelOnline topSid = "+sid);
    }

    /**
     * Same shape as requestSubChannelInfo: the first id is repeated at the front of the array and
     * the flag is true.
     */
    @Override
    public void requestChannelInfo(long sid, long topSid){
        SessionRequests.SubChannelInfoReq req = new SessionRequests.SubChannelInfoReq(sid,new long[]{sid, topSid},true);
        getSession().sendRequest(req);
    }

    /**
     * Both strings are parsed with safeParseLong, and the parsed top sid is used both alone and as
     * the first array element.
     */
    @Override
    public void requestSubChannelInfo(String sid, String subSid) {
        SessionRequests.SubChannelInfoReq req = new SessionRequests.SubChannelInfoReq(StringUtils.safeParseLong(sid), new long[]{StringUtils.safeParseLong(sid), StringUtils.safeParseLong(subSid)} ,true);
        getSession().sendRequest(req);
    }

    /**
     * Builds the same request as requestChannelInfo(long).
     */
    @Override
    public void requestChannelInfoList(long topSid) {
        SessionRequests.ChannelInfoReq req = new SessionRequests.ChannelInfoReq(topSid);
        getSession().sendRequest(req);
    }

    @Override
    public void changeUserRole(long sid, long subsid, long uid, String role, int duration) {
        // The string role is converted through parseIntRole, and the sid and subsid are passed as
        // the first two arguments.
        SessionRequests.TimedRoleReq req = new SessionRequests.TimedRoleReq(sid,subsid,uid,parseIntRole(role),duration);
        getSession().sendRequest(req);
    }

    /**
     * Fixed new role 200 with the last flag true, whereas changeUserRole with newRole 200 sends
     * false. The cookie is attached as context.
     */
    @Override
    public void setManagerNew(long topSid, long subSid, long uid, int oldRole, String cookie) {
        MLog.info(TAG,"setManagerNew topSid="+topSid+"   uid="+uid+"   orignRoler="+oldRole+"  changeTo="+200);
        SessionRequests.ChangeRoleReq req = new SessionRequests.ChangeRoleReq(subSid, uid, topSid,oldRole,200,true);
        req.setContext(cookie);
        getSession().sendRequest(req);
    }

    /**
     * Fixed new role 25 with the last flag true, with the cookie attached as context.
     */
    @Override
    public void deleteManagerNew(long topSid, long subSid, long uid, int oldRole, String cookie) {
        MLog.info(TAG,"deleteManagerNew topSid="+topSid+"   uid="+uid+"  orignRoler="+oldRole+"  changeTo="+25);
        SessionRequests.ChangeRoleReq req = new SessionRequests.ChangeRoleReq(subSid, uid, topSid, oldRole,25,true);
        req.setContext(cookie);
        getSession().sendRequest(req);
    }

    /**
     * Goes through the service rather than the session.
     */
    @Override
    public void queryAdmins(long topSid, String cookie) {
        SessionRequests.AdminQueryReq req = new SessionRequests.AdminQueryReq(topSid);
        req.setContext(cookie);
        getSvc().sendRequest(req);
    }

    /**
     * Fetched from ProtoManager on each call rather than cached, so callers always use the
     * manager's current session.
     */
    private ProtoSession getSession(){
        return ProtoManager.getInstance().getSession();
    }

    /**
     * Sends the same fixed "app_join" context bytes as the three-argument join; streamInfo is not
     * forwarded.
     */
    @Override
    public void join(long topSid, long subSid, SparseArray<byte[]> extInfo, byte[] streamInfo) {
        getSession().join(topSid, subSid, extInfo, "app_join".getBytes());
    }

    /**
     * Returns the session's result, and the methods below reuse it as their common send path.
     */
    @Override
    public int sendRequest(ProtoRequest requestEntity) {
        return getSession().sendRequest(requestEntity);
    }

    /**
     * Same as kickOffWithTime with the time fixed at 600.
     */
    @Override
    public void kickOff(long topSid, long subSid, long uid, String cookie) {
        // Argument order is subSid, uid, topSid, time, then a null final argument.
        SessionRequests.KickOffReq request = new SessionRequests.KickOffReq(subSid, uid, topSid, 600, null);
        request.setContext(cookie);
        sendRequest(request);
    }

    @Override
    public void kickOffWithTime(long topSid, long subSid, long uid, int time, String cookie) {
        SessionRequests.KickOffReq request = new SessionRequests.KickOffReq(subSid, uid, topSid, time, null);
        request.setContext(cookie);
        sendRequest(request);
    }

    /**
     * Builds the same request as reqSubChannelForbiddenList.
     */
    @Override
    public void getChannelDisableInfo(long topSid, long subSid) {
        SessionRequests.ForbiddenListReq request = new SessionRequests.ForbiddenListReq(topSid, subSid);
        sendRequest(request);
    }

    @Override
    public void disableText(long topSid, long subSid, long uid, boolean isDisable, String cookie) {
        SessionRequests.DisableTextReq request = new SessionRequests.DisableTextReq(subSid, uid, isDisable, topSid, null);
        request.setContext(cookie);
        sendRequest(request);
    }

    /**
     * Here the top sid goes to the constructor, whereas changeMicUser sets it through setSid.
     */
    @Override
    public void micLeaveReq(long topsid) {
        SessionRequests.MicLeaveReq request = new SessionRequests.MicLeaveReq(topsid);
        sendRequest(request);
    }

    @Override
    public void getMicListReq(long topsid) {
        SessionRequests.MicListReq request = new SessionRequests.MicListReq( topsid);
        sendRequest(request);
    }

    /**
     * Parses both string ids, asks for count entries starting at start in the sub-channel, and
     * tags the request with the online-user-list context.
     */
    @Override
    public void requestChannelOnlineUserList(int start, int count, String sid, String subSid) {
        MLog.debug(this,"requestChannelOnlineUserList pos: "+start+" num: "+count);
        // Both ids are parsed as long values and kept at their full width.
        long topSid = StringUtils.safeParseLong(sid);
        long innerSubsid = StringUtils.safeParseLong(subSid);
        SessionRequests.OnlineUserListReq req = new SessionRequests.OnlineUserListReq(
                innerSubsid, start, count);
        req.setSid(topSid);
        req.setContext(SDK_REQ_CONTEXT_ONLINE_USERLIST);
        sendRequest(req);
    }

    /**
     * Sends the top sid in both count-request slots and logs it afterwards.
     */
    @Override
    public void requestChannelOnlineNum(long sid) {
        SessionRequests.OnlineCountReq req = new SessionRequests.OnlineCountReq(
                sid,  sid);
        sendRequest(req);
        MLog.info(this,"requestChannelOnlineNum topSid: "+sid);
    }

    /**
     * Same request as subscribeOnlineStatChangeEvent, except this one logs the send result.
     */
    @Override
    public void subscribeChannelOnlineBC(long topSid, boolean isFg){
        SessionRequests.OnlineStatSubscribeReq req = new SessionRequests.OnlineStatSubscribeReq(topSid, isFg, 3);
        int result = sendRequest(req);

        MLog.info(TAG,"subscribeChannelOnlineBC topSid: "+topSid+" subscribe: "+isFg+" result="+result);
    }

    /**
     * Argument order is topSid, subSid, flag, uid, null, which differs from the DisableTextReq
     * order.
     */
    @Override
    public void disableVoice(long topSid, long subSid, long uid, boolean isDisable, String cookie) {
        SessionRequests.DisableVoiceReq request = new SessionRequests.DisableVoiceReq(topSid, subSid, isDisable, uid, null);
        request.setContext(cookie);
        sendRequest(request);
    }

    @Override
    public ProtoSvc getSvc() {
        return ProtoManager.getInstance().getSvc();
    }

    /**
     * Fire-and-forget form of subscribeService(ids, true): the send result is dropped.
     */
    @Override
    public void svcSubscribe(int[] ids) {
        SvcRequests.SubscribeReq req = new SvcRequests.SubscribeReq(ids);
        getSvc().sendRequest(req);
    }

    @Override
    public void svcUnSubscribe(int[] ids) {
        SvcRequests.UnsubscribeReq req = new SvcRequests.UnsubscribeReq(ids);
        getSvc().sendRequest(req);
    }

    /**
     * Matches sendData, with sid placed in the argument slot that sendData fills with code. An
     * exception is logged and returns -1.
     */
    @Override
    public int svcSendData(byte[] payload, int id , long uid, long sid) {
        try {
            SvcRequests.DataReq req = new SvcRequests.DataReq(id, uid, sid, payload);
            int ret = ProtoManager.getInstance().getSvc().sendRequest(req);
            return ret;
        }
        catch(Exception e) {
            MLog.error(TAG, "SendData error", e);
            return  -1;
        }
    }

    /**
     * Uses the three-argument DataReq constructor, with seq, sid and payload. Errors are handled
     * the same way.
     */
    @Override
    public int svcSendData(byte[] payload, int seq , long sid) {
        try {
            SvcRequests.DataReq req = new SvcRequests.DataReq(seq, sid, payload);
            int ret = ProtoManager.getInstance().getSvc().sendRequest(req);
            return ret;
        }
        catch(Exception e) {
            MLog.error(TAG, "SendData error", e);
            return  -1;
        }
    }

    /**
     * Sends a text chat with the fixed code 31 and the channel ids. The numbers become their
     * decimal-string bytes, so expand 5 is sent as the bytes of "5".
     */
    @Override
    public void svcTextChatReq(long topSid, long subSid, int id, String payload, int expand, int noble, byte[] sidAndName) {
        SvcRequests.TextChatReq request = new SvcRequests.TextChatReq(31, topSid, subSid, id, payload);
        request.putMsgProp(6, "4107".getBytes());
        request.putUserProp(1,  String.valueOf(expand).getBytes());
        request.putMsgProp(3, String.valueOf(noble).getBytes());
        // The sid-and-name bytes go under message key 8 only when supplied.
        if (null != sidAndName) {
            request.putMsgProp(8, sidAndName);
        }
        getSvc().sendRequest(request);

    }

    /**
     * Reads the web token straight from the static AuthSDK call.
     */
    @Override
    public String getWebToken() {
        return AuthSDK.getWebToken();
    }

    /**
     * Starts at 20 and replaces it with safeParseInt's result, so "25" yields 25. The 20 survives
     * only if that call throws, and the exception is then logged.
     */
    private int  parseIntRole(String role){
        int iRole = 20;
        try{
            iRole = StringUtils.safeParseInt(role);
        }catch(Exception e){
            MLog.error(this,"parseIntRole error role="+role);
        }
        return iRole;
    }
}
