/*
 * Embeds the held account's toString output in a text, so its content depends on that toString.
 */
package com.yy.yylite.login.ui

import com.yy.lite.bizapiwrapper.appbase.auth.MyAccountInfo

internal class SetupDefaultAccountAccountMessage(private val accountInfo: MyAccountInfo):()->String{
    override fun invoke(): String {
        return  "setupDefaultAccount===>account==> $accountInfo"
    }
}
