/*
 * Failure callback for the all-accounts query. It logs the throwable through KLog.e under
 * LoginService's tag.
 */
package com.yy.yylite.login

import com.yy.base.logger.KLog

object RequestAllAccountsFailHandler : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        KLog.e(LoginService.logTag, RequestAllAccountsFailMessage(e))
    }
}
