/*
 * Receives a page handler's answer, or word that the named handler was missing.
 */
package com.yy.webservice.bussiness.client.apimodulev2;

public interface IJavascriptCallback {

	void callback(Object data);

	void onJsHandlerNotFound(String method, String handler);

}
