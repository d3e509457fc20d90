/*
 * Front for page-to-native API calls in one web view. It builds a NewApiModuleManager around the
 * adapter, forwards module adding and removal to it, and routes every invoke through it. After
 * destroy the manager is gone, so later adds and removals do nothing and invokeJSCall returns an
 * empty string.
 */
package com.yy.webservice.bussiness.client.apimodule;

import android.text.TextUtils;

import com.yy.base.logger.Logger;
import com.yy.webservice.bussiness.IWebViewAdaper;

/**
 * yyapi bussiness for webview
 * 管理yyapi module
 *
 */
public class ApiModuleBussiness {
  private IWebViewAdaper mWebViewAdapter; //webview wrapper
  private IApiModuleManager mApiModuleManger; //module manager

  /**
   * constructor
   * @param adapter
   * @param webBussinessIndex
   */
  public ApiModuleBussiness(IWebViewAdaper adapter, int webBussinessIndex) {
    this.mWebViewAdapter = adapter;
    // The business index is handed down so each module's method lookup receives it.
    this.mApiModuleManger = new NewApiModuleManager(mWebViewAdapter, webBussinessIndex);
  }

  public void initBussinesses() {
  }
  /**
   * add a module
   * @param module
   */
  public void addApiModule(INewApiModule module) {
    // Modules with a null or empty name stop here and never reach the manager.
    if(module != null && !TextUtils.isEmpty(module.moduleName()) 
        && this.mApiModuleManger != null) {
      this.mApiModuleManger.addModule(module);
    }
  }
  
  
  public void removeApiModule(INewApiModule module){
	  if(module != null && !TextUtils.isEmpty(module.moduleName()) 
		        && this.mApiModuleManger != null) {
		      mApiModuleManger.removeModule(module);
		      module.release();
		    }
  }
  /**
   * release resource.
   */
  public void destroy() {
    // Releasing the manager releases the modules it holds before the reference is dropped.
    if(mApiModuleManger!=null)mApiModuleManger.release();
    mApiModuleManger = null;
  }
  /**
   * invoke the api
   * @param bussiness
   * @param apiName
   * @param paramsJsonStr
   * @param callbackName
   * @return
   */
  public String invokeJSCall(String bussiness, String apiName, String paramsJsonStr, String callbackName) {
  	// Stays empty only when destroy has already run; otherwise the manager's reply is returned as
  	// is.
  	String ret = "";
  	if(mApiModuleManger != null){
  		ret = mApiModuleManger.invoke(bussiness, apiName, paramsJsonStr, callbackName);
  		if(!Logger.isVerboseDisabled()) Logger.verbose("ApiModuleBussiness", "invokeJSCall:%s", ret);
  	}
  	return ret;
  }
}
