/*
 * Callback contract for plugin result reporting. It also declares the expected result strings:
 * download start, success and fail, and activation start, success and fail.
 */
package com.yy.small.pluginmanager.active;

public interface PluginActiveResultListener {

    //-----------result = 下载--------------
    String DOWNLOAD_START="download_start";
    String DOWNLOAD_SUCCESS="download_success";
    String DOWNLOAD_FAIL="download_fail";

    //-------result:启动时------------------
    String ACTIVE_START="active_start";
    String ACTIVE_SUCCESS="active_success";
    String ACTIVE_FAIL="active_fail";

    void onPluginActiveResult(String pluginId,String pluginName,String value);

}
