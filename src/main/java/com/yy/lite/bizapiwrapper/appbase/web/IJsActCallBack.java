/*
 * Serializable callbacks that send page data to a server, open or close a window with a JSON
 * payload, and report layout and size changes per callback id.
 */
package com.yy.lite.bizapiwrapper.appbase.web;

import java.io.Serializable;

public interface IJsActCallBack extends Serializable {
    void webDataToServer(String data);

    void openActWindow(boolean animated, String json);

    void closeActWindow(boolean animated, String json);

    void setLayoutPX(String callbackId, WebLayout layout, String res);

    void updateWebHeight(String callbackId, int height, String res);

    void updateWebWidth(String callbackId, int width, String res);

}
