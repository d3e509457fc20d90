/*
 * Presenter for the policy pages that opens a requested URL through the router's web service, if
 * one is available.
 */
package com.yy.yylite.login.ui

import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.router.RouterServiceManager

class PolicyPresenter(env:BaseEnv) : LiteMvpPresenter<IPolicyWindowView>(env), PolicyPagerUICallBacks{
    override fun loadPolicyPage(url: String) {
        RouterServiceManager.webService?.loadUrl(url, "")
    }
}
