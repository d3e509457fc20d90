/*
 * Assigns navigation action ids to fragment classes on first use and forwards navigate and back
 * calls to NavManager. mActionId starts at the subclass's getActionId() value, which init reads
 * once, and then serves as the next free id. mActionMap records the id each fragment class name
 * received. navigate fills the map, popBackStack reads it, and popBackStackToRoot uses the nav
 * graph found through getNavHostId.
 */
package com.yy.lite.bizapiwrapper.appbase.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import com.yy.infrastructure.nav.NavManager
import com.yy.infrastructure.nav.mNavOption
import com.yy.lite.bizapiwrapper.yylite.BaseApplication

abstract class BaseNavgation {
    abstract fun getActionId(): Int
    abstract fun getNavHostId(): Int

    var mActionId : Int = 0
    var mActionMap : HashMap<String, Int> = HashMap()

    init {
        mActionId = getActionId()
    }
    /**
     * An unknown name falls back to mActionId, which is the next unassigned id and not an id any
     * fragment was navigated with.
     */
    fun  getActionIdByName(targetFragment:String) : Int{
        return if (mActionMap.containsKey(targetFragment)) {
            mActionMap.get(targetFragment)!!
        } else {
           return mActionId
        }
    }
    fun navigate(targetFragment:Class<out Fragment>, useAnimation:Boolean = true) {
        navigate( BaseApplication.curActivity as FragmentActivity?, targetFragment, null, useAnimation)
    }
    fun navigate(targetFragment:Class<out Fragment>, bundle : Bundle?, useAnimation: Boolean = true){
        navigate( BaseApplication.curActivity as FragmentActivity?, targetFragment, bundle, useAnimation)
    }

    fun navigate(activity: FragmentActivity?, targetFragment: Class<out Fragment>, useAnimation: Boolean = true) {
        navigate(activity, targetFragment, null, useAnimation)
    }
    fun navigate(activity: FragmentActivity?,
                 targetFragment: Class<out Fragment>, bundle : Bundle?, useAnimation: Boolean = true) {
        if(activity == null) {
            return;
        }
        // The first visit to a class stores the current counter and then increments it. With a
        // start of 100, A gets 100, B gets 101, and a later visit to A reuses 100.
        var targetViewId = if (mActionMap.containsKey(targetFragment.name)) {
            mActionMap.get(targetFragment.name) ?: mActionId
        } else {
            val id = mActionId
            mActionMap.put(targetFragment.name, mActionId)
            mActionId++
            id
        }

        // Only the animated path passes mNavOption to NavManager.
        if (useAnimation) {
            NavManager.navigate(targetViewId, targetFragment.kotlin, bundle, mNavOption)
        } else {
            NavManager.navigate(targetViewId, targetFragment.kotlin, bundle)
        }
    }

    fun popBackStack( activity: FragmentActivity?,
        targetFragment: Class<out Fragment>, inclusive: Boolean = false) {
        if(activity == null) {
            return;
        }

        NavManager.goBackTo(getActionIdByName(targetFragment.name), inclusive)
    }

    fun popBackStackToRoot(activity: FragmentActivity?) {
        if(activity == null) {
            return;
        }
        val controller = activity.findNavController(getNavHostId())
        // Goes back to the graph's start destination, using the controller of the host view whose
        // id is getNavHostId().
        NavManager.goBackTo(controller.graph.startDestination)
    }
}
