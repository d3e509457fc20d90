/*
 * Declares the password-setting presenter, whose one call submits three password strings that may
 * be null.
 */
package com.yy.yylite.login.ui

import com.yy.framework.core.ui.mvp.IMvpWindowPresenter

/**
 * @Package: com.yy.yylite.login.ui
 */
interface ISetPasswordPresenter : IMvpWindowPresenter<ISetPasswordMvpView> {
    fun submitPassword(rootPwd: String?, confirmPwd: String?, newPwd: String?)
}
