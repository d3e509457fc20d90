/*
 * Lets a presenter push an account to a view and get the view's Context.
 */
package com.yy.yylite.login.ui;

import android.content.Context;

import com.yy.lite.bizapiwrapper.appbase.auth.MyAccountInfo;

public interface IAccountListView {

    void showAccount(MyAccountInfo account);

    Context getContext();
}
