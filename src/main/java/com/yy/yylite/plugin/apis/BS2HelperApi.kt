/*
 * Uploads and downloads files; both report through UploadCallback, with an Int code on failure.
 */
package com.yy.yylite.plugin.apis

import java.io.File

interface BS2HelperApi {
    interface UploadCallback {
        fun success(urlOrPath: String)

        fun fail(code: Int)
    }

    fun uploadFile(file: File, callback: UploadCallback)

    fun downloadFile(url: String, callback: UploadCallback)
}
