/*
 * Base of a decorator chain that decides whether a WebView url load is intercepted. Each instance
 * may wrap an inner client; subclasses test their own rule against mParams first and, when it does
 * not match, call this base method, which asks the inner client. A TRUE or FALSE from any link
 * ends the walk, while NOT_CATCH means no link decided.
 */
package com.yy.webservice.webwindow.webview.webviewclient;

import android.webkit.WebView;

public class CommonWebViewClient {
    /**
     * Set through setParams. While it is null, every subclass skips its own rule and only
     * delegates inward.
     */
    protected ClientParams mParams;

    /**
     * 装饰器客户端
     */
    private CommonWebViewClient mClient;

    public enum ClientType {
        APP(1),//启动对应APP
        BROWSER(2),//跳转到浏览器
        HOSTNOTHING(3),//遇到符合url host的url禁止加载,是scheme的hostNothing的合并
        SCHEMENOTHING(4);//遇到符合url scheme的url禁止加载

        ClientType(int value) {
            this.value = value;
        }

        private int value = 0;

        public final int value() {
            return this.value;
        }

        /**
         * Maps filter ids from urls or JSON. Only 1, 2 and 3 have their own case, so any other
         * value, such as 0 or 7, becomes SCHEMENOTHING.
         */
        public static ClientType valueOf(int value) {
            switch (value) {
                case 1:
                    return APP;
                case 2:
                    return BROWSER;
                case 3:
                    return HOSTNOTHING;
                default:
                    return SCHEMENOTHING;
            }
        }
    }

    public enum LoadValue {
        TRUE,//返回 true
        FALSE,//返回 false
        NOT_CATCH;//未拦截, 需要调用父方法继续判断
    }

    public CommonWebViewClient() {
    }

    public CommonWebViewClient(CommonWebViewClient client) {
        mClient = client;
    }

    /**
     * 设置装饰器模式客户端
     */
    public void setDecorate(CommonWebViewClient client) {
        mClient = client;
    }

    public void setParams(ClientParams params) {
        mParams = params;
    }

    /**
     * Returns the inner client's answer when it is TRUE or FALSE. With no inner client, or when
     * the inner one yields NOT_CATCH or null, the result is NOT_CATCH, so a bare base instance
     * never intercepts.
     */
    public LoadValue shouldOverrideUrlLoading(WebView view, String url) {
        if (mClient != null) {
            LoadValue loadValue = mClient.shouldOverrideUrlLoading(view, url);
            if (LoadValue.TRUE.equals(loadValue) || LoadValue.FALSE.equals(loadValue)) {
                return loadValue;
            }
        }
        return LoadValue.NOT_CATCH;
    }
}
