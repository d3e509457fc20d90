/*
 * Supplies default behaviour for SMS verification screens. The navigation methods open the
 * phone-token, SMS-up or SMS-down windows through LoginNavigation. The other methods forward to
 * RouterServiceManager.loginService when one is registered.
 */
package com.yy.yylite.login.ui.sms

import androidx.fragment.app.FragmentActivity
import com.yy.lite.bizapiwrapper.appbase.auth.DynamicAuth
import com.yy.router.RouterServiceManager
import com.yy.yylite.login.nav.LoginNavigation
import com.yy.yylite.login.ui.PhoneTokenAuthWindow
import com.yy.yylite.login.ui.sms.smsdown.SMSDownVerifyWindow2
import com.yy.yylite.login.ui.sms.smsup.SMSUpVerifyWindow

interface IBaseSMSVerify {
    fun navigateToPhoneTokenAuth(fragmentActivity: FragmentActivity?)  {
        LoginNavigation.navigate(fragmentActivity, PhoneTokenAuthWindow::class.java)
    }

    /**
     * When no login service is registered, this and the other Unit forwarders simply do nothing.
     */
    fun reqSmsDown() {
        RouterServiceManager.loginService?.let {
            it.reqSmsDown()
        }
    }

    fun navigateToSmsUp(fragmentActivity: FragmentActivity?) {
        LoginNavigation.navigate(fragmentActivity, SMSUpVerifyWindow::class.java)
    }

    fun navigateToSmsDown(fragmentActivity: FragmentActivity?) {
        LoginNavigation.navigate(fragmentActivity, SMSDownVerifyWindow2::class.java)
    }

    /**
     * Null either when no login service exists or when the service itself returns none for the
     * strategy.
     */
    fun getNextVerify(strategy: Int): DynamicAuth? {
        return  RouterServiceManager.loginService?.let {
            it.getNextVerify(strategy)
        }
    }

    fun logout() {
        RouterServiceManager.loginService?.let {
            it.logout()
        }
    }

    fun checkUpSms() {
        RouterServiceManager.loginService?.let {
            it.checkUpSms()
        }
    }


    fun verifyDynamicToken(strategy: Int, token: String) {
        RouterServiceManager.loginService?.let {
            it.verifyDynamicToken(strategy, token)
        }
    }

    /**
     * Always asks for the SMS-down strategy, whatever the caller's screen. A missing service or
     * auth yields "".
     */
    fun getPromptContent(): String {
        return  RouterServiceManager.loginService?.let {
            it.getNextVerify(DynamicAuth.STRATEGY_SMS_DOWN)?.promptContent
        } ?: ""
    }

    /**
     * Because of `!!`, a missing login service throws NullPointerException here instead of
     * returning false.
     */
    fun hasVerifyStrategy(strategy: Int): Boolean {
        return  RouterServiceManager.loginService?.let {
            it.hasVerifyStrategy(strategy)
        }!!
    }

    /**
     * The same `!!` rule applies: with no login service registered this throws rather than
     * answering.
     */
    fun isPrimaryVerifyStrategy(strategy: Int): Boolean {
        return RouterServiceManager.loginService?.let {
            it.isPrimaryVerifyStrategy(strategy)
        }!!
    }

}
