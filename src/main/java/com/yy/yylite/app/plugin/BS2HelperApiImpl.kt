/*
 * Plugin file-transfer bridge that sends uploads and downloads straight to BS2UploadHelper,
 * passing the caller's callback through.
 */
package com.yy.yylite.app.plugin

import com.yy.yylite.app.BS2UploadHelper
import com.yy.yylite.plugin.apis.BS2HelperApi

import java.io.File

@Suppress("unused")
internal class BS2HelperApiImpl : BS2HelperApi {

    /**
     * Each new instance calls getBucket once, before any upload or download.
     */
    init {
        BS2UploadHelper.getBucket()
    }

    override fun uploadFile(file: File, callback: BS2HelperApi.UploadCallback) {
        BS2UploadHelper.uploadFile(file, callback)
    }

    override fun downloadFile(url : String, callback : BS2HelperApi.UploadCallback) {
        BS2UploadHelper.downloadFile(url,callback)
    }

}
