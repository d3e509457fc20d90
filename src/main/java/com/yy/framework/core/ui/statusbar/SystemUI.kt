/*
 * Reads platform facts for status-bar layout: system bar heights come from the framework's
 * "android" dimen resources through the application context, and the Flyme check reads a hidden
 * system property through reflection. getSystemProperty turns every caught reflection failure into
 * null, which isMeizuWithFlymeOS treats the same as an empty value.
 */
package com.yy.framework.core.ui.statusbar

import android.text.TextUtils
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import java.lang.reflect.InvocationTargetException

private const val TAG: String = "SystemUI"

object SystemUI {

    /**
     * Calls the static android.os.SystemProperties.get(key, default) by reflection; each caught
     * exception is only logged at debug level, and the method returns null instead of throwing.
     */
    internal fun getSystemProperty(key: String, defaultValue: String): String? {
        try {
            val cls = Class.forName("android.os.SystemProperties")
            val method = cls.getMethod("get", String::class.java, String::class.java)
            return method.invoke(cls, key, defaultValue) as String
        } catch (e: ClassNotFoundException) {
            KLog.d(TAG) { e }
        } catch (e: NoSuchMethodException) {
            KLog.d(TAG) { e }
        } catch (e: IllegalAccessException) {
            KLog.d(TAG) { e }
        } catch (e: IllegalArgumentException) {
            KLog.d(TAG) { e }
        } catch (e: InvocationTargetException) {
            KLog.d(TAG) { e }
        }

        return null
    }

    fun getStatusBarHeight(): Int {
        val res = RuntimeContext.sApplicationContext.resources
        val resourceId = res.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the resource is absent, so -1 marks a missing status bar
        // height.
        return if (resourceId > 0) res.getDimensionPixelSize(resourceId) else -1
    }

    fun getNavigationBarHeight(): Int {
        val res = RuntimeContext.sApplicationContext.resources
        val resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android")
        // Stays 0 when the resource is missing, unlike the -1 returned for the status bar.
        var height = 0
        if (resourceId > 0) {
            height = res.getDimensionPixelSize(resourceId)
        }
        return height
    }

    /**
     * Computed once on first read, then cached by lazy.
     */
    val isMeizuWithFlymeOS by lazy {
        val displayId = getSystemProperty("ro.build.display.id", "")
        // Both null from a failed reflection call and an empty display id give false.
        if (TextUtils.isEmpty(displayId)) {
            false
        } else if (displayId!!.contains("flyme")) {
            true
        } else {
            // The lowercase retry matches ids such as "Flyme 9" that the case-sensitive check
            // above misses.
            displayId!!.lowercase().contains("flyme")
        }
    }

}
