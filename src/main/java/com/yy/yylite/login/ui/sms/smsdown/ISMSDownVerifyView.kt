/*
 * Defines what an SMS-down verification view must do: show code results from its presenter, and
 * exit as an MVP view.
 */
package com.yy.yylite.login.ui.sms.smsdown

import com.yy.framework.core.ui.mvp.IMvpView
import com.yy.lite.bizapiwrapper.appbase.auth.DynamicAuth
import com.yy.yylite.login.ui.IExit

interface ISMSDownVerifyView : IMvpView,IExit {
    fun showSmsCodeResult(requestType: Int, resultCode: Int, resultMsg: String?, token: DynamicAuth?, isUserExist: Boolean)
}
