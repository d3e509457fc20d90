/*
 * Extends IWebServiceExt with WebView registration and removal, JavaScript injection (plain or
 * under a namespace), cache clearing, and delivery of file-chooser and photo-capture results as
 * Bundles, and re-declares createWebManager for a callback and WebView.
 */
package com.yy.appbase.service;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import com.yy.appbase.web.IWebManager;
import com.yy.appbase.web.IWebManagerCallBack;
import com.yy.appbase.web.IWebServiceExt;

public interface ILiteWebService extends IWebServiceExt {
    @Override
    IWebManager createWebManager(IWebManagerCallBack iWebManagerCallBack, WebView webView);

    void add(WebView webView);

    void remove(WebView webView);

    void loadJs(String js);

    void loadJs(String nameSpace, String js);

    void clearCache(Context ctx);

    void dispatchChooseFileResult(Bundle bundle);

    void dispatchTakePhotoResult(Bundle bundle);
}
