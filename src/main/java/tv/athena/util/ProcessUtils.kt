package tv.athena.util

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import java.io.File

/**
 * The name of the current process, read from /proc and kept once found.
 */
object ProcessUtils {

    @Volatile
    private var processName: String? = null

    fun getCurrentProcessName(): String? {
        processName?.let { return it }
        val name = readCmdline() ?: fromActivityManager()
        if (!name.isNullOrEmpty()) {
            processName = name
        }
        return name
    }

    private fun readCmdline(): String? {
        return try {
            // cmdline holds the name padded with NUL characters.
            File("/proc/" + Process.myPid() + "/cmdline").readText().trim { it <= ' ' }
                .takeIf { it.isNotEmpty() }
        } catch (e: Exception) {
            null
        }
    }

    private fun fromActivityManager(): String? {
        val manager = RuntimeInfo.sAppContext?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val pid = Process.myPid()
        return manager?.runningAppProcesses?.find { it.pid == pid }?.processName
    }
}
