/*
 * Callback contracts for HTTP work: Downloader saves a URL to a file path, and Poster sends string
 * form parameters. Both report through ResponseCallback.
 */
package com.yy.small.pluginmanager.http;

import java.util.Map;

public interface PluginHttp {
    interface Downloader {
        void download(String url, String saveFilePath, ResponseCallback callback);

        /**
         * Variant that also accepts an arbitrary tag object.
         */
        void download(String url, String saveFilePath, Object tag, ResponseCallback callback);
    }

    interface Poster {
        void post(String url, Map<String, String> params, ResponseCallback callback);
    }

    interface ResponseCallback {
        void onSuccess(String response);

        void onFailure(int errorCode, String errorMessage);
    }
}
