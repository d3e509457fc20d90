/*
 * Success callback that hands the queried account list, possibly null, straight to
 * LoginService.notifyQuerySuccess.
 */
package com.yy.yylite.login

import com.yy.lite.bizapiwrapper.appbase.auth.MyAccountInfo

object RequestAllAccountsSucceededHandler : (List<MyAccountInfo>?) -> Unit {
    override fun invoke(list: List<MyAccountInfo>?) {
        LoginService.notifyQuerySuccess(list)
    }
}
