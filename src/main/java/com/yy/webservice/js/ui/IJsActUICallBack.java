package com.yy.webservice.js.ui;

import com.yy.lite.bizapiwrapper.appbase.web.WebLayout;

/**
 * Adds the window-level operations to IJsUICallBack. WebManager forwards each of them to its
 * IJsActCallBack only when that callback is set.
 */
public interface IJsActUICallBack extends IJsUICallBack {

    /**
     * web发生客户端的消息转发
     * @param funcName
     */
    void webDataToServer(String funcName);

    /**
     * web层关闭当前窗口
     * @param isLayer
     * @param params
     */
    void closeActWindow(boolean isLayer, String params);

    /**
     * 打开新的Web窗口
     * @param isLayer
     * @param params
     */
    void openActWindow(boolean isLayer, String params);

    /**
     * 更新H5页面高度
     * @param webid
     * @param heightPercent 高度百分比
     * @param height
     */
    void updateWebHeight(String webid, int heightPercent, String height);

    /**
     * This is the width counterpart of updateWebHeight. WebManager passes all three arguments
     * through unchanged.
     */
    void updateWebWidth(String webid, int heightPercent, String height);

    void setLayoutPX(String type, WebLayout Layout, String request);


}
