/*
 * Carries a basic user info reply: the requested ids, the returned UserInfo list, a local-data
 * flag, a CoreError and a context string. covertToPatchBasicUserInfoResp moves these same five
 * values into a PatchBasicUserInfoResp for code that works with that type.
 */
package com.yy.yylite.user.event;

import com.yy.appbase.CoreError;
import com.yy.appbase.user.UserInfo;
import com.garvato.core.user.PatchBasicUserInfoResp;

import java.util.List;

public class RequestBasicUserInfoEventArgs {

    private final List<Long> userIdList;
    private final List<UserInfo> userInfoList;
    private final boolean isLocalData;
    private final CoreError error;
    private final String context;

    public RequestBasicUserInfoEventArgs(List<Long> userIdList, List<UserInfo> info, boolean isLocalData, CoreError error, String context) {
        this.userIdList = userIdList;
        this.userInfoList = info;
        this.isLocalData = isLocalData;
        this.error = error;
        this.context = context;
    }

    public List<Long> getUserIdList() {
        return userIdList;
    }

    public List<UserInfo> getUserInfoList() {
        return userInfoList;
    }

    public boolean isLocalData() {
        return isLocalData;
    }

    public CoreError getError() {
        return error;
    }

    public String getContext() {
        return context;
    }

    /**
     * Builds a new PatchBasicUserInfoResp on each call and passes every field to its matching
     * setter. The two lists are handed over as the same references this object holds.
     */
    public PatchBasicUserInfoResp covertToPatchBasicUserInfoResp() {
        PatchBasicUserInfoResp patchBasicUserInfoResp = new PatchBasicUserInfoResp();
        patchBasicUserInfoResp.setContext(context);
        patchBasicUserInfoResp.setError(error);
        patchBasicUserInfoResp.setLocalData(isLocalData);
        patchBasicUserInfoResp.setUserIdList(userIdList);
        patchBasicUserInfoResp.setUserInfoList(userInfoList);
        return patchBasicUserInfoResp;
    }
}
