/*
 * Hooks that report when a web page starts and finishes loading.
 */
package com.yy.webservice.bussiness.client.apimodulev2;

/**
 * 负责H5框架和页面的业务
 *
 */
public interface IWebViewBussinessClient {
	
	void onPageStarted(String url);

	void onPageFinished(String url);

}
