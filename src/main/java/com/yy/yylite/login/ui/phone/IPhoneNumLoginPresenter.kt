/*
 * Contract that lets the phone-login window ask its presenter to pick a country, send and verify
 * SMS codes, and log in.
 */
package com.yy.yylite.login.ui.phone

import androidx.fragment.app.FragmentActivity
import com.yy.yylite.login.ui.ILoginWindowPresenter

interface IPhoneNumLoginPresenter : ILoginWindowPresenter<IPhoneNumLoginView> {

    fun showCountrySelect(activity: FragmentActivity?)

    fun sendSmsCode(phoneNum: String)

    fun verifySmsCode(phoneNum: String, smsCode: String)

    fun loginByMobileAndSms(phoneNum: String, smsCode: String)

    fun isUserExist(): Boolean
}
