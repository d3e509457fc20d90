/*
 * Sets up the activity's navigation host once. If the FragmentActivity has no fragment in the
 * nav_host_fragment container yet, it inflates activity_main as the content view, initializes
 * NavManager on that container and installs a graph that starts on HomePageWindow. If the host is
 * already present, it only logs an error. Activities that are not FragmentActivity are left
 * untouched.
 */
package com.yy.yylite.init.task.activity

import android.app.Activity
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import com.yy.base.logger.KLog
import com.yy.infrastructure.nav.NavHelper
import com.yy.infrastructure.nav.NavManager
import com.yy.yylite.R
import com.yy.yylite.init.InitManager
import com.yy.yylite.init.task.InitTask
import com.yy.yylite.module.homepage.ui.HomePageWindow

class InitFragmentTask : InitTask<InitManager>() {

    override fun execute(target: InitManager) {
        initHostFragment(target.mActivity)
    }

    /**
     * The hasHostFragment check keeps a repeated run from replacing the content view and resetting
     * the graph. setContentView has to come first, because setHomeGraph finds the nav controller
     * through the nav_host_fragment view in the inflated layout.
     */
    fun initHostFragment(activity: Activity) {
        val fragmentActivity = activity as? FragmentActivity
        if (fragmentActivity != null) {
            if (!hasHostFragment(fragmentActivity)) {
                KLog.d(TAG) { "HostFragment is not add,start add" }
                //添加内容布局
                val childView = LayoutInflater.from(fragmentActivity).inflate(R.layout.activity_main, null)
                fragmentActivity.setContentView(childView)
                //初始化NavManager
                //init nav manager
                NavManager.init(fragmentActivity, R.id.nav_host_fragment)
                //首页为导航起点
                setHomeGraph(fragmentActivity)
            } else {
                KLog.e(TAG) { "HostFragment is already added" }
            }
        }
    }

    /**
     * The nav host starts on the home page: a graph whose start destination is HomePageWindow,
     * under the id (its KClass hash code) that the navigation service uses for it.
     */
    private fun setHomeGraph(activity: FragmentActivity) {
        val navController = activity.findNavController(R.id.nav_host_fragment)
        val graph = NavHelper.createGraph(R.id.nav_graph_main, navController)
        val homeId = HomePageWindow::class.hashCode()
        graph.addDestination(NavHelper.createFragmentDestination(homeId, navController, HomePageWindow::class))
        // The start destination must be the same id the home destination was added under just
        // above.
        graph.startDestination = homeId
        navController.graph = graph
    }

    /**
     * Scans only the activity's top-level fragments for one whose id is nav_host_fragment. An
     * empty fragment list yields false.
     */
    private fun hasHostFragment(activity: FragmentActivity): Boolean {
        val fragmentManager = activity.supportFragmentManager
        val fragments = fragmentManager.fragments
        for (fragment in fragments) {
            if (fragment.id == R.id.nav_host_fragment) {
                return true
            }
        }
        return false
    }

    override fun getTaskName() = TAG

    companion object {
        private const val TAG = "InitFragmentTask"
    }

}
