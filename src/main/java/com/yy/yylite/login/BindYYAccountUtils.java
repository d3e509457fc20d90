/*
 * Maps the current third-party login type to a bind-type code string: "6022" for SINA, QQ, WECHAT
 * or MOBILE, and "0" for any other type.
 */
package com.yy.yylite.login;

import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.lite.bizapiwrapper.appbase.login.ThirdType;

public class BindYYAccountUtils {
    public static String getThirdPartyBindType() {
        ThirdType thirdType = LoginUtil.INSTANCE.getThirdPartyLoginType();

        String loginType = "0";
        // thirdType must be non-null, since equals is called on it.
        if (thirdType.equals(ThirdType.SINA) || thirdType.equals(ThirdType.QQ)
                || thirdType.equals(ThirdType.WECHAT) || thirdType.equals(ThirdType.MOBILE)) {
            loginType = "6022";
        }
        return loginType;
    }

}
