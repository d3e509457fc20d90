/*
 * Carries one detail user info reply: the user id, the UserInfo, a local-data flag and a
 * CoreError. It can also turn itself into a DetailUserInfoResp.
 */
package com.yy.yylite.user.event;

import com.yy.appbase.CoreError;
import com.yy.appbase.user.UserInfo;
import com.garvato.core.user.DetailUserInfoResp;

public class RequestDetailUserInfoEventArgs {

    private final long userId;
    private final UserInfo info;
    private final boolean isLocalData;
    private final CoreError error;

    public RequestDetailUserInfoEventArgs(long userId, UserInfo info, boolean isLocalData , CoreError error) {
        this.userId = userId;
        this.info = info;
        this.isLocalData = isLocalData;
        this.error = error;
    }

    public long getUserId() {
        return userId;
    }

    public UserInfo getInfo() {
        return info;
    }

    public boolean isLocalData() {
        return isLocalData;
    }

    public CoreError getError() {
        return error;
    }


    /**
     * Creates a new DetailUserInfoResp on each call and copies the four fields in through its
     * setters; unlike the basic variant, there is no context to carry over.
     */
    public DetailUserInfoResp covertToDetailUserInfoResp() {
        DetailUserInfoResp detailUserInfoResp = new DetailUserInfoResp();
        detailUserInfoResp.setUserId(userId);
        detailUserInfoResp.setError(error);
        detailUserInfoResp.setLocalData(isLocalData);
        detailUserInfoResp.setInfo(info);
        return detailUserInfoResp;
    }
}
