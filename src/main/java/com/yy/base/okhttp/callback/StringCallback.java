package com.yy.base.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * Delivers the response body as a string.
 */
public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        return response.body().string();
    }
}
