package com.yy.mobile.sdkwrapper.yylive;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.garvato.core.segment.DownloadSegment;
import com.yyproto.api.ProtoSvc;
import com.yyproto.base.ProtoRequest;

/**
 * Channel, service, mic and admin requests for the live channel. Callers go through
 * LiveProtocolApiHolder.getApi().
 */
public interface LiveProtocolApi {

    final static String SUB_PWD_PREFIX = "sub_pwd_";

    /**
     * Always returns LiveProtocolProcessor.INSTANCE, so all callers share one object.
     */
    class LiveProtocolApiHolder {
        public static LiveProtocolApi getApi() {
            return LiveProtocolProcessor.INSTANCE;
        }
    }

    static LiveProtocolApi getApi() {
        return LiveProtocolApiHolder.getApi();
    }

    /** The same instance under the names the live channel's callers use. */
    class Companion {
        public static LiveProtocolApi getInstance() {
            return LiveProtocolApiHolder.getApi();
        }

        public static LiveProtocolApi getApi() {
            return LiveProtocolApiHolder.getApi();
        }
    }

    /**
     * The same sids array either subscribes or unsubscribes, depending on the flag.
     */
    int subscribeService(int[] sids, boolean subscribe);

    void subscribeChannelOnlineBC(long sid, boolean subscribe);

    void subscribeOnlineStatChangeEvent(long sid, boolean subscribe);

    /**
     * Addressed by a single destination id. The overload below takes a top and sub channel pair
     * instead.
     */
    int svcSendData(byte[] data, int serviceId, long destId);

    void svcSubscribe(int[] sids);

    void svcUnSubscribe(int[] sids);

    void svcTextChatReq(long topGuid, long subGuid, int type, String text,
                        int subType, int mIndex, byte[] ext);

    /**
     * Addressed by a top and sub channel pair rather than one destination id.
     */
    int svcSendData(byte[] data, int serviceId, long topCid, long subCid);

    /**
     * Same lifecycle order as OutsideProcessor: initialize(), then initEventHandler(), with
     * release() last.
     */
    void initialize();

    void release();

    void initEventHandler();

    int sendData(int type, long svcId, long targetId, byte[] payload);

    int sendRequest(ProtoRequest req);

    // join channel
    void join(long channel, long stream, SparseArray<byte[]> userData);

    /**
     * Adds an extra byte payload to the basic join.
     */
    void join(long channel, long stream, SparseArray<byte[]> userData, byte[] extra);

    /**
     * Adds a temporary id as well as the extra payload.
     */
    void join(long channel, long stream, SparseArray<byte[]> userData, int temporaryId, byte[] extra);

    // get channel sid
    long getSid();

    // get channel sub sid
    long getSubSid();

    ProtoSvc getSvc();

    // fetch channel password
    String fetchChannelPassword(long sid, long topSid);

    // exit channel
    void leave();

    String getWebToken();

    // get channel info
    void requestChannelInfo(long channel);

    // get channel info
    void requestChannelInfo(long channel, long subChannel);

    void requestChannelOnline(long channel);

    void requestChannelOnlineNum(long channel);

    void requestChannelInfoList(long sid);

    // get sub channel user struct by position index
    void requestSubChannelUserStructByPos(long channel, long subChannel, int index);

    // get user permission
    void reqUserPermissions(long channel, long uid);

    // forbit user
    void forbitUser(long uid, long topSid, long subSid, boolean forbit, byte[] phones);

    // change user role
    void changeUserRole(long userId, long topSid, long subSid, int role, int opType);

    /**
     * Takes the role by name instead of by int.
     */
    void changeUserRole(long userId, long topSid, long subSid, String roleName, int opType);

    // kick off user
    void kickOff(long uid, long topSid, long subSid, String deviceid);

    // kick off user
    void kickOffWithTime(long uid, long topSid, long subSid, int disableTime, String deviceId);

    // disable user text
    void disableText(long topSid, long subSid, long uid, boolean disable, String deviceId);

    // disable user voice
    void disableVoice(long topSid, long subSid, long uid, boolean disable, String deviceId);

    // send private chat
    void reqPrivateChat(long topSid, long uid, String txt, String txt2);

    // send broadcast text
    void reqSendBroadcastText(String text, long topSid, long[] uidList);

    void setManagerNew(long uid, long topSid, long subSid, int opType, String passwd);

    void deleteManagerNew(long uid, long topSid, long subSid, int opType, String passwd);

    // get channel admin info
    void reqSubChannelAdminList(long topSid, long subSid, String passwd);

    // query user struct by uid
    void queryUserStruct(long topSid, @NonNull long[] uids, String passwd);

    // query user struct by uid
    void queryUserStruct(long topSid, @NonNull long[] uids);

    // query user permission
    void reqUserPermissions(long identityType, long uid, String passwd);

    void reqMicSync(long userRole);

    // get mic list info
    void getMicListReq(long subChannel);

    void micLeaveReq(long subChannel);

    // invite a user to join mic
    void reqMicInvited(long appDefineValue, long subChannel, long targetUid, boolean agreeOrNot);

    // process mic invitation
    void processMicInvited(long subChannel, long leaderId, boolean agreeOrNot);

    void changeMicUser(long subChannel, boolean applyDown);

    void changeMicStatus(long leaderId, boolean leaderOnline);

    void changeMicUserByAdmin(long uid, long subSid, boolean applyDown);

    // get chat history msg
    void requestHistoryMsg(long topSid, long subId);

    // set channel password
    void saveChannelPassword(long identityType, long topSid, String passwd);

    // change channel password
    void reqChangeChannelPassword(long identityType, long topSid, String passwd);

    // get sub channel info
    void requestSubChannelInfo(long sid, long subSid);

    /**
     * String form of the sid and subSid overload above.
     */
    void requestSubChannelInfo(String sid, String subSid);

    void reqSubChannelForbiddenList(long topSid, long subSid);

    /**
     * position and num select the slice of the online user list to fetch.
     */
    void requestChannelOnlineUserList(int position, int num, String extender, String topSid);

    void reqBulletin(long sid, long subSid);

    void changeSubChannel(long sid, long subSid, String passwd);

    void reqForbitText(long topSid, long subSid, int time);

    void getChannelDisableInfo(long sid, long userUid);

    void queryUserForbidden(long topSid, long subSid, long userUid);

    void requestOnlineCount(long sid);

    void queryAdmins(long sid, String passwd);

    void sendMessage(DownloadSegment segment, String message);
}
