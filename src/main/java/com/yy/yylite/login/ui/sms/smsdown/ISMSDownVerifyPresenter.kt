/*
 * Adds a logout step to the shared SMS verification defaults for SMS-down presenters.
 */
package com.yy.yylite.login.ui.sms.smsdown

import com.yy.yylite.login.ui.sms.IBaseSMSVerify

interface ISMSDownVerifyPresenter: IBaseSMSVerify {
    fun logoutIfPrimary() : Boolean
}
