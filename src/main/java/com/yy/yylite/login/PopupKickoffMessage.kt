/*
 * Message function that reads the login state when invoked, not when the object is created.
 */
package com.yy.yylite.login

import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil

object PopupKickoffMessage : () -> String {
    override fun invoke(): String {
        return "popupKickoff: loginState=${LoginUtil.getLoginState()}"
    }

}
