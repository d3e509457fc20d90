/*
 * Declares the live channel contract, which callers drive mostly with top and sub channel ids: the
 * lifecycle, joining and leaving, chat and history, mic control, user roles, bans and permission
 * queries. Every method returns void except fetchChannelPassword, getSid and getSubSid.
 */
package com.yy.mobile.sdkwrapper.yylive;

import android.util.SparseArray;
import androidx.annotation.NonNull;
import com.garvato.core.message.MessageInfo;

/**
 * Operations of ILiveProtocol.
 */
public interface ILiveProtocol {
    void initialize();

    void release();

    void initEventHandler();

    void reqBulletin(long topSid, long subSid);

    void subscribeService(int[] services, boolean isSub);

    /**
     * Joins without the action and params that the five-argument overload below adds. The
     * SparseArray maps int keys to raw byte values.
     */
    void join(long topSid, long subSid, SparseArray<byte[]> uidAndTypeSparseArray);

    void join(long topSid, long subSid, SparseArray<byte[]> uidAndTypeSparseArray, int action, byte[] params);

    void leave();

    void changeSubChannel(long currentTopSid, long currentSubSid, String params);

    void saveChannelPassword(long topSid, long subSid, String password);

    /**
     * Takes the same topSid and subSid pair that saveChannelPassword takes.
     */
    String fetchChannelPassword(long topSid, long subSid);

    void requestSubChannelInfo(long topSid, long subSid);

    void requestChannelInfo(long topSid);

    void subscribeOnlineStatChangeEvent(long topSid, boolean enable);

    void requestSubChannelUserStructByPos(long topSid, long subSid, int position);

    void requestOnlineCount(long topSid);

    void sendMessage(MessageInfo req, String sign);

    void requestHistoryMsg(long topSid, long subSid);

    void reqSubChannelAdminList(long topSid, long subSid);

    void queryUserForbidden(long userId, long topSid, long subSid);

    void changeMicStatus(long uid, boolean isOpen);

    void changeMicUser(long uid, boolean isAdd);

    void changeMicUserByAdmin(long sourceTopSid, long targetUid, boolean isAdd);

    void processMicInvited(long uid, long topSid, boolean place);

    void reqMicInvited(long topSid, long subSid, long uid, boolean isInvite);

    void reqPrivateChat(long topSid, long subSid, String uid, String msg);

    /**
     * uids is marked NonNull, so callers pass an empty array instead of null when there is nothing
     * to query.
     */
    void queryUserStruct(long topSid, @NonNull long[] uids);

    void forbitUser(long topSid, long subSid, long toForbitUid, boolean isAdd, byte[] extendInfo);

    void reqSubChannelForbiddenList(long topSid, long subSid);

    void reqForbitText(long topSid, long subSid, int forbid);

    void changeUserRole(long toChangeRoleUid, long topSid, long subSid, int currentRole, int toChangeRole);

    void reqUserPermissions(long topSid, long subSid);

    void reqMicSync(long uid);

    long getSid();

    long getSubSid();

}
