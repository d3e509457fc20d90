/*
 * Keeps one activity-wide NavController for a single nav host and hands back presses and key
 * events to whichever fragment that host shows, when it is a BaseFragment. init must run first: it
 * sets the activity, controller and host id that the other members read, and it registers for
 * orientation notifications. navigate builds fragment destinations through NavHelper and adds them
 * to the live graph when missing, so pages need not be declared ahead of time. Orientation
 * notifications go to notify, which updates the current status-bar fragment.
 */
package com.yy.infrastructure.nav

import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.findNavController
import com.yy.base.utils.ScreenUtils
import com.yy.framework.core.MessageTypes
import com.yy.framework.core.NotificationListener
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.infrastructure.fragment.BaseFragment
import com.yy.infrastructure.fragment.StatusBarFragment
import kotlin.jvm.JvmStatic
import kotlin.reflect.KClass

object NavManager : NotificationListener {

    private lateinit var mNavController: NavController

    private var mHostId = -1

    private lateinit var mContext: FragmentActivity

    /**
     * Resolved on each access; must come after init, and throws if no fragment has mHostId.
     */
    val hostFragment: Fragment
        get() = mContext.supportFragmentManager.findFragmentById(mHostId)
            ?: throw IllegalStateException("host fragment must not be null!")

    @JvmStatic
    fun init(context: FragmentActivity, hostId: Int) {
        this.mContext = context
        // The host view must already be in the activity's layout, since the controller is looked
        // up from that view.
        this.mNavController = context.findNavController(hostId)
        this.mHostId = hostId
        registerNotification()
    }

    // Active fragments of the nav host's child fragment manager, read via reflection (this fragment
    // library keeps them in its store, handed out by the package-private getActiveFragments)
    val mFragmentMap: HashMap<String, Fragment>? get() {
        val navHostFragment = mContext.supportFragmentManager.findFragmentById(mHostId)
        val childFragmentManger = navHostFragment?.childFragmentManager ?: return null
        val mActive = FragmentManager::class.java.getDeclaredMethod("getActiveFragments")
        mActive.isAccessible = true
        return (mActive.invoke(childFragmentManger) as List<Fragment?>).filterNotNull().associateByTo(HashMap()) { it.toString() }
    }

    private fun registerNotification() {
        NotificationCenter.getInstance().registerListener(MessageTypes.SCREEN_ORIENTATION_CHANGED, this)
    }

    @JvmStatic
    fun getCurrentFragment(): Fragment? {
        val navHostFragment = mContext.supportFragmentManager.findFragmentById(mHostId)
        navHostFragment?.let {
            val fragments = navHostFragment.childFragmentManager.fragments
            // Treats the first child of the host's fragment manager as the current fragment;
            // yields null when the host is missing or has no children.
            return if (fragments.isNullOrEmpty()) null else fragments[0]
        } ?: return null
    }

    fun getCurrentBaseFragment(): BaseFragment<*, *>? {
        return getCurrentFragment() as? BaseFragment<*, *>
    }

    fun getActivity(): FragmentActivity {
        return mContext
    }

    fun onBackPressed() {
        val fragment = getCurrentFragment()
        if (fragment is BaseFragment<*, *>) {
            fragment.onBackPressed()
        }
    }

    fun dispatchKeyEvent(keyEvent: KeyEvent?): Boolean {
        val fragment = getCurrentFragment()
        if (fragment is BaseFragment<*, *>) {
            return fragment.dispatchKeyEvent(keyEvent)
        }
        return false
    }

    fun goBackTo(destinationId: Int, inclusive: Boolean = false): Boolean {
        return mNavController.popBackStack(destinationId, inclusive)
    }

    fun goBackToMain(): Boolean {
        val graph = mNavController.graph
        // Pops to the graph's start destination but keeps it, since inclusive defaults to false;
        // returns false when already there and nothing was popped.
        return goBackTo(graph.startDestination)
    }

    fun replaceDestination(bundle: Bundle?) {
        val fragment = getCurrentFragment()
        fragment?.arguments = bundle
        hostFragment.childFragmentManager.run {
            // Detaching then attaching the same fragment recreates its view so it picks up the new
            // arguments without changing the nav back stack; a current fragment must exist.
            beginTransaction().detach(fragment!!)
                .attach(fragment).commit()

        }
    }

    fun navigate(
        destinationId: Int,
        fragmentClass: KClass<out Fragment>,
        bundle: Bundle? = null,
        navOptions: NavOptions? = null,
        navigatorExtras: Navigator.Extras? = null
    ) {
        val destination = NavHelper.createFragmentDestination(destinationId, mNavController, fragmentClass)
        val dId = destination.id
        // Example: if the graph already holds destinationId, both ids match and the existing node
        // stays; if not, findNode gives null and the new destination is added.
        val dNodeId = mNavController.graph.findNode(destinationId)?.id
        val isNodeEqualWithDestination = dId == dNodeId
        if (!isNodeEqualWithDestination) {
            mNavController.graph.addDestination(destination)
        }
        mNavController.navigate(destinationId, bundle, navOptions, navigatorExtras)
    }

    override fun notify(notification: Notification2) {
        if (notification.id == MessageTypes.SCREEN_ORIENTATION_CHANGED) {
            val fragment = getCurrentFragment() as? StatusBarFragment
            fragment?.let {
                // Only sets an orientation when none is recorded yet; fragments that already hold
                // one keep it.
                if (it.mCurrentScreenOrientation == Configuration.ORIENTATION_UNDEFINED) {
                    it.updateCurrentScreenOrientation(ScreenUtils.getScreenOrientation())
                }
            }
        }
    }

    fun findFragment(clazz: Class<*>): Fragment? {
        // Rebuilds the fragment map on each call and compares exact runtime classes, so a subclass
        // of clazz does not match.
        return mFragmentMap?.values?.find { it?.javaClass == clazz }
    }

}
