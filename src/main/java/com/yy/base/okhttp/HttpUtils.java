package com.yy.base.okhttp;

import com.yy.base.okhttp.builder.GetBuilder;

/**
 * Entry to GET requests on the shared {@link OkHttpUtils}.
 */
public final class HttpUtils {
    private static final HttpUtils sInstance = new HttpUtils();

    private HttpUtils() {
    }

    public static HttpUtils getInstance() {
        return sInstance;
    }

    /** A new GET request. */
    public GetBuilder newRequest() {
        return OkHttpUtils.getDefault().get();
    }
}
