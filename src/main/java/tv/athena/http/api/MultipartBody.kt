package tv.athena.http.api

import java.io.File

/**
 * 存放 multipart/form-data 内容的类
 *
 * @param mContentType The request mime type, such as picture or document
 * @param mName The name of the key
 * @param mFileName The file name of the request file, which you can customize
 * @param mFile File object
 */
class MultipartBody(val mContentType: String,
                    val mName: String,
                    val mFileName: String?,
                    val mFile: File) : IMultipartBody {
    override val mimeType: String get() {
        return mContentType
    }

    override val name: String get() {
        return mName
    }

    override val fileName: String? get() {
        return mFileName
    }

    override val file: File get() {
        return mFile
    }

}
