/*
 * Gives a web host the page's index and a way to exit.
 */
package com.yy.appbase.web;

// web 上，业务方的一些实现要挂在的接口
public interface IWebBussinessHandler {
    int getWebIndex();
    void exit();
}
