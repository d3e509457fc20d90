package tv.athena.util

import android.content.Context

/**
 * [RuntimeInfo] under its short name: `s.g.b(context).b(packageName).a(processName)
 * .a(debuggable).b(mainProcess)`.
 */
class s {
    companion object g {
        fun b(context: Context): g {
            RuntimeInfo.appContext(context)
            return this
        }

        fun b(packageName: String?): g {
            RuntimeInfo.packageName(packageName)
            return this
        }

        fun a(processName: String?): g {
            RuntimeInfo.processName(processName)
            return this
        }

        fun a(debuggable: Boolean): g {
            RuntimeInfo.isDebuggable(debuggable)
            return this
        }

        fun b(mainProcess: Boolean): g {
            RuntimeInfo.isMainProcess(mainProcess)
            return this
        }
    }
}
