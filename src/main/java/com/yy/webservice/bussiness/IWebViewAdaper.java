/*
 * Lets callers drive a web view by handing it URLs to load.
 */
package com.yy.webservice.bussiness;

/**
 * 负责与WebView交互，Adapter模式
 *
 */
public interface IWebViewAdaper {
	public void loadUrl(String url);
}
