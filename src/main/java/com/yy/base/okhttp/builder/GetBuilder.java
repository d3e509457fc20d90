/*
 * build appends the collected parameters to the url's query and then makes an OkHttpRequest.Get.
 * HeadBuilder reuses appendParams the same way.
 */
package com.yy.base.okhttp.builder;

import android.net.Uri;

import com.yy.base.okhttp.request.OkHttpRequest;
import com.yy.base.okhttp.request.RequestCall;

import java.util.Map;

/**
 * GET request; the parameters are appended to the url's query.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        if (params != null) {
            url = appendParams(url, params);
        }
        return new OkHttpRequest.Get(url, tag, params, headers, id).build();
    }

    static String appendParams(String url, Map<String, String> params) {
        // A null url, or no parameters, returns the url unchanged.
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }
}
