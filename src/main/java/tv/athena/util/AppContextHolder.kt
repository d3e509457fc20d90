package tv.athena.util

import android.content.Context

/**
 * The application context and debuggable flag, as set in [RuntimeInfo] at start.
 */
object AppContextHolder {

    @JvmStatic
    val context: Context
        get() = RuntimeInfo.sAppContext
            ?: throw IllegalStateException("RuntimeInfo.appContext() has not been called")

    @JvmStatic
    val isDebuggable: Boolean
        get() = RuntimeInfo.sIsDebuggable

    @JvmStatic
    fun getAppContext(): Context = context
}
