/*
 * Renders the error code of the held user-info event into a text, read only on invocation.
 */
package com.yy.yylite.login.ui

import com.yy.yylite.user.event.RequestDetailUserInfoEventArgs

internal class RequestDetailErrorMessage(private val eventArgs: RequestDetailUserInfoEventArgs) :()-> String{
    override fun invoke(): String {
        return "onRequestDetailUserInfo with code:${eventArgs.error.code}"
    }
}
