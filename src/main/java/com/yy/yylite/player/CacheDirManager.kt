/*
 * Alternates the video cache between two directory names, remembering in shared preferences which
 * one is current so each switch picks the other and deletes the one left behind. switchCacheDir
 * reads and flips the stored flag, resolves the new path through setupCacheDir, then wipes the old
 * name via cleanupCacheDir, while clearAllCaches wipes both names. Paths sit under the app files
 * directory without storage permission and under the external storage root with it.
 */
package com.yy.yylite.player

import android.os.Environment
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.permission.IPermissionService
import com.yy.base.utils.BasicFileUtils
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.router.RouterServiceManager
import java.io.File

class CacheDirManager {

    private val cacheName = "VideoCache"
    private val cacheDirs = arrayListOf<String>("yy_video", "yy_video1")
    private val permissionService: IPermissionService = RouterServiceManager.getService<IPermissionService>("/app/PermissionService")!!
    private var lastUseBackUpDir = false

    private fun isLastUseBackUpDir() = SharedPreferencesUtils.getShortVideoPrf().getBoolean("is_last_use_back_up_dir", false)

    private fun saveLastUseBackUpDir(value: Boolean) {
        SharedPreferencesUtils.getShortVideoPrf().edit().putBoolean("is_last_use_back_up_dir", value).apply()
        lastUseBackUpDir = value
    }

    /**
     * 切换cache后台默认目录，并清理另一个目录
     */
    fun switchCacheDir(): String {
        // Example: with the stored flag false, index 0 ("yy_video") is removed and index 1
        // ("yy_video1") becomes the cache; the flag is then saved as true, so the next call
        // reverses this.
        val removeDirIndex = if (isLastUseBackUpDir()) 1 else 0
        val newCacheIndex = if (isLastUseBackUpDir()) 0 else 1

        val removeCacheDir = cacheDirs[removeDirIndex]
        val newCacheDir = cacheDirs[newCacheIndex]

        // Must come after both indexes are chosen, since each of them reads the preference again
        // and would see the flipped value.
        saveLastUseBackUpDir(!isLastUseBackUpDir())
        // The new path is resolved first, then the old directory is deleted and the path is
        // returned.
        return setupCacheDir(newCacheDir).also {
            cleanupCacheDir(removeCacheDir)
        }
    }

    /**
     * 清理所有目录
     */
    fun clearAllCaches() {
        KLog.i(cacheName) { "cleanup all caches" }
        cacheDirs.forEach {
            cleanupCacheDir(it)
        }
    }


    private fun setupCacheDir(cacheDir: String): String {
        if (!permissionService.hasStoragePermission()) {
            val internalCacheDir = internalCacheDir(cacheDir)
            KLog.i(cacheName) { "set internal cache dir: $internalCacheDir" }
            return internalCacheDir
        } else {
            val externalCacheDir = externalCacheDir(cacheDir)
            KLog.i(cacheName) { "set external cache dir by default: $externalCacheDir" }
            return externalCacheDir
        }
    }

    /**
     * 清理所有内置和外置目录下的缓存
     */
    private fun cleanupCacheDir(cacheDir: String) {
        val internalCacheDir = internalCacheDir(cacheDir)
        deleteCacheDir(internalCacheDir)


        // Internal copies are removed unconditionally, external ones only while storage permission
        // is held.
        if (permissionService.hasStoragePermission()) {
            val externalCacheDir = externalCacheDir(cacheDir)
            deleteCacheDir(externalCacheDir)
        }

    }

    private fun deleteCacheDir(cacheDir: String) {
        KLog.i(cacheName) { "cleanup dir: $cacheDir" }
        BasicFileUtils.removeDir(cacheDir)
    }

    private fun internalCacheDir(cacheDir: String): String {
        val appContext = RuntimeContext.sApplicationContext
        val path = File(appContext.filesDir, cacheDir).absolutePath
        return path
    }

    private fun externalCacheDir(cacheDir: String): String {
        val path = Environment.getExternalStorageDirectory().path + "/" + cacheDir + "/"
        return path
    }

}
