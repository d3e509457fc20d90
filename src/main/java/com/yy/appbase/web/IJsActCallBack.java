/*
 * Callbacks for JavaScript-driven activity windows: opening and closing them, resizing or laying
 * out the web view with a named callback function, and passing web data on to a server.
 */
package com.yy.appbase.web;

import java.io.Serializable;

public interface IJsActCallBack extends Serializable {
    void openActWindow(boolean isFullScreen, final String jsonData);

    void closeActWindow(boolean isFullScreen, final String jsonData);

    void updateWebHeight(final String callBackFunction, final int height, final String type);

    void updateWebWidth(final String callBackFunction, final int width, final String type);

    void setLayoutPX(final String callBackFunction, final WebLayout layout, final String type);

    void webDataToServer(final String jsonData);
}
