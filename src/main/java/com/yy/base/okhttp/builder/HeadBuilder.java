package com.yy.base.okhttp.builder;

import com.yy.base.okhttp.OkHttpUtils;
import com.yy.base.okhttp.request.OkHttpRequest;
import com.yy.base.okhttp.request.RequestCall;

/**
 * HEAD request; the parameters are appended to the url's query.
 */
public class HeadBuilder extends OkHttpRequestBuilder<HeadBuilder> {
    @Override
    public RequestCall build() {
        return new OkHttpRequest.Other(null, null, OkHttpUtils.METHOD.HEAD,
                GetBuilder.appendParams(url, params), tag, params, headers, id).build();
    }
}
