/*
 * Native code run when the page calls a registered handler name.
 */
package com.yy.webservice.bussiness.client.apimodulev2;

public interface INativeHandler {

	boolean call(Object data, IJavascriptCallback callback);

}
