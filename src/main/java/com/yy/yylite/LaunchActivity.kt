/*
 * Acts as the entry screen that decides whether to pass the launching intent on to MainActivity.
 * On a cold start without frequent crashes, onCreate waits for the policy check. It then builds
 * permissionHandler and asks it for storage access inside a UI coroutine, and only a true result
 * routes the intent. In every other case the intent is routed at once and the activity finishes.
 * routeIntent forwards every intent on a cold start, but once the app has started it forwards only
 * push or scheme intents.
 */
package com.yy.yylite

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.base.utils.StringUtils
import com.yy.framework.core.NotificationListener
import com.yy.framework.core.Notification
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UrlSettings
import com.yy.yylite.app.permission.PermissionResultCallback
import com.yy.yylite.app.permission.PermissionWrapper
import com.yy.yylite.crash.CrashFrequencyChecker
import com.yy.yylite.module.homepage.model.HomeLivingNavsModel
import com.yy.yylite.module.policy.PolicyPermissionHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LaunchActivity : Activity(), NotificationListener {
    /**
     * Null until the policy callback runs createPermissionHandler; checkPermission and onResume
     * treat null as nothing to act on.
     */
    private var permissionHandler: PermissionResultCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MLog.info(LaunchLogTags.getTag(), "LaunchActivity onCreate intent: %s", intent)
        // The else branch runs both when the app has already started and when crashes are
        // frequent, so either case skips the policy and permission steps.
        if (!RuntimeContext.sIsAppStarted && !CrashFrequencyChecker.getInstance().isCrashFrequent(this)) {
            PolicyPermissionHelper().checkPolicyPermission(
                this,
                {
                    MLog.info(LaunchLogTags.getTag(), "LaunchActivity onCreate hasPolicyPermission")
                    // The handler must exist before checkPermission reads it; otherwise the
                    // coroutine finds null and only logs.
                    createPermissionHandler()
                    checkPermission()
                }
            )
        } else {
            MLog.info(LaunchLogTags.getTag(), "crash too many times, direct to main")
            routeIntent(intent)
            finish()
        }
    }

    private fun createPermissionHandler() {
        permissionHandler = PermissionWrapper(this).useLaunchManager()
    }

    private fun checkPermission() {
        GlobalScope.launch(CoroutinesTask.UI) {
            val handler = permissionHandler
            if (handler == null) {
                KLog.i(LaunchLogTags.getTag()) { "has not launch permission" }
                return@launch
            }
            // Only a true result routes the intent; false leaves this activity open without
            // navigating.
            if (handler.requestStorage()) {
                val intent = intent
                routeIntent(intent)
            } else {
                KLog.i(LaunchLogTags.getTag()) { "has not launch permission" }
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        KLog.i(LaunchLogTags.getTag()) { "onNewIntent " }
    }

    override fun onResume() {
        super.onResume()
        val handler = permissionHandler
        // Once the handler reports the permission granted, each resume reruns the storage request
        // so that routing can still happen.
        if (handler != null && handler.isPermissionGranted()) {
            KLog.i(LaunchLogTags.getTag()) { "needToRequestPermissionFromSetting " }
            checkPermission()
        }
    }

    private fun routeIntent(intent: Intent?) {
        // Example: after start-up, an intent with action yylitepushinfo reaches MainActivity,
        // while a plain launcher intent is only logged.
        if (RuntimeContext.sIsAppStarted) {
            if (isPushOrSchemeIntent(intent)) {
                launchMain(intent)
            } else {
                logIntent(intent)
            }
        } else {
            launchMain(intent)
        }
    }

    private fun logIntent(intent: Intent?) {
        if (intent == null) {
            MLog.info(LaunchLogTags.getTag(), "intent is null")
        } else {
            MLog.info(LaunchLogTags.getTag(), "[printIntentMsg] action = %s, scheme = %s, data = %s", intent.action, intent.scheme, intent.data)
        }
    }

    private fun launchMain(intent: Intent?) {
        // navCacheLoaded is process-wide, so the cached nav list is read at most once per process,
        // and only on the first run after install.
        if (RuntimeContext.isStartAtFirstInstalled() && !navCacheLoaded) {
            HomeLivingNavsModel.INSTANCE.readNavFromCache(UrlSettings.LIVING_NAV_INFO)
            navCacheLoaded = true
        }
        val mainIntent = Intent(this, MainActivity::class.java)
        // With CLEAR_TOP and SINGLE_TOP, a MainActivity already in the task keeps its instance,
        // loses the activities above it and receives the intent through onNewIntent.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        copyIntentFields(mainIntent, intent)
        startActivity(mainIntent)
        finish()
        MLog.info(LaunchLogTags.getTag(), "LaunchActivity to main!")
    }

    /**
     * Copies only a non-empty action, the extras and the data URI, and never the source's
     * categories or flags; a null source leaves target unchanged.
     */
    private fun copyIntentFields(target: Intent, source: Intent?) {
        if (source == null) {
            return
        }
        if (StringUtils.isNotEmpty(source.action)) {
            target.action = source.action
        }
        val bundle = source.extras
        if (bundle != null) {
            target.putExtras(bundle)
        }
        if (source.data != null) {
            target.data = source.data
        }
    }

    private fun isPushOrSchemeIntent(intent: Intent?): Boolean {
        if (intent == null) {
            return false
        }
        if (StringUtils.equals(intent.action, "yylitepushinfo")) {
            return true
        }
        // The scheme compare ignores case, so YYLITEMOBILE matches too, but a matching scheme with
        // null data still returns false.
        return StringUtils.equalsIgnoreCase(intent.scheme, "yylitemobile") && intent.data != null
    }

    override fun notify(notification: Notification) {}

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray?) {
        KLog.d("PermissionWrapper") {
            "[onRequestPermissionsResult] requestCode:$requestCode," +
                    "permissions:${permissions.joinToString()},grantResults:${grantResults?.joinToString()}"
        }
        // A null result array returns before both super and the handler are called.
        if (grantResults == null) {
            return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHandler?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {
        @JvmStatic
        var navCacheLoaded = false
    }
}
