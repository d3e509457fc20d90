/*
 * Message function that identifies a detail user-info request by the userId of its info, read when
 * invoked.
 */
package com.yy.yylite.login

import com.yy.yylite.user.event.RequestDetailUserInfoEventArgs

class RequestDetailUserInfoMessage(val eventArgs: RequestDetailUserInfoEventArgs) : () -> String {
    override fun invoke(): String {
        return "RequestDetailUserInfoEventArgs:${eventArgs.info.userId}"
    }
}
