/*
 * Fills the shared RuntimeContext and EnvConfig fields with the application, package and process
 * names, fixed flags, app ids and a start time. The process name comes from /proc, with an
 * ActivityManager lookup as fallback, and decides whether this is the main process. Secondary
 * processes on Android P and later get their own WebView data directory.
 */
package com.yy.yylite.init.task.application

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.webkit.WebView

import com.yy.base.env.EnvConfig
import com.yy.base.env.RuntimeContext
import com.yy.yylite.LiteApplication
import com.yy.yylite.init.task.InitTask

import java.io.BufferedReader
import java.io.File
import java.io.FileReader

import tv.athena.init.annotation.AppInit
import tv.athena.init.annotation.InitThread

/**
 * 初始化基础环境
 */
@AppInit(thread = InitThread.MAIN)
class AppBaseEnvInitTask : InitTask<LiteApplication>() {
    override fun getTaskName(): String {
        return "InitAppBaseEnvTask"
    }

    override fun execute(target: LiteApplication) {
        setupProcessEnv(target)
    }

    /**
     * 设置进程环境
     */
    private fun setupProcessEnv(application: LiteApplication) {
        // sIsDebuggable is set before isDebug copies it, so both read false.
        RuntimeContext.sIsDebuggable = false
        RuntimeContext.sApplicationContext = application
        RuntimeContext.appContext = application
        RuntimeContext.applicationContext = application
        RuntimeContext.application = application
        RuntimeContext.isDebug = RuntimeContext.sIsDebuggable
        EnvConfig.init(application)
        RuntimeContext.sPackageName = application.packageName
        RuntimeContext.sAppOncreateTime = SystemClock.uptimeMillis()
        RuntimeContext.sIsDebugPackage = false
        RuntimeContext.sAppid = "your_app_id_and"
        RuntimeContext.sAppIdWithoutPlatform = "your_app_id"
        RuntimeContext.sDiscardDevelopPreview = true
        RuntimeContext.sCurProcessName = resolveProcessName(application)
        EnvConfig.sPackageName = RuntimeContext.sPackageName
        EnvConfig.sProcessName = RuntimeContext.sCurProcessName
        // A process counts as main when its name equals the package name; the else branch below
        // leaves sIsMainProcess unchanged rather than setting it false.
        EnvConfig.sIsMainProcess = RuntimeContext.sPackageName == RuntimeContext.sCurProcessName
        if (RuntimeContext.sPackageName == RuntimeContext.sCurProcessName) {
            RuntimeContext.sIsMainProcess = true
        } else {
            // Android P and later forbid WebView processes from sharing a data directory, so each
            // secondary process uses its own name as the suffix.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WebView.setDataDirectorySuffix(RuntimeContext.sCurProcessName)
            }
        }
    }

    /**
     * 获取到当前的进程名称
     */
    private fun resolveProcessName(context: Context): String? {
        if (RuntimeContext.sCurProcessName != null && RuntimeContext.sCurProcessName!!.isNotEmpty()) {
            return RuntimeContext.sCurProcessName
        }
        var processName: String?
        try {
            // 这种方式取不到值的情况都有
            val file = File("/proc/" + android.os.Process.myPid() + "/" + "cmdline")
            val mBufferedReader = BufferedReader(FileReader(file))
            // readLine returns the first line, and trimming characters up to ' ' also strips the
            // NUL padding of cmdline; a null line throws on trim and falls into the catch.
            processName = mBufferedReader.use { it.readLine().trim { c -> c <= ' ' } }
            return processName
        } catch (e: Exception) {
            val pid = android.os.Process.myPid()
            var processName: String? = null
            val manager = context
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Falls back to matching this pid among running processes; the result is null if the
            // list is null or no entry matches.
            val processes = manager.runningAppProcesses ?: return processName
            for (process in processes) {
                if (process.pid == pid) {
                    processName = process.processName
                    return processName
                }
            }
            return processName
        }

    }
}
