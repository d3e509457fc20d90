/*
 * Listener notified when an IWebBussinessHandler is created and when it is destroyed.
 */
package com.yy.webservice.client;

public interface IWebBussinessCallBack {

    public void onWebBussinessCreated(IWebBussinessHandler bussinessHandler);

    public void onWebBussinessDestroyed(IWebBussinessHandler bussinessHandler);

}
