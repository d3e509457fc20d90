/*
 * Holds the arguments bundle from onCreate and, once the view exists, reads the title and nav
 * values from it with the navigation extension getters. It then feeds them into the view. onCreate
 * has to run before onViewCreated, or nothing is pushed.
 */
package com.yy.yylite.module.homepage.ui

import android.os.Bundle
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.lite.bizapiwrapper.appbase.navigation.getHomeMoreLivingModuleType
import com.yy.lite.bizapiwrapper.appbase.navigation.getHomeMoreLivingNav
import com.yy.lite.bizapiwrapper.appbase.navigation.getHomeMoreLivingSubNav
import com.yy.lite.bizapiwrapper.appbase.navigation.getHomeMoreLivingTitleInfo

class HomeMoreLivingWindowPresenter(baseEnv: BaseEnv) : LiteMvpPresenter<IHomeMoreLivingWindowView>(baseEnv), IHomeMoreLivingWindowPresenter {

    private var mArugments: Bundle? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        mArugments = bundle
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // A null bundle skips both calls, so the view keeps its defaults.
        mArugments?.let { b ->
            mView.setTitleInfo(b.getHomeMoreLivingTitleInfo())
            // The title is set before the nav info, so the title bar is filled before the pager
            // receives its data.
            mView.setNavInfo(b.getHomeMoreLivingModuleType(), b.getHomeMoreLivingNav(), b.getHomeMoreLivingSubNav())
        }
    }
}
