/*
 * Keeps a global reference to the BaseActivity that was most recently created or resumed, using
 * lifecycle callbacks registered when the application starts. The tracker sets the holder whenever
 * a BaseActivity is created or resumed, and clears it only when the activity being destroyed is
 * the one it holds. Other activity types, and every other lifecycle event, leave the holder
 * unchanged.
 */
package com.yy.yylite

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.yy.base.logger.Logger

abstract class BaseApplication : Application() {

    /**
     * Changed only when a BaseActivity is created or resumed; cleared when that activity is destroyed.
     */
    companion object ActivityHolder {
        var currentActivity: BaseActivity? = null
    }

    class ActivityTracker : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {

        }

        override fun onActivityResumed(activity: Activity) {
            if (activity is BaseActivity) {
                ActivityHolder.currentActivity = activity
                // Logs the simple class name of the resumed activity under the tag
                // BaseApplication.
                Logger.log("BaseApplication", ActivityHolder.currentActivity!!.javaClass.simpleName)
            }
        }

        override fun onActivityStarted(activity: Activity?) {

        }

        override fun onActivityDestroyed(activity: Activity) {
            // The identity check matters when activity A is resumed and an older activity B is
            // then destroyed: B is not the held activity, so A stays in the holder.
            if (ActivityHolder.currentActivity === activity) {
                ActivityHolder.currentActivity = null
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }

        override fun onActivityStopped(activity: Activity?) {

        }

        override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
            // Setting the holder on create as well makes it point at a new activity before that
            // activity's first resume.
            if (activity is BaseActivity) {
                ActivityHolder.currentActivity = activity
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(ActivityTracker())
    }
}
