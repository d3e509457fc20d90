package com.yy.base.okhttp.builder;

import com.yy.base.okhttp.request.OkHttpRequest;
import com.yy.base.okhttp.request.RequestCall;

import java.io.File;

import okhttp3.MediaType;

/**
 * POST of one file as the whole body (application/octet-stream unless another media type is set).
 */
public class PostFileBuilder extends OkHttpRequestBuilder<PostFileBuilder> {
    private File file;
    private MediaType mediaType;

    public PostFileBuilder file(File file) {
        this.file = file;
        return this;
    }

    public PostFileBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        return new OkHttpRequest.PostFile(url, tag, params, headers, file, mediaType, id).build();
    }
}
