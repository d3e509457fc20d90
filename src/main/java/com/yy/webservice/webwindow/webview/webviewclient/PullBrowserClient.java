/*
 * For urls containing mParams.host, it checks whether the app named by mParams.pkgName is
 * installed. If it is not, it calls the page's businessAppJump function with the url and claims
 * the load. An installed app, a non-matching url or null params all pass the load down the chain.
 */
package com.yy.webservice.webwindow.webview.webviewclient;

import android.webkit.WebView;

import com.yy.base.logger.ChannelLog;
import com.yy.base.utils.PackageUtils;

public class PullBrowserClient extends CommonWebViewClient {

    @Override
    public LoadValue shouldOverrideUrlLoading(WebView view, String url) {
        if (mParams != null) {
            if (url.contains(mParams.host)) {
                //如果当前不存在值为mParams.pkgName的APP
                boolean flag = PackageUtils.isAppInstalled(view.getContext(), mParams.pkgName);
                if (!flag) {
                    try {
                        //如果该url是需要拉起某个APP，但是本端该APP不存在的情况下，使用浏览器打开
                        //转义url，避免其内容跳出JS字符串（javascript:地址会先做百分号解码）
                        String safeUrl = url.replace("%", "%25").replace("\\", "\\\\").replace("'", "\\'");
                        view.loadUrl("javascript:businessAppJump('" + safeUrl + "')");
                    } catch (Exception e) {
                        ChannelLog.logException("PullBrowserClient", e);
                    }
                    return LoadValue.TRUE;
                }
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
