/*
 * Sets up app logging at startup. It first gives RuntimeInfo the process details, then, only in
 * the main process, picks a log directory and installs a KLogImpl-backed main logger through MLog.
 * Logs go to an external log directory only when both the external-storage-write and phone-state
 * permissions are granted. In that case, any logs left earlier in the cache's klogs folder are
 * moved there on a background coroutine. Otherwise the app cache directory is used, and
 * deleteCacheLogs can clear that cached folder separately.
 */
package com.yy.yylite.init

import android.Manifest
import android.content.Context
import android.util.Log
import com.yy.base.env.ConstDef
import com.yy.base.env.RuntimeContext
import com.yy.base.log.KLogImpl
import com.yy.base.logger.MLog
import com.yy.base.utils.FileStorageUtils
import com.yy.base.utils.PermissionsUtils
import java.io.File
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.jetbrains.anko.coroutines.experimental.POOL
import tv.athena.util.RuntimeInfo

class LogInitHelper {
    companion object {

        const val TAG = "LogInitHelper"

        /**
         * 内部缓存中存放日志的目录名
         */
        private const val LOG_CACHE_DIR = "klogs"

        /**
         * 初始化log
         */
        fun init(context: Context) {
            Log.i(TAG, "init log...")
            // RuntimeInfo is filled before the main-process check, so every process gets package,
            // process and debug details.
            RuntimeInfo.appContext(context)
                    .packageName(RuntimeContext.sPackageName)
                    .processName(RuntimeContext.sCurProcessName)
                    .isDebuggable(RuntimeContext.sIsDebuggable)
                    .isMainProcess(RuntimeContext.sIsMainProcess)

            /** 只在主进程初始化log **/
            if (!RuntimeContext.sIsMainProcess) {
                // Other processes leave here without this method setting any main logger.
                return
            }
            Log.i(TAG, "init on Main Process")
            val option = MLog.LogOptions()
            // Debuggable builds use level 1 and all others use 3.
            option.logLevel = if (RuntimeContext.sIsDebuggable) {
                1
            } else {
                3
            }
            //log优先用外部存储
            var logPath: String
            // Lacking either permission sends logs to the cache directory instead.
            if (PermissionsUtils.checkPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && PermissionsUtils.checkPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
                logPath = FileStorageUtils.getInstance().getDirAndCreate(false, ConstDef.LOG_DIR).absolutePath
                //检测是否有缓存在内部存储的
                copyCacheLogs(context, logPath)
            } else {
                //没有权限,就存储在应用Cache下
                logPath = context.cacheDir.absolutePath
            }
            Log.i(TAG, "init log path on:" + logPath)
            //初始化自定义的KLOG
            MLog.setMainLogger(logPath, KLogImpl(option, logPath))
        }

        /**
         * 尝试从internal cache中复制日志到到外部存储中.
         * 等有获取到外部存的权限后, 才复制
         */
        private fun copyCacheLogs(context: Context, targetPath: String) {
            // The source is <cacheDir>/klogs; if it is missing, there is nothing to move.
            val dir = File(context.cacheDir, LOG_CACHE_DIR)
            if (!dir.exists()) {
                Log.i(TAG, "[copyFromInternalCache] source dir NOT exists ")
                return
            }
            // A fire-and-forget async on POOL whose Deferred is dropped, so init does not wait for
            // the copy to finish.
            GlobalScope.async(POOL, CoroutineStart.DEFAULT) {
                val targetDir = File(targetPath, LOG_CACHE_DIR)
                // copyRecursively keeps the folder name under the target, e.g. <logPath>/klogs.
                // With its default overwrite=false it throws if a target file already exists,
                // which skips the delete below and keeps the cache.
                val result = dir.copyRecursively(targetDir)
                Log.i(TAG, "[copyFromInternalCache],*From*:${dir.absolutePath} *To*:${targetDir.absolutePath},result:$result")
                // The cache is deleted whatever result copyRecursively returned.
                Log.i(TAG, "[copyFromInternalCache],delete cache:${dir.deleteRecursively()}")
            }
        }

        /**
         * 删除内部缓存中的log
         */
        fun deleteCacheLogs(context: Context) {
            // Also runs on POOL without waiting; the outcome is only logged, not returned.
            GlobalScope.async(POOL, CoroutineStart.DEFAULT) {
                Log.i(TAG, "delete cache log:" + File(context.cacheDir, LOG_CACHE_DIR).deleteRecursively())
            }
        }
    }
}
