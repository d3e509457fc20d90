/*
 * Declares the presenter contract for phone token authentication, which also takes SMS
 * verification calls.
 */
package com.yy.yylite.login.ui

import com.yy.framework.core.ui.mvp.IMvpWindowPresenter
import com.yy.yylite.login.ui.sms.IBaseSMSVerify

/**
 * @Package: com.yy.yylite.login.ui
 */
interface IPhoneTokenAuthPresenter : IMvpWindowPresenter<IPhoneTokenAuthMvpView>, IBaseSMSVerify {
    fun isTokenAuthEnabled(): Boolean
}
