/*
 * Detects whether accessibility services are on, and in particular whether a spoken-feedback
 * screen reader is active, and reports accessibility state changes as a statistics event.
 * isAccessibilityEnabled reads the AccessibilityManager state and can register a listener that
 * calls report with an emulator flag. checkPhoneInfo works out that flag on an executor thread
 * before registering the listener. isScreenReaderActive finds installed services that declare the
 * spoken-feedback category. On O and later it checks them against the enabled-services secure
 * setting through isAccessibilitySettingsOn; before O it checks them against the running services.
 */
package com.yy.appbase.util

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.accessibility.AccessibilityManager
import com.lahm.library.EasyProtectorLib
import com.lahm.library.EmulatorCheckCallback
import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

private const val TAG = "AccessibilityService"
private const val SCREEN_READER_INTENT_ACTION = "android.accessibilityservice.AccessibilityService"
private const val SCREEN_READER_INTENT_CATEGORY = "android.accessibilityservice.category.FEEDBACK_SPOKEN"


/** 是否开启无障碍服务 */
fun isAccessibilityEnabled(context: Context?, needListener: Boolean = true, simulator: Boolean): Boolean {
    // A null context yields false without touching the system service.
    return context?.let {
        try {
            val accessibilityManager = it.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            if (needListener) {
                // The listener fires only on later state changes, so report is never sent for the
                // current state, and simulator stays fixed at the value given at registration.
                accessibilityManager.addAccessibilityStateChangeListener { isEnable ->
                    KLog.i(TAG) {"isAccessibilityEnabled addAccessibilityStateChangeListener : $isEnable" }
                    report(isEnable, simulator)
                }
            }
            val isAccessibilityEnabledFlag = accessibilityManager.isEnabled
            KLog.i(TAG) {"isAccessibilityEnabled isAccessibilityEnabledFlag : $isAccessibilityEnabledFlag" }
            isAccessibilityEnabledFlag
        } catch (e: Exception) {
            KLog.e(TAG) {"isAccessibilityEnabled error : $e" }
            // Any exception, including a failed cast of the system service, is treated as
            // accessibility being off.
            false
        }
    } ?: false
}

fun isAccessibilityEnabled(context: Context?, needListener: Boolean = true): Boolean {
    // Callers without an emulator result report simulator as false.
    return isAccessibilityEnabled(context, needListener, false)
}

fun checkPhoneInfo(context: Context) {
    // The EasyProtectorLib.checkIsRunningInEmulator result is computed on the executor thread, then
    // passed as simulator to the report and listener.
    YYTaskExecutor.execute {
        // The check runs synchronously on the executor thread; the callback only logs what was
        // found.
        val simulator = EasyProtectorLib.checkIsRunningInEmulator(context, object : EmulatorCheckCallback {
            override fun findEmulator(message: String) {
                MLog.info(TAG, "checkIsRunningInEmulator $message")
            }
        })
        MLog.info(TAG, "simulator $simulator")
        isAccessibilityEnabled(context, true, simulator)
    }
}

@Throws(RuntimeException::class)
fun isScreenReaderActive(context: Context): Boolean {
    val intent = Intent(SCREEN_READER_INTENT_ACTION)
    intent.addCategory(SCREEN_READER_INTENT_CATEGORY)
    val packageManager = context.packageManager
    var isActive = false
    val screenReaders = packageManager.queryIntentServices(intent, 0)
    if (screenReaders != null && screenReaders.size > 0) {
        // From O on the enabled services setting is checked, before that the running services
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            for (info in screenReaders) {
                // The non-short-circuit `or` keeps the flag true once set, so every matching
                // service is still looked up.
                isActive = isActive or isAccessibilitySettingsOn(context, "${info.serviceInfo.packageName}/${info.serviceInfo.name}")
            }
        } else {
            val runningServices = ArrayList<String>()
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Integer.MAX_VALUE puts no cap on the number of running services returned.
            val runningServiceInfoList = activityManager.getRunningServices(Integer.MAX_VALUE)
            for (service in runningServiceInfoList) {
                val packageName = service.service.packageName
                runningServices.add(packageName)
            }
            for (info in screenReaders) {
                // Only the package is compared, so any running service from a screen reader's
                // package counts as active.
                if (runningServices.contains(info.serviceInfo.packageName)) {
                    isActive = true
                }
            }
        }
        return isActive
    }
    return false
}

@Throws(RuntimeException::class)
private fun isAccessibilitySettingsOn(context: Context, service: String): Boolean {
    // The setting holds colon-separated component names such as "pkg/pkg.Service", matching the
    // "package/name" built by the caller.
    val splitter = TextUtils.SimpleStringSplitter(':')
    val appContext = context.applicationContext
    val settingValue: String? = Settings.Secure.getString(appContext.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
    if (settingValue != null) {
        splitter.setString(settingValue)
        while (splitter.hasNext()) {
            val str = splitter.next()
            // The comparison ignores case.
            if (str.equals(service, ignoreCase = true)) {
                return true
            }
        }
    }
    // An unset setting, or one with no matching entry, means the service is not enabled.
    return false
}

fun report(isEnable : Boolean, simulator : Boolean) {
    HiidoStatis.reportEvent(HiidoEvent.obtain()
        .eventId("56003")
        .label("0001")
        .put("key1", if (isEnable) "1" else "0")
        .put("key2", if (simulator) "1" else "0"))
}
