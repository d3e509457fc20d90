/*
 * Event with the same four values as UpdateLianMaiEvent: left and right user info and a subscribe
 * flag per side. Here they are held in private fields with getters only, so this class offers no
 * way to change them once built. The UserInfo objects are shared references, not copies, so
 * changes made through them elsewhere still show here.
 */
package com.yy.live.module.channelpk.core;

import com.yy.appbase.user.UserInfo;

public class UpdatePkBarEvent {
    private UserInfo userInfoLeft;
    private UserInfo userInfoRight;
    private boolean isShowLeftSubscribe;
    private boolean isShowRightSubscribe;

    public UpdatePkBarEvent(UserInfo userInfoLeft, UserInfo userInfoRight, boolean isShowLeftSubscribe, boolean isShowRightSubscribe) {
        this.userInfoLeft = userInfoLeft;
        this.userInfoRight = userInfoRight;
        this.isShowLeftSubscribe = isShowLeftSubscribe;
        this.isShowRightSubscribe = isShowRightSubscribe;
    }

    public UserInfo getUserInfoLeft() {
        return userInfoLeft;
    }

    public UserInfo getUserInfoRight() {
        return userInfoRight;
    }

    public boolean isShowLeftSubscribe() {
        return isShowLeftSubscribe;
    }

    public boolean isShowRightSubscribe() {
        return isShowRightSubscribe;
    }
}
