/*
 * Holds the method fixed at construction, which OkHttpUtils passes as PUT, DELETE or PATCH, plus
 * an optional body. build hands everything to OkHttpRequest.Other, which decides what body is
 * sent.
 */
package com.yy.base.okhttp.builder;

import com.yy.base.okhttp.request.OkHttpRequest;
import com.yy.base.okhttp.request.RequestCall;

import okhttp3.RequestBody;

/**
 * PUT, DELETE or PATCH, with a body given as a RequestBody or as a string.
 */
public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {
    private final String method;
    /**
     * When both this and the string content are set, OkHttpRequest.Other sends this and ignores
     * the string.
     */
    private RequestBody requestBody;
    private String content;

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    public OtherRequestBuilder requestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    public OtherRequestBuilder requestBody(String content) {
        this.content = content;
        return this;
    }

    @Override
    public RequestCall build() {
        return new OkHttpRequest.Other(requestBody, content, method, url, tag, params, headers, id).build();
    }
}
