/*
 * Message function for a failed accounts request. A null throwable or message prints as null.
 */
package com.yy.yylite.login

class RequestAllAccountsFailMessage(val e: Throwable?) : () -> String {
    override fun invoke(): String {
        return "request All Accounts fail --  ${e?.message}"
    }
}
