/*
 * Listener for web view events whose signatures mirror Android's WebViewClient and WebChromeClient
 * callbacks: resource and page loading, progress, errors, title and icon updates, focus requests,
 * and script alert, confirm, prompt and before-unload dialogs.
 */
package com.yy.lite.bizapiwrapper.appbase.web;

import android.graphics.Bitmap;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

public interface IWebViewEventListener {
    void onLoadResource(WebView view, String url);

    void onPageFinished(WebView view, String url);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onReceivedError(WebView view);

    void onReceivedIcon(WebView view, Bitmap icon);

    void onReceivedTitle(WebView view, String title);

    void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed);

    void onRequestFocus(WebView view);

    /**
     * In the Android callbacks these mirror, returning true means the dialog is handled here and
     * the JsResult must be confirmed or cancelled.
     */
    boolean onJsAlert(WebView view, String url, String message, JsResult result);

    boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result);

    boolean onJsConfirm(WebView view, String url, String message, JsResult result);

    boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result);

    void onProgressChanged(WebView view, int newProgress);

    boolean shouldOverrideUrlLoading(WebView view, String url);

    boolean onJsTimeout();
}
