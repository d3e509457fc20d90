/*
 * Message function that reports how many accounts were queried. A null list reports 0.
 */
package com.yy.yylite.login

import com.yy.lite.bizapiwrapper.appbase.auth.MyAccountInfo

class QueryAllAccountsSucceededMessage(val list: List<MyAccountInfo>?) : () -> String {
    override fun invoke(): String {
        return "queryAllAccounts succeeded number ${list?.size ?: 0}}"
    }
}
