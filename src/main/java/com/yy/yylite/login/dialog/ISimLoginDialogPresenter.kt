/*
 * Joins the dialog presenter contract for ISimLoginView with ISimLoginPresenter.
 */
package com.yy.yylite.login.dialog

import com.yy.yylite.login.ui.sim.ISimLoginPresenter
import com.yy.yylite.login.ui.sim.ISimLoginView

interface ISimLoginDialogPresenter : ILoginDialogPresenter<ISimLoginView>, ISimLoginPresenter
