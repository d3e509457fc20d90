/*
 * Contract for a login screen: reads and writes account, password and phone fields, reports
 * remember and agree choices, and shows tips, errors, loading state and login outcomes.
 */
package com.yy.yylite.login.ui;

import android.content.Context;

import androidx.annotation.StringRes;

import com.yy.yylite.login.event.LoginStateType;

public interface ILoginView {

    String getAccount();

    void setAccount(String account);

    void clearInput();

    String getPassword();

    void setPassword(String password);

    boolean isRemembered();

    boolean isAgreed();

    Context getContextOrNull();

    void showTip(@StringRes int res);

    void showError(String msg);

    void onLoginFailed();

    void onLoginSuccess();

    void setLoginState(LoginStateType state);

    boolean isLoading();

    void setPhoneNumber(String phoneNumber);

    void showLoading();

    void jumpToRegister();

}
