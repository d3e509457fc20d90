/*
 * Singleton helpers for third-party accounts: one reports whether an account's third-party type is
 * SINA, QQ or WECHAT, and the other logs an error when AuthModel has no current account.
 */
package com.yy.yylite.user.third;

import com.yy.base.logger.MLog;
import com.yy.lite.bizapiwrapper.appbase.auth.AuthModel;
import com.yy.lite.bizapiwrapper.appbase.auth.MyAccountInfo;
import com.yy.lite.bizapiwrapper.appbase.login.ThirdType;

public class FixThirdNickNameEmptyUtils {

    public static final String TAG = "FixThirdNickNameEmptyUtils";

    private FixThirdNickNameEmptyUtils() {
    }

    /**
     * A null account, or any ThirdType other than these three, yields false.
     */
    public boolean isThirdPartyAccount(MyAccountInfo account) {
        if (account == null) {
            return false;
        }
        ThirdType thirdType = account.getThirdPartyType();
        return thirdType == ThirdType.SINA ||
                thirdType == ThirdType.QQ ||
                thirdType == ThirdType.WECHAT;

    }

    public void logMissingAccount() {
        // Logs nothing when a current account exists; it never throws or returns a value.
        if (AuthModel.INSTANCE.getCurrentAccount() == null) {
            MLog.error(TAG, "getThirdPartyUserInfo, current account is null");
        }
    }

    public static FixThirdNickNameEmptyUtils INSTANCE = new FixThirdNickNameEmptyUtils();
}
