/*
 * Message function for a successful login that shows only the account's userId, read when invoked.
 */
package com.yy.yylite.login

import com.yy.lite.bizapiwrapper.appbase.auth.MyAccountInfo

class NotifyLoginSucceedMessage(val info: MyAccountInfo) : () -> String {

    override fun invoke(): String {
        return "[notifyLoginSucceed] uid:${info.userId}"
    }

}
