package com.yy.mobile.sdkwrapper.login.eventargs;

/**
 * Answer to a login through a third-party account: either the third party's open id and access
 * code (step one) or the uid and credit it gave (step two).
 */
public class OpenLoginEventArgs {
    public final int uiAction;
    public final int appType;
    public final String openid;
    public final String accessCode;
    public final long uid;
    public final String thirdPartyCredit;

    public OpenLoginEventArgs(int uiAction, int appType, String openid, String accessCode) {
        this.uiAction = uiAction;
        this.appType = appType;
        this.openid = openid;
        this.accessCode = accessCode;
        this.uid = 0;
        this.thirdPartyCredit = null;
    }

    public OpenLoginEventArgs(int uiAction, long uid, String thirdPartyCredit) {
        this.uiAction = uiAction;
        this.appType = 0;
        this.openid = null;
        this.accessCode = null;
        this.uid = uid;
        this.thirdPartyCredit = thirdPartyCredit;
    }
}
