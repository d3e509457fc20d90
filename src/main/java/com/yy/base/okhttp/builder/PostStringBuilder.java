/*
 * Collects a string body and an optional media type for OkHttpRequest.PostString. That class turns
 * a null content into an empty body and a null media type into text/plain with utf-8.
 */
package com.yy.base.okhttp.builder;

import com.yy.base.okhttp.request.OkHttpRequest;
import com.yy.base.okhttp.request.RequestCall;

import okhttp3.MediaType;

/**
 * POST of a string body (plain text unless another media type is set).
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content;
    private MediaType mediaType;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        return new OkHttpRequest.PostString(url, tag, params, headers, content, mediaType, id).build();
    }
}
