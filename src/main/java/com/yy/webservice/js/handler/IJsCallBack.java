package com.yy.webservice.js.handler;

/**
 * js回调
 */
public interface IJsCallBack {
    /**
     * 回调js
     * @param callBackId 回调id
     * @param result json字符串
     */
    void callback(String callBackId, String result);
}
