/*
 * Marker interface: a login window presenter typed to its login window view.
 */
package com.yy.yylite.login.dialog

import com.yy.yylite.login.ui.ILoginWindow
import com.yy.yylite.login.ui.ILoginWindowPresenter

interface ILoginDialogPresenter<V : ILoginWindow> : ILoginWindowPresenter<V>
