/*
 * Holds process-wide Android state: the Application, an optional process name and an optional
 * debuggable override. getCurrentProcessName returns the stored name when it is non-empty;
 * otherwise it reads /proc/<pid>/cmdline and falls back to ActivityManager's running processes,
 * and that fallback needs app to be set.
 */
package tv.athena.init.env

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Process
import android.text.TextUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileReader

object ProcessEnv {

    /**
     * DO NOT CHANGE. IF YOU HAVE, PLEASE USE YOUR OWN.
     */
    @JvmStatic
    lateinit var app: Application

    /**
     * 进程名
     */
    var processName: String? = null

    /**
     * 是否可被调试
     */
    var debuggable: Boolean? = null

    @JvmStatic
    fun init() {
    }

    @JvmStatic
    fun isDebuggable(): Boolean {
        // A non-null debuggable wins; otherwise the manifest flag is checked, and any exception,
        // including an unset app, gives false.
        return debuggable ?: try {
            ((app.applicationInfo.flags) and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 获取当前进程名
     */
    @JvmStatic
    fun getCurrentProcessName(): String? {
        return if (!TextUtils.isEmpty(processName)) processName else readProcessCmdline()
    }

    // 读取当前进程的cmdline, 获取当前进程名
    @JvmStatic
    private fun readProcessCmdline(): String? {
        val file: File
        return try {
            file = File("/proc/" + Process.myPid() + "/cmdline")
            val mBufferedReader = BufferedReader(FileReader(file))
            // cmdline separates arguments with NUL characters, which are at most ' ' and so are
            // trimmed from the ends along with whitespace.
            val processName = mBufferedReader.use { it.readLine().trim { c -> c <= ' ' } }
            return processName
        } catch (e: Exception) {
            val service = app.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            val runningAppProcesses = service?.runningAppProcesses
            // Inside run, processName resolves to the matched RunningAppProcessInfo field; no
            // match or no service gives null.
            runningAppProcesses?.find { it.pid == Process.myPid() }?.run {
                processName
            }
        }
    }
}
