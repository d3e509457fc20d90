/*
 * Single-method adapter that accepts a URL to load.
 */
package com.yy.lite.bizapiwrapper.appbase.web;

public interface IWebViewAdaper {
    void loadUrl(String url);
}
