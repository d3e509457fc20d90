/*
 * Event carrying left and right user info and one subscribe flag per side. The constructor sets
 * all four, but they stay public and can be changed afterwards.
 */
package com.yy.live.module.channelpk.core;

import com.yy.appbase.user.UserInfo;

public class UpdateLianMaiEvent {
    public UserInfo leftUserInfo;
    public UserInfo rightUserInfo;
    public boolean leftSubscribe;
    public boolean rightSubscribe;

    public UpdateLianMaiEvent(UserInfo leftUserInfo, UserInfo rightUserInfo, boolean leftSubscribe, boolean rightSubscribe) {
        this.leftUserInfo = leftUserInfo;
        this.rightUserInfo = rightUserInfo;
        this.leftSubscribe = leftSubscribe;
        this.rightSubscribe = rightSubscribe;
    }
}
