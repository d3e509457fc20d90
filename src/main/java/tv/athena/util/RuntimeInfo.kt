/*
 * Keeps process-wide values in plain JVM static fields, which hold their defaults until the
 * setters run; other code, such as CommonPref, reads sAppContext directly.
 */
package tv.athena.util

import android.content.Context

/**
 * Facts about the running app and process, set once at start in a chain
 * (`RuntimeInfo.appContext(c).packageName(p).processName(n).isDebuggable(d).isMainProcess(m)`)
 * and read through the fields.
 */
object RuntimeInfo {

    /**
     * Null until appContext runs; CommonPref.instance returns null while it is unset.
     */
    @JvmField
    var sAppContext: Context? = null

    @JvmField
    var sPackageName: String = ""

    @JvmField
    var sProcessName: String = ""

    @JvmField
    var sIsDebuggable: Boolean = false

    @JvmField
    var sIsMainProcess: Boolean = false

    fun appContext(context: Context): RuntimeInfo {
        // Keeps the application context rather than the one passed, falling back to the passed one
        // if applicationContext is null.
        sAppContext = context.applicationContext ?: context
        return this
    }

    fun packageName(packageName: String?): RuntimeInfo {
        // A null name is stored as empty text, so the field stays non-null.
        sPackageName = packageName ?: ""
        return this
    }

    fun processName(processName: String?): RuntimeInfo {
        sProcessName = processName ?: ""
        return this
    }

    fun isDebuggable(debuggable: Boolean): RuntimeInfo {
        sIsDebuggable = debuggable
        return this
    }

    fun isMainProcess(mainProcess: Boolean): RuntimeInfo {
        sIsMainProcess = mainProcess
        return this
    }
}
