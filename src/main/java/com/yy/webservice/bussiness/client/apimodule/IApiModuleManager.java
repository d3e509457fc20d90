package com.yy.webservice.bussiness.client.apimodule;

/**
 * <p>负责维护javascript调用native的各个方法</p>
 *
 */
public interface IApiModuleManager {
  /**
   * add module
   * @param module
   */
  void addModule(INewApiModule module);
  
  /**
   * remove module
   * @param module
   */
  void removeModule(INewApiModule module);
  
  /**
   * release resources.
   */
  void release();
  
  /**
   * invoke the api method.
   * @param module          The name of module.
   * @param name            The method to invoke.
   * @param parameters      The parameters.
   * @param callbackName    The callback method name.
   * @return                returns the result of invoking.
   */
  String invoke(String module, String name, String parameters, String callbackName);
}
