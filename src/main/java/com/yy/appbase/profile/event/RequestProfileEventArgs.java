/*
 * Immutable wrapper that carries one ProfileUserInfo reference as the payload of a profile request
 * event.
 */
package com.yy.appbase.profile.event;

import com.yy.appbase.profile.ProfileUserInfo;

public class RequestProfileEventArgs {
    private final ProfileUserInfo userInfo;

    public RequestProfileEventArgs(ProfileUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public ProfileUserInfo getUserInfo() {
        return userInfo;
    }
}
