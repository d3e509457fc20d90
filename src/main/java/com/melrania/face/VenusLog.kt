/*
 * Wraps KLog under one tag, prefixing debug and info messages with the calling thread's name, and
 * copies every file in an assets directory into the app cache. copyAssetsToCache lists the
 * directory, passes each name to copyAssetFile and collects only the non-empty paths it returns. A
 * file already in the cache is reused without being rewritten, and a failed copy deletes the
 * partial file and yields an empty string.
 */
package com.melrania.face

import android.content.Context
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object VenusLog {
    fun logDebug(text: String) {
        KLog.d("TAG_VENUS") { "[${Thread.currentThread().name}]::$text" }
    }

    fun logInfo(text: String) {
        KLog.i("TAG_VENUS") { "[${Thread.currentThread().name}]::$text" }
    }
    fun logError(e: Throwable? = null, msg: String) {
        KLog.e("TAG_VENUS", e) { "$msg" }
    }

    fun getAppContext(): Context {
        return RuntimeContext.sApplicationContext
    }

    /**
     * 复制assets目录下的文件到缓存目录中
     * @param assetFileDir assets的文件路径
     * @param modelPath 保存文件的路径集合
     */
    fun copyAssetsToCache(context: Context,assetFileDir: String, modelPath: ArrayList<String>) {
        // A null listing returns with modelPath unchanged.
        val fileNames = context.assets.list(assetFileDir) ?: return
        for (fileName in fileNames) {
            //文件全路径
            val result = copyAssetFile(context,assetFileDir, fileName)
            // An empty result marks a failed copy, so it is logged but not added.
            if (result.isNotEmpty()) {
                //添加到集合中
                modelPath.add(result)
            }
            logInfo("loadAssetsData=${fileName} , addPath, result=${result}")
        }
    }

    @Throws(IOException::class)
    private fun copyAssetFile(context: Context,assetDir: String, fileName: String): String {
        // Files land in the cache root by bare name, so same-named files from different asset
        // directories share one cache path.
        val file = File(context.cacheDir, fileName)
        if (file.exists()) {
            //如果文件存在，则直接返回其路径
            return file.absolutePath
        }
        val input = context.assets.open(assetDir + File.separator + fileName)
        // If the output file cannot be opened, the asset stream is closed before rethrowing,
        // because the use blocks below have not started yet.
        val output = try {
            FileOutputStream(file)
        } catch (e: Exception) {
            input.close()
            throw e
        }
        try {
            input.use { inputStream ->
                output.use { outputStream ->
                    val buffer = ByteArray(1024)
                    var len = inputStream.read(buffer)
                    while (len > 0) {
                        outputStream.write(buffer, 0, len)
                        len = inputStream.read(buffer)
                    }
                }
            }
            return file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            //删除文件
            file.delete()
            logError(e,"copy assets error ")
        }
        return ""
    }
}
