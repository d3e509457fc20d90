/*
 * Two-way bridge between native code and page JavaScript: native code registers named handlers the
 * page can call, and calls the page's named handlers, optionally getting an answer through an
 * IJavascriptCallback.
 */
package com.yy.webservice.bussiness.client.apimodulev2;

public interface IBridgeClient {
	void callHandler(String handler);

	void callHandler(String handler,Object data);
	
	void callHandler(String handler,Object data,IJavascriptCallback callback);

	void registerHandler(String handler, INativeHandler nativeHandler);

	void unregisterhndler(String handler);

	void returnValueFromJavaScript(String value);

	void jsHandlerNotFound(String handler, String method);

	void setInsertJs(boolean insert);

	boolean getInserJs();
	
	void reset();

	void destory();

}
