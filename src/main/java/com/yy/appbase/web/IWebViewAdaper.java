/*
 * Minimal web view abstraction that only loads a URL.
 */
package com.yy.appbase.web;

public interface IWebViewAdaper {
    void loadUrl(final String url);
}
