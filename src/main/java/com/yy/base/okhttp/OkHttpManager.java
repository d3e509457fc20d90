package com.yy.base.okhttp;

/**
 * The shared {@link OkHttpUtils}, under the name some callers use.
 */
public final class OkHttpManager {
    private OkHttpManager() {
    }

    public static OkHttpUtils getInstance() {
        return OkHttpUtils.getDefault();
    }
}
