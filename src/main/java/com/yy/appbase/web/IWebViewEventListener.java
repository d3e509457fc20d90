/*
 * Gathers Android WebChromeClient- and WebViewClient-style callbacks into one listener, so page
 * progress, titles, icons, history, JavaScript dialogs, back presses and page-load events can go
 * to a single receiver.
 */
package com.yy.appbase.web;

import android.graphics.Bitmap;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

public interface IWebViewEventListener {
    void onProgressChanged(final WebView webView, final int progress);

    void onReceivedTitle(final WebView webView, final String title);

    void onReceivedIcon(final WebView webView, final Bitmap icon);

    void onUpdateVisitedHistory(final WebView webView, final String url, final boolean isReload);

    void onCloseWindow(final WebView webView);

    /**
     * The JsResult is the platform's handle for the pending dialog; whoever handles the dialog
     * must call confirm or cancel on it, or the page's script stays blocked waiting.
     */
    boolean onJsAlert(final WebView webView, final String url, final String message, final JsResult result);

    boolean onJsConfirm(final WebView webView, final String url, final String message, final JsResult result);

    /**
     * The prompt's answer goes back through JsPromptResult.confirm with the entered text.
     */
    boolean onJsPrompt(final WebView webView, final String url, final String message, final String defaultValue, final JsPromptResult result);

    boolean onJsBeforeUnload(final WebView webView, final String url, final String message, final JsResult result);

    boolean onBackPressed();

    boolean shouldOverrideUrlLoading(final WebView webView, final String url);

    void onPageStarted(final WebView webView, final String url, final Bitmap favicon);

    void onPageFinished(final WebView webView, final String url);

    void onLoadResource(final WebView webView, final String url);

    /**
     * Takes only the view, unlike the platform onPageCommitVisible, which also passes the URL.
     */
    void onPageCommitVisible(WebView view);

}
