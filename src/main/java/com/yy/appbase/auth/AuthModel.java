/*
 * Single-instance enum holding the in-memory session: login state, current, last-login and
 * last-logout accounts, current uid and the account list. Update methods are synchronized on the
 * instance, while getters read the fields without locking. Separately, the last-login account is
 * saved, loaded and cleared in the private "AccountInfo" SharedPreferences file. That file is
 * keyed by AccountInfo's field constants plus LastLoginAccountInfo.AUTO_LOGIN.
 */
package com.yy.appbase.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.yy.appbase.login.LoginAccount;
import com.yy.appbase.login.LoginState;
import com.yy.appbase.login.LoginType;
import com.yy.appbase.login.ThirdType;
import com.yy.appbase.user.OnlineState;
import com.yy.base.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public enum AuthModel {
    instance;

    private static final String ACCOUNT_INFO = "AccountInfo";

    private LoginState mLoginState;
    private LoginAccount currentAccount;

    private LoginAccount lastLoginAccount;
    private LoginAccount lastLogoutAccount;

    private List<LoginAccount> mAccounts;

    private long mCurrentUid;

    AuthModel() {
        mAccounts = new ArrayList<>();
    }

    public synchronized void updateCurrentAccount(LoginAccount account) {
        currentAccount = account;
        // A null account is logged as uid 0.
        Logger.info("AuthModel", "updateCurrentAccount %d", account != null ? account.uid : 0L);
    }

    public LoginAccount getCurrentAccount() {
        return currentAccount;
    }

    public LoginState getLoginState() {
        return mLoginState;
    }

    public synchronized void updateLoginState(LoginState state) {
        mLoginState = state;
        // Logs the state's ordinal, or -1 when state is null.
        Logger.info("AuthModel", "updateLoginState %d", state != null ? state.getState().ordinal() : -1);
    }

    public LoginAccount getLastLoginAccount() {
        return lastLoginAccount;
    }

    public synchronized void updateLastLoginAccount(LoginAccount lastLoginAccount) {
        this.lastLoginAccount = lastLoginAccount;
        Logger.info("AuthModel", "updateLastLoginAccount %d", lastLoginAccount != null ? lastLoginAccount.uid : 0L);
    }

    public long getCurrentUid() {
        return mCurrentUid;
    }

    public synchronized void updateCurrentUid(long currentUid) {
        mCurrentUid = currentUid;
    }

    public LoginAccount getLastLogoutAccount() {
        return lastLogoutAccount;
    }

    public synchronized void updateLastLogoutAccount(LoginAccount account) {
        this.lastLogoutAccount = account;
    }

    /**
     * Returns the stored list itself, not a copy, so callers' changes affect the model.
     */
    @NonNull
    public List<LoginAccount> getAccounts() {
        return mAccounts;
    }

    /**
     * Replaces the list reference without locking.
     */
    public void setAccounts(@NonNull List<LoginAccount> accounts) {
        mAccounts = accounts;
    }

    /**
     * Returns null when no positive userId is stored, for example after clearLastLoginAccount.
     * Missing keys fall back to null strings, 0 times, None types, Online state and autoLogin
     * true.
     */
    public LastLoginAccountInfo getLastLoginAccount(Context context) {
        LastLoginAccountInfo info = null;
        SharedPreferences prefs = context.getSharedPreferences(ACCOUNT_INFO, Context.MODE_PRIVATE);
        final long userId = prefs.getLong(AccountInfo.USER_ID_FIELD, 0L);
        if (userId > 0L) {
            info = new LastLoginAccountInfo();
            info.userId = userId;
            info.name = prefs.getString(AccountInfo.NAME_FIELD, null);
            info.encryptedPassword = prefs.getString(AccountInfo.PASSWORD_FIELD, null);
            info.passport = prefs.getString(AccountInfo.PASSPORT_FIELD, null);
            final String value = prefs.getString(AccountInfo.LOGIN_TYPE_FIELD, LoginType.None.name());
            // Enum.valueOf throws IllegalArgumentException if the stored name matches no LoginType
            // constant; the same holds for the two lookups below.
            info.loginType = Enum.valueOf(LoginType.class, value);
            info.loginTime = prefs.getLong(AccountInfo.LOGIN_TIME_FIELD, 0L);
            info.iconUrl = prefs.getString(AccountInfo.USER_ICON_URL, null);
            final String onlineStateStr = prefs.getString(AccountInfo.ONLINE_STATE_FIELD, OnlineState.Online.name());
            info.onlineState = Enum.valueOf(OnlineState.class, onlineStateStr);
            info.thirdPartyToken = prefs.getString(AccountInfo.THIRD_PARTY_TOKEN, null);
            final String thirdTypeStr = prefs.getString(AccountInfo.THIRD_PARTY_TYPE, ThirdType.None.name());
            info.thirdPartyType = Enum.valueOf(ThirdType.class, thirdTypeStr);

            info.autoLogin = prefs.getBoolean(LastLoginAccountInfo.AUTO_LOGIN, true);
        }
        return info;
    }

    /**
     * Writes every field in one editor and commits with apply(), which updates memory at once and
     * writes to disk in the background. Per the SharedPreferences API, a null string removes its
     * key. loginType, onlineState and thirdPartyType must be non-null, or name()/toString()
     * throws.
     */
    public void updateLastLoginAccount(Context context, LastLoginAccountInfo info) {
        SharedPreferences prefs = context.getSharedPreferences(ACCOUNT_INFO, Context.MODE_PRIVATE);
        prefs.edit()
                .putLong(AccountInfo.USER_ID_FIELD, info.userId)
                .putString(AccountInfo.NAME_FIELD, info.name)
                .putString(AccountInfo.PASSWORD_FIELD, info.encryptedPassword)
                .putString(AccountInfo.PASSPORT_FIELD, info.passport)
                .putString(AccountInfo.LOGIN_TYPE_FIELD, info.loginType.name())
                .putLong(AccountInfo.LOGIN_TIME_FIELD, info.loginTime)
                .putString(AccountInfo.USER_ICON_URL, info.iconUrl)
                .putString(AccountInfo.ONLINE_STATE_FIELD, info.onlineState.name())
                .putString(AccountInfo.THIRD_PARTY_TYPE, info.thirdPartyType.toString())
                .putString(AccountInfo.THIRD_PARTY_TOKEN, info.thirdPartyToken)
                .putBoolean(LastLoginAccountInfo.AUTO_LOGIN, info.autoLogin)
                .apply();
    }

    public void clearLastLoginAccount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(ACCOUNT_INFO, Context.MODE_PRIVATE);
        // Removes every key in the AccountInfo preferences file, including autoLogin.
        prefs.edit().clear().apply();
    }
}
