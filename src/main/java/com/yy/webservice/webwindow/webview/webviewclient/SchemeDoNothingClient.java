/*
 * Returns LoadValue.TRUE, with no other action, for URLs starting with mParams.scheme; other URLs,
 * or any URL when mParams is null, go to the parent client.
 */
package com.yy.webservice.webwindow.webview.webviewclient;

import android.webkit.WebView;

public class SchemeDoNothingClient extends CommonWebViewClient {

    @Override
    public LoadValue shouldOverrideUrlLoading(WebView view, String url) {
        if (mParams != null) {
            if (url.startsWith(mParams.scheme)) {
                return LoadValue.TRUE;
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
