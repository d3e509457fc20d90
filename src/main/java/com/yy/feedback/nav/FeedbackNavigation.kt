/*
 * Gives the feedback module's navigation target: the host id comes from the router's navigation
 * service, and the action id comes from the FEEDBACK module entry.
 */
package com.yy.feedback.nav

import com.yy.lite.bizapiwrapper.appbase.navigation.BaseNavgation
import com.yy.lite.bizapiwrapper.appbase.navigation.NavModule
import com.yy.router.RouterServiceManager

object FeedbackNavigation : BaseNavgation() {

    override fun getNavHostId(): Int {
        // Throws if the router has no navigation service at call time.
        return RouterServiceManager.navigationService!!.getNavHostId(NavModule.FEEDBACK)
    }

    override fun getActionId(): Int {
        return NavModule.FEEDBACK.actionId
    }

}
