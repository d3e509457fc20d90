/*
 * Blocks any url containing mParams.host by answering TRUE; otherwise, or when mParams is null, it
 * defers to the wrapped chain.
 */
package com.yy.webservice.webwindow.webview.webviewclient;

import android.webkit.WebView;

public class DoNothingClient extends CommonWebViewClient {

    @Override
    public LoadValue shouldOverrideUrlLoading(WebView view, String url) {
        if (mParams != null) {
            if (url.contains(mParams.host)) {
                return LoadValue.TRUE;
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
