package com.yy.base.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * Delivers the response body string as an Object, for callers that take any result type.
 */
public abstract class HttpCallback extends Callback<Object> {
    @Override
    public Object parseNetworkResponse(Response response, int id) throws IOException {
        return response.body().string();
    }
}
