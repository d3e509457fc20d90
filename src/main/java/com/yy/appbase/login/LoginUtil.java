/*
 * Enum singleton of login helpers. Each static method reads AuthModel.instance and turns missing
 * state into a default: uid 0, NotLogin, empty name, anonymous, or None third type.
 * isNeedAutoLogin is the one instance method. It needs setBaseEnv to have been called and returns
 * false until then.
 */
package com.yy.appbase.login;

import com.yy.appbase.auth.AuthModel;
import com.yy.appbase.auth.LastLoginAccountInfo;
import com.yy.appbase.env.LiveEnv;
import com.yy.yylite.login.event.LoginStateType;

public enum LoginUtil {
    INSTANCE;

    private static final String tag = "LoginUtil";

    private LiveEnv liveEnv;

    public void setBaseEnv(LiveEnv liveEnv) {
        this.liveEnv = liveEnv;
    }

    public boolean isNeedAutoLogin() {
        boolean autoLogin = false;
        if (liveEnv != null) {
            LastLoginAccountInfo info = liveEnv.getServiceManager().getAuthService().getLastLoginAccountInfo();
            // True only with stored last-login info that has autoLogin set and a uid above 0,
            // while no valid login is active.
            autoLogin = info != null && info.autoLogin && info.userId > 0 && !isLogined();
        }
        return autoLogin;
    }


    /**
     * uid 是指 当前正常登录的uid
     *
     * @return 当前正常登录的uid
     */
    public static long getUid() {
        LoginAccount account = getCurrentAccount();
        return account == null ? 0 : account.uid;
    }

    /**
     * 主要判断 登录态/登录成功 是否有效状态
     */
    public static boolean isLogined() {
        // Requires both the Logined state and a current account with a positive uid and a login
        // type other than None.
        return getLoginState() == LoginStateType.Logined && isDisconnectButHaveLogined();
    }

    public static LoginStateType getLoginState() {
        // A missing login state counts as NotLogin.
        LoginStateType type = LoginStateType.NotLogin;

        if (AuthModel.instance.getLoginState() != null) {
            type = AuthModel.instance.getLoginState().getState();
        }

        return type;
    }

    /**
     * 当前账号是否有效：uid大于0且登录类型不为None
     */
    public static boolean isDisconnectButHaveLogined() {
        LoginAccount account = getCurrentAccount();
        // False for a null account, uid 0 or below, or login type None.
        return !(account == null || account.uid <= 0 || account.loginType == LoginType.None);
    }

    /**
     * 当前登录账号名字
     */
    public static String getAccountName() {
        LoginAccount account = getCurrentAccount();
        // Gives "" when there is no account; an account whose name is null still returns null.
        return account == null ? "" : account.name;
    }

    /**
     * 是否是游客模式
     *
     * @return true:游客模式
     */
    public static boolean isAnoymousLogined() {
        // Without a login state the user is treated as anonymous.
        boolean anonymous = true;

        if (AuthModel.instance.getLoginState() != null) {
            LoginState state = AuthModel.instance.getLoginState();
            if (state != null) {
                anonymous = state.isAnonymous();
            }
        }

        return anonymous;
    }

    public static ThirdType getThirdPartyLoginType() {
        LoginAccount account = getCurrentAccount();
        return account == null ? ThirdType.None : account.thirdType;
    }

    /**
     * 获取当前登录账号的数据
     */
    public static LoginAccount getCurrentAccount() {
        return AuthModel.instance.getCurrentAccount() == null ? null : AuthModel.instance.getCurrentAccount();
    }

    /**
     * 获取上一次登录的账号
     */
    public static LoginAccount getLastLoginAccount() {
        return AuthModel.instance.getLastLoginAccount() == null ? null : AuthModel.instance.getLastLoginAccount();
    }
}
