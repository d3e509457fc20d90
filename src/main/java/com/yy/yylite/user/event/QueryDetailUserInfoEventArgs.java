/*
 * Holds the result of one detail user info query: a context string, the user id, the UserInfo and
 * a CoreError. All four are set once in the constructor and only read through getters afterwards.
 */
package com.yy.yylite.user.event;

import com.yy.appbase.CoreError;
import com.yy.appbase.user.UserInfo;

public class QueryDetailUserInfoEventArgs {

    private final String mContext;
    private final long mUserId;
    private final UserInfo mUserInfo;
    private final CoreError mCoreError;

    public QueryDetailUserInfoEventArgs(String context, long userId, UserInfo userInfo, CoreError coreError) {
        mContext = context;
        mUserId = userId;
        mUserInfo = userInfo;
        mCoreError = coreError;
    }

    public String getContext() {
        return mContext;
    }

    public long getUserId() {
        return mUserId;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public CoreError getCoreError() {
        return mCoreError;
    }
}
