package com.yy.base.okhttp.builder;

import com.yy.base.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects what a request is made of; each setter returns the builder itself for chaining, and
 * build() gives the call to run.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    protected int id;

    public T id(int id) {
        this.id = id;
        return self();
    }

    public T url(String url) {
        this.url = url;
        return self();
    }

    /** Calls made with a tag can be cancelled together with OkHttpUtils.cancelTag. */
    public T tag(Object tag) {
        this.tag = tag;
        return self();
    }

    /** Replaces the headers; entries with a null value are left out. */
    public T headers(Map<String, String> headers) {
        this.headers = copyWithoutNullValues(headers);
        return self();
    }

    public T addHeader(String key, String val) {
        if (this.headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return self();
    }

    /** Replaces the parameters; entries with a null value are left out. */
    public T params(Map<String, String> params) {
        this.params = copyWithoutNullValues(params);
        return self();
    }

    public T addParams(String key, String val) {
        if (this.params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return self();
    }

    private static Map<String, String> copyWithoutNullValues(Map<String, ? extends String> map) {
        if (map == null) {
            return null;
        }
        Map<String, String> copy = new LinkedHashMap<>();
        for (Map.Entry<String, ? extends String> entry : map.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                copy.put(entry.getKey(), entry.getValue());
            }
        }
        return copy;
    }

    @SuppressWarnings("unchecked")
    protected T self() {
        return (T) this;
    }

    public abstract RequestCall build();
}
