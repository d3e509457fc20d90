package com.yy.webservice.bussiness.client.apimodule;

/**
 * <p>包含一些了方法，这些方法可以被Javascript调用</p>
 * <p>JS可直接调用{@link #getApiMethod(String, String, int)} 中的方法及实现</p>
 * <p>生成分组时，直接调用{@link #moduleName()}生成对应的模块。</p>
 * 
 *
 */
public interface INewApiModule {

	/**
	 * <p>The module name, like xxModule</p>
	 * @return The name of module
	 */
	public String moduleName();

	/**
	 * Returns null when this module has no such method. The manager then tries earlier modules
	 * that have the same name.
	 */
	public IApiMethod getApiMethod(String methodName, String parameters, int WebBussinessIndex);

	/**
	 * <p>this mothod will be called when the module is removed or the bussiness is released, which means, you should release resource in this mothod:.</p>
	 * <p>registered javascript callback object, local cache, etc</p>
	 */
	public void release();

	public interface IApiMethod {
		/**
		 * invoke some method
		 * @param parameters The parameters.
		 * @param callback The callback object
		 * @return The result of invoking.
		 */
		public String invoke(String parameters, IJSCallback callback);
	}
	/**
	 * Handed to IApiMethod.invoke. It is null when the JS call gave no callback name.
	 */
	public interface IJSCallback {
		/**
		 * invoke yyapi's  WebMethod 
		 * @param jsonstr  json format
		 */
		public void invokeCallback(String jsonstr);

		/**
		 * 获得Js本地的回调函数对应的名称
		 * @return
		 */
		public String getCallbackName();
	}
}
