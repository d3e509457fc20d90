/*
 * Keeps process-wide activity state in the companion object through lifecycle callbacks registered
 * in onCreate. A start/stop counter decides when isAppOnForeground turns false, any resume turns
 * it true, and curActivity follows the latest BaseActivity that was created or resumed.
 */
package com.yy.lite.bizapiwrapper.yylite

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.yy.base.logger.KLog
import com.yy.base.logger.MLog

abstract class BaseApplication :Application(){

    override fun onCreate() {
        super.onCreate()
        // Callbacks fire only after this runs, so subclasses must call super.onCreate for the
        // tracking to work.
        registerActivityLifecycleCallbacks(ApplicationLifecycleCallbacks())
    }

    class ApplicationLifecycleCallbacks:Application.ActivityLifecycleCallbacks
    {
        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStarted(activity: Activity?) {
            activitySize++
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Clears the reference only for this exact instance, so destroying an older activity
            // keeps a newer current one.
            if (curActivity === activity) curActivity = null
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityStopped(activity: Activity?) {
            // Counts down on stop and up on start. The foreground flag drops only when this
            // reaches zero or below.
            activitySize--

            KLog.d(TAG){"[onActivityResumed] : onActivityStopped $activitySize"}
            // Example: with two started activities, the first stop leaves 1 and keeps the flag
            // true; the second stop leaves 0 and sets it false.
            if (activitySize <= 0 && isAppOnForeground.value ==true) {
                isAppOnForeground.value =false
            }
        }

        override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
            if(activity !=null && activity is BaseActivity) curActivity =activity
        }

        override fun onActivityResumed(activity: Activity) {
            KLog.d(TAG){"[onActivityResumed] : activitySize $activitySize"}
            // The check avoids notifying observers again with the same value.
            if(isAppOnForeground.value !=true)
                isAppOnForeground.value =true
            if(activity is BaseActivity) {
                curActivity = activity
                MLog.info(TAG, curActivity!!::class.java.simpleName)
            }
        }

    }


    companion object {
        var activitySize =0
        private const val TAG = "BaseApplication"

        var curActivity : BaseActivity? =null
        var isAppOnForeground =  MutableLiveData<Boolean>()
    }

}
