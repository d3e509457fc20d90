/*
 * Adds no members to ILoginWindow. It only types the view ISimLoginPresenter works with.
 */
package com.yy.yylite.login.ui.sim

import com.yy.yylite.login.ui.ILoginWindow

interface ISimLoginView : ILoginWindow
