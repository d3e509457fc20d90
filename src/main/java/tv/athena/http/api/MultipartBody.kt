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
    override fun getMimeType(): String {
        return mContentType
    }

    override fun getName(): String {
        return mName
    }

    override fun getFileName(): String? {
        return mFileName
    }

    override fun getFile(): File {
        return mFile
    }

}
