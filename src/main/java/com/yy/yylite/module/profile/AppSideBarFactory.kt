/*
 * Holds a replaceable side-bar API; until createApi supplies a real one, the default only logs a
 * warning when asked to refresh unread counts.
 */
package com.yy.yylite.module.profile

import com.yy.appbase.sidebar.ISideBarApi
import com.yy.appbase.sidebar.ISideBarApiFactory
import com.yy.base.logger.KLog

class AppSideBarFactory : ISideBarApiFactory {

    var iSideBarApi: ISideBarApi = object : ISideBarApi {
        override fun refreshSideBarUnRead() {
            KLog.w(TAG) { "not create side bar api " }
        }
    }

    override fun createApi(api: ISideBarApi) {
        KLog.i(TAG) { "create sidebar api " }
        iSideBarApi = api
    }

    companion object {
        private const val TAG = "AppSideBarFactory"
    }

}
