/*
 * UI actions a delegate performs: closing every window, opening a URL, and reporting the screen
 * size in pixels.
 */
package com.yy.webservice.bussiness.client.base;

import android.graphics.Rect;

public interface IUIDelegateEx {
    /*关闭所有界面*/
    public void closeAllWindow();

    public void navToBrower(String url);

    public void toJSSupportedWebView(String url);

    Rect getScreenSizePX();
}
