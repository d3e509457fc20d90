/*
 * Reports whether the home page is in its AV page. It is true only when BaseEnvModel has a base
 * env, the current NavManager fragment is a HomePageWindow, and that window's isInAVPage() returns
 * true.
 */
package com.yy.yylite.module.homepage.displayres

import androidx.fragment.app.Fragment
import com.yy.appbase.homepage.displayres.IDisplayResourceManager
import com.yy.infrastructure.nav.NavManager
import com.yy.yylite.module.homepage.BaseEnvModel
import com.yy.yylite.module.homepage.ui.HomePageWindow

class HomePageIndicator :IDisplayResourceManager.IHomePageIndicator{

    override fun isInHomePage(): Boolean {
        if(BaseEnvModel.getBaseEnv() != null) {
            val currentFragment: Fragment? = NavManager.getCurrentFragment()
            if (currentFragment is HomePageWindow) {
                return currentFragment.isInAVPage()
            }
        }
        return false
    }
}
