/*
 * Holds the outcome of a basic user info query: a context string, the requested ids, the returned
 * UserInfo list and a CoreError. The constructor keeps the list references it is given, so later
 * changes to those lists show through the getters.
 */
package com.yy.yylite.user.event;

import com.yy.appbase.CoreError;
import com.yy.appbase.user.UserInfo;

import java.util.List;

public class QueryBasicUserInfoEventArgs {
    private final String mContext;
    private final List<Long> mUserIdList;
    private final List<UserInfo> mUserInfoList;
    private final CoreError mCoreError;

    public QueryBasicUserInfoEventArgs(String context, List<Long> userIdList, List<UserInfo> userInfoList, CoreError coreError) {
        mContext = context;
        mUserIdList = userIdList;
        mUserInfoList = userInfoList;
        mCoreError = coreError;
    }

    public String getContext() {
        return mContext;
    }

    public List<Long> getUserIdList() {
        return mUserIdList;
    }

    public List<UserInfo> getUserInfoList() {
        return mUserInfoList;
    }

    public CoreError getCoreError() {
        return mCoreError;
    }


}
