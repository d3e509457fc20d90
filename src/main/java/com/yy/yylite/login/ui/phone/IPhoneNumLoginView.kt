/*
 * View side of phone-number login: exposes the entered phone number and SMS code, resets input,
 * shows the chosen country and supplies a default toast.
 */
package com.yy.yylite.login.ui.phone

import com.yy.base.env.RuntimeContext
import com.yy.base.utils.ToastUtils
import com.yy.yylite.login.ui.ILoginWindow
import com.yy.yylite.login.ui.country.CountryHelper

interface IPhoneNumLoginView : ILoginWindow {

    fun getPhoneNum(): String

    fun getSmsCode(): String

    fun resetInputState()

    fun setCountryInfo(info: CountryHelper.CountryInfo)

    /**
     * Uses the application context, so no Activity reference is needed to show it.
     */
    override fun showToast(value: String?) {
        ToastUtils.showToast(RuntimeContext.sApplicationContext, value, 0).show()
    }

}
