/*
 * Joins the dialog presenter contract for IRecentLoginWindow with the recent-login presenter
 * contract.
 */
package com.yy.yylite.login.dialog

import com.yy.yylite.login.ui.recent.IRecentLoginPresenter
import com.yy.yylite.login.ui.recent.IRecentLoginWindow

interface IRecentLoginDialogPresenter : ILoginDialogPresenter<IRecentLoginWindow>, IRecentLoginPresenter
