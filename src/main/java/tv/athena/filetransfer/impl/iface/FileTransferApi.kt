package tv.athena.filetransfer.impl.iface

import java.io.InputStream
import tv.athena.http.api.IMultipartBody
import tv.athena.http.api.IRequest
import tv.athena.http.api.IUpLoadRequest
import tv.athena.http.api.annotations.Get
import tv.athena.http.api.annotations.Header
import tv.athena.http.api.annotations.PartList
import tv.athena.http.api.annotations.Post
import tv.athena.http.api.annotations.PostParamMap
import tv.athena.http.api.annotations.Url

/**
 * The HTTP calls of the transfer service, built by the HTTP service from these annotations.
 */
interface FileTransferApi {

    @Get
    fun downloadFile(@Url url: String): IRequest<InputStream>

    /** [range] is the Range header value, e.g. "bytes=1024-". */
    @Get
    fun downloadContinueFile(@Url url: String, @Header("Range") range: String): IRequest<InputStream>

    @Post
    fun uploadFile(
        @Url url: String,
        @PartList partList: List<IMultipartBody>,
        @PostParamMap data: Map<String, String>
    ): IUpLoadRequest<String>
}
