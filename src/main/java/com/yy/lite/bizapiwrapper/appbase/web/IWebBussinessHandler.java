/*
 * Exposes an integer web index and an exit action.
 */
package com.yy.lite.bizapiwrapper.appbase.web;

public interface IWebBussinessHandler {

    int getWebIndex();

    void exit();
}
