/*
 * Holds a single public, mutable int setting, webviewFeature, initially 17.
 */
package com.yy.webservice.webwindow.webview.base;

public class WebViewSettings {

    public int webviewFeature = 17;
}
