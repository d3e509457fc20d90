/*
 * Declares the HTTP calls behind file transfers, with each request's shape set by annotations: two
 * GETs that hand back the response body as a stream and one POST that sends upload parts plus form
 * fields and yields a string result.
 */
package com.yy.mobile.framework.filetransferimpl.iface

import com.yy.mobile.framework.httpapi.HttpCall
import com.yy.mobile.framework.httpapi.annotations.Get
import com.yy.mobile.framework.httpapi.annotations.Header
import com.yy.mobile.framework.httpapi.annotations.Post
import com.yy.mobile.framework.httpapi.annotations.PostParamMap
import com.yy.mobile.framework.httpapi.annotations.Url
import com.yy.mobile.framework.httpuploadapi.UploadCall
import com.yy.mobile.framework.httpuploadapi.UploadPart
import com.yy.mobile.framework.httpuploadapi.annotations.PartList

import java.io.InputStream
import java.util.HashMap

interface FileTransferApi {
    /**
     * The offset string is sent as the Range header value as given, so the caller formats it;
     * unlike downloadFile, the stream type here is nullable.
     */
    @Get
    fun downloadContinueFile(@Url url: String, @Header("Range") offset: String): HttpCall<InputStream?>

    @Get
    fun downloadFile(@Url url: String): HttpCall<InputStream>

    @Post
    fun uploadFile(@Url url: String,
                   @PartList partList: List<UploadPart>,
                   @PostParamMap data: HashMap<String, String>): UploadCall<String>
}
