package com.yy.base.utils.process

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Process
import com.yy.base.utils.network.NetworkUtils

/**
 * Tells whether the app is in the foreground, by counting started activities, and names the
 * current process.
 */
object ProcessUtils {
    const val STATE_BACKGROUND = 0
    const val STATE_FOREGROUND = 1

    private var sApplication: Application? = null
    private var sListener: ProcessListener? = null
    private var sStartedCount = 0
    private var sProcessName: String? = null

    @JvmStatic
    val isForeground: Boolean
        get() = sStartedCount > 0

    /** Starts watching the activities of the application; a second call does nothing. */
    @JvmStatic
    fun init(application: Application) {
        if (sApplication != null) return
        sApplication = application
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                sStartedCount++
                if (sStartedCount == 1) sListener?.onChanged(STATE_FOREGROUND)
            }

            override fun onActivityStopped(activity: Activity) {
                if (sStartedCount > 0) sStartedCount--
                if (sStartedCount == 0) sListener?.onChanged(STATE_BACKGROUND)
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    @JvmStatic
    fun setListener(listener: ProcessListener?) {
        sListener = listener
    }

    /** Whether a network is available (pages check this before acting). */
    @JvmStatic
    fun isAvailable(context: Context?): Boolean = NetworkUtils.isNetworkAvailable(context)

    /** The name of this process, from the activity manager, or null when it can't be found. */
    fun getCurrentProcessName(): String? {
        sProcessName?.let { return it }
        val app = sApplication ?: return null
        val manager = app.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return null
        val pid = Process.myPid()
        val name = manager.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
        sProcessName = name
        return name
    }
}
