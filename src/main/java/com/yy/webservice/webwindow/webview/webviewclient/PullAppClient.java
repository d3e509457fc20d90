/*
 * Hands urls that start with mParams.scheme to the system as an ACTION_VIEW intent started from
 * the WebView's context, and claims them.
 */
package com.yy.webservice.webwindow.webview.webviewclient;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.yy.base.logger.ChannelLog;

/**
 * 拉起APP的客户端
 */
public class PullAppClient extends CommonWebViewClient {

    @Override
    public LoadValue shouldOverrideUrlLoading(WebView view, String url) {
        if (mParams != null) {
            if (url.startsWith(mParams.scheme)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    view.getContext().startActivity(intent);
                } catch (Exception e) {
                    if (!ChannelLog.isDebugDisabled()) {
                        ChannelLog.debug(this, "start weixin error " + e.toString());
                    }
                }
                // TRUE is returned even when startActivity threw, for example because no app
                // handles the url, so the WebView never loads it itself.
                return LoadValue.TRUE;
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
