package tv.athena.http.api

import java.io.File

/**
 * @description 用来表示一部分数据主体的Interface，用作POST请求中的Map<String, Object>的body，
 * and the Object can be String、File or 集合(List、Set、Array等，用来做多文件上传)
 */
interface IMultipartBody {
    /**
     * Standard MIME multipart subtypes.
     */
    companion object {
        const val MIXED = "multipart/mixed"
        const val ALTERNATIVE = "multipart/alternative"
        const val DIGEST = "multipart/digest"
        const val PARALLEL = "multipart/parallel"
        const val FORM = "multipart/form-data"
    }

    val name: String
    val file: File
    /**
     * Nullable, unlike name and file, so implementations may leave it unset.
     */
    val fileName: String?
    val mimeType: String
}
