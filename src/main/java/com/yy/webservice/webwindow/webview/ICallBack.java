/*
 * Declares the contract a web window host gives its WebView layer; because it extends IJSCall, one
 * implementation answers JavaScript invoke and return calls and also supplies the Activity,
 * default user agent, https conversion, redirect blacklist checks and loading, error, download and
 * refresh hooks.
 */
package com.yy.webservice.webwindow.webview;

import android.app.Activity;

public interface ICallBack extends IJSCall {
    /**
     * 明确需要转化为https的url
     */
    String convertToHttps(String url);

    /**
     * 开启webKeb调试
     */
    boolean enabledWebContentsDebugging();

    void hideStatusView();

    boolean inWebRedirectBlackList(String url);

    /**
     * 获取当前Activity
     */
    Activity getActivity();

    /**
     * @return 获取默认的ua
     */
    String getDefaultUA();

    /**
     * 显示Loading状态
     */
    void showLoading();

    /**
     * 显示网络错误
     */
    void showNetError();

    /**
     * 下载
     */
    void onDownloadStart(String url, String userAgent,
                         String contentDisposition, String mimetype, long contentLength);

    void onRefreshComplete();
}
