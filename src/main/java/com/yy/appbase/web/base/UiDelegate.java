package com.yy.appbase.web.base;

/**
 * The window side a web page's API calls reach.
 */
public interface UiDelegate {
    void closeAllWindow();
}
