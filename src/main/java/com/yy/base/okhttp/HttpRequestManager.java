package com.yy.base.okhttp;

/**
 * The shared {@link OkHttpUtils}, under the name some callers use.
 */
public final class HttpRequestManager {
    private HttpRequestManager() {
    }

    public static OkHttpUtils getInstance() {
        return OkHttpUtils.getDefault();
    }
}
