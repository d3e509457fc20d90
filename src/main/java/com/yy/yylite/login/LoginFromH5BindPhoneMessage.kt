/*
 * Message function that pairs the raw H5 bind-phone params with the parsed event. Either value may
 * be null and then prints as null.
 */
package com.yy.yylite.login

import com.yy.yylite.login.event.LoginBindMobileSuccessEvent

class LoginFromH5BindPhoneMessage(val params: String?, val bindMobileSuccessEvent: LoginBindMobileSuccessEvent?)
    : () -> String {
    override fun invoke(): String {
        return "[loginFromH5BindPhone] origin:$params,parsed:$bindMobileSuccessEvent"
    }
}
