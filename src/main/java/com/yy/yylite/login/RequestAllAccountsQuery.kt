/*
 * Query step that loads every stored account from the database service and ignores the coroutine
 * scope it receives. It returns null when no database service is available.
 */
package com.yy.yylite.login

import com.yy.lite.bizapiwrapper.appbase.auth.MyAccountInfo
import com.yy.router.RouterServiceManager
import kotlinx.coroutines.CoroutineScope

object RequestAllAccountsQuery : (CoroutineScope) -> List<MyAccountInfo>? {
    override fun invoke(it: CoroutineScope): List<MyAccountInfo>? {
        return RouterServiceManager.getDatabaseService()?.queryAll()
    }
}
