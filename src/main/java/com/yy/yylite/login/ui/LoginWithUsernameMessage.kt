/*
 * Builds a text from the held account's name, read at invocation rather than construction.
 */
package com.yy.yylite.login.ui

import com.yy.lite.bizapiwrapper.appbase.auth.MyAccountInfo

internal class LoginWithUsernameMessage(private val info: MyAccountInfo) :()-> String{
    override fun invoke(): String {
        return  "login with username: ${info.name}"
    }
}
