/*
 * Downloads files over HTTP into app storage folders and can unzip them beside the archive.
 * preDownload starts one coroutine on the UI dispatcher that clears the channelPk folder and
 * fetches each key of preDownloadUrls in turn through downloadFileFromKey and downloadFile.
 * downloadFile returns a file already on disk without a request, or else asks the router's OkHttp
 * service for it. The two flags are shared state that limit preDownload to one finished run.
 */
package com.yy.live.module.channelpk.utils

import android.text.TextUtils
import com.yy.appbase.service.HttpMethod
import com.yy.appbase.service.IOkHttpService
import com.yy.base.logger.MLog
import com.yy.base.utils.FileStorageUtils
import com.yy.base.utils.FileUtils
import com.yy.live.PluginServiceManager
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.android.UI
import kotlinx.coroutines.launch

object LiteDownloadHelper {

    private const val TAG = "LiteDownloadHelper"

    /**
     * Set only after every key has been fetched; a call made while a run is still in progress
     * is ignored by [isDownloading].
     */
    private var hasDownloaded = false

    /**
     * True from the moment preDownload starts until its loop ends, so a second call in between
     * returns at once.
     */
    private var isDownloading = false

    val defaultFilePath by lazy {
        FileStorageUtils.getInstance().getDir(true, "temp").absolutePath
    }

    val channelPkFilePath by lazy {
        FileStorageUtils.getInstance().getDir(true, "channelPk").absolutePath
    }
    val giftFilePath by lazy {
        FileStorageUtils.getInstance().getDir(true, "gift").absolutePath
    }

    /**
     * A copy of the entries in SvgaPreDownloadUrls, built on first use.
     */
    val preDownloadUrls: Map<String, String> by lazy {
        val mutableMapOf = mutableMapOf<String, String>()
        mutableMapOf.putAll(SvgaPreDownloadUrls)
        mutableMapOf
    }

    fun preDownload() {
        MLog.info(TAG, "preDownload,hasDownloaded=${hasDownloaded}")
        if (hasDownloaded || isDownloading) return
        isDownloading = true
        GlobalScope.launch(UI) {
            // The folder is cleared first, so the exists check in downloadFile misses and every
            // key is fetched again.
            FileUtils.delete(File(channelPkFilePath))
            MLog.info(TAG, "preDownload,----------------start------------------")
            for (key in preDownloadUrls.keys) {
                MLog.info(TAG, "preDownload,key=${key}")
                // Each suspending call finishes before the next key starts, so the files download
                // one at a time.
                downloadFileFromKey(key, channelPkFilePath)
            }

            hasDownloaded = true
            isDownloading = false
            MLog.info(TAG, "preDownload,-----------------end------------------")
        }
    }

    /**
     * 下载预定义好的文件
     */
    suspend fun downloadFileFromKey(key: String?, destDir: String = ""): File? {
        // An unknown or null key gives a null URL, which makes downloadFile return null.
        return downloadFile(preDownloadUrls[key], destDir)
    }

    /**
     * @param needUnZip 默认false 下载完毕后是否需要解压
     */
    suspend fun downloadFile(url: String?, destDir: String = "", needUnZip: Boolean = false): File? {
        MLog.info(TAG, "downloadFile,url=${url},needUnZip=${needUnZip}")
        if (TextUtils.isEmpty(url)) return null
        val fileNameFromUrl = getFileNameFromUrl(url)
        var destDirPath = destDir
        // An empty folder falls back to defaultFilePath, and a trailing separator is added where
        // it is missing, e.g. "/data/x" becomes "/data/x/".
        destDirPath = when {
            TextUtils.isEmpty(destDirPath) -> defaultFilePath
            !destDirPath.endsWith(File.separator) -> destDirPath + File.separator
            else -> destDirPath
        }
        MLog.info(TAG, "destDirPath=${destDirPath},fileName=${fileNameFromUrl}")

        val file = File(destDirPath, fileNameFromUrl)

        if (file.exists()) {
            MLog.info(TAG, "${file.absolutePath},exists")
            return if (needUnZip) unzipFile(file) else file
        }

        val response = (PluginServiceManager.routerService
                .getService("/appbase/OkHttpService") as IOkHttpService?)
                ?.requestFile(HttpMethod.GET, url!!, null, null, destDirPath, fileNameFromUrl)

        MLog.info(TAG, "downloadFile,resp=${response}")
        // Only code 0 is success; the response body is returned only when it is a File, otherwise
        // null.
        if (response != null && response.code == 0) {
            val resultFile = response.response as? File
            return if (needUnZip) unzipFile(resultFile) else resultFile
        }

        return null
    }

    private fun unzipFile(file: File?): File? {
        try {
            MLog.info(TAG, "unzipFile,start=${file}")
            file ?: return null
            val fileSameDir = getFileSameDir(file.absolutePath)
            FileUtils.delete(fileSameDir)
            //解压后文件和压缩文件同名并在同级目录中
            if (File(fileSameDir).mkdirs()) {
                FileUnZipUtil.unzip(file.absolutePath,
                        File(fileSameDir).absolutePath, "")
            }
            val result = File(fileSameDir)
            MLog.info(TAG, "unzipFile,unzipFile success=${result.absolutePath}")
            return result
        } catch (e: Exception) {
            MLog.error(TAG, "unzipFile,error=${e.message}")
        }
        return null
    }


    private fun getFileNameFromUrl(url: String?): String? {
        return when {
            TextUtils.isEmpty(url) -> null
            else -> {
                try {
                    val lastIndexOf = url!!.lastIndexOf("/") + 1
                    url.substring(lastIndexOf)
                } catch (e: Exception) {
                    null
                }
            }
        }
    }

    private fun getFileSameDir(path: String?): String? {
        return when {
            // Cuts the path at its last dot, e.g. "/d/anim.zip" gives "/d/anim"; a path with no
            // dot comes back unchanged.
            path == null || !path.contains(".") -> path
            else -> {
                try {
                    val lastIndexOf = path.lastIndexOf(".")
                    path.substring(0, lastIndexOf)
                } catch (e: Exception) {
                    path
                }
            }
        }
    }
}
