package com.yy.yylite.app

import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.okhttp.OkHttpUtils
import com.yy.base.okhttp.callback.FileCallBack
import com.yy.base.okhttp.callback.StringCallback
import com.yy.yylite.plugin.apis.BS2HelperApi
import okhttp3.Call
import java.io.File

/**
 * Uploads files to the app's BS2 bucket and downloads them back, for the plug-ins' BS2HelperApi.
 * An upload posts the file to the bucket's upload host under a name made of the time and the
 * file's name, and reports the url it can be read from on the bucket's download host; a download
 * saves the file in the cache folder and reports its path. Failures report -1.
 */
object BS2UploadHelper {
    private const val TAG = "BS2UploadHelper"
    private const val BUCKET = "yylite"
    const val FAIL_CODE = -1

    private var mBucket: String? = null

    @JvmStatic
    fun getBucket(): String {
        return mBucket ?: BUCKET.also { mBucket = it }
    }

    private fun uploadUrl(name: String) = "https://${getBucket()}.bs2ul.example/$name"

    private fun downloadUrl(name: String) = "https://${getBucket()}.bs2dl.example/$name"

    @JvmStatic
    fun uploadFile(file: File, callback: BS2HelperApi.UploadCallback) {
        if (!file.exists()) {
            KLog.e(TAG) { "uploadFile no file: $file" }
            callback.fail(FAIL_CODE)
            return
        }
        val name = "${System.currentTimeMillis()}_${file.name}"
        OkHttpUtils.getDefault().postFile().url(uploadUrl(name)).file(file).build()
            .execute(object : StringCallback() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    KLog.e(TAG, e) { "uploadFile fail: $name" }
                    callback.fail(FAIL_CODE)
                }

                override fun onResponse(response: String, id: Int) {
                    callback.success(downloadUrl(name))
                }
            })
    }

    @JvmStatic
    fun downloadFile(url: String, callback: BS2HelperApi.UploadCallback) {
        val dir = File(RuntimeContext.sApplicationContext.cacheDir, "bs2").absolutePath
        val name = url.substringAfterLast('/').substringBefore('?').ifEmpty { url.hashCode().toString() }
        OkHttpUtils.getDefault().get().url(url).build()
            .execute(object : FileCallBack(dir, name) {
                override fun onError(call: Call, e: Exception, id: Int) {
                    KLog.e(TAG, e) { "downloadFile fail: $url" }
                    callback.fail(FAIL_CODE)
                }

                override fun onResponse(response: File, id: Int) {
                    callback.success(response.absolutePath)
                }
            })
    }
}
