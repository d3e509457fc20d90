/*
 * Holds one process-wide listener in this single-constant enum and passes plugin download and
 * activation results to it after logging them. Results are plain strings, such as the constants
 * declared on PluginActiveResultListener.
 */
package com.yy.small.pluginmanager.active;

import com.yy.small.pluginmanager.log.Logger;

/**
 * 插件统计的时机：
 *           1，下载开始/下载成之/下载失败时
 *           2，插件激活启动开始/启动成功/启动失败时
 *
 */
public enum PluginActiveResultDecoration {
    INSTANCE;

    /**
     * Only one listener is kept: each setter call replaces it, and setting null turns forwarding
     * off.
     */
    private PluginActiveResultListener mIPluginActiveResultListener;


    public void setIPluginActiveResultListener(PluginActiveResultListener IPluginActiveResultListener) {
        this.mIPluginActiveResultListener = IPluginActiveResultListener;
    }

    /***
     * 结果转发给监听者，由业务层处理
     */
    public void  onPluginActiveResult(String pluginId, String pluginName,String result){
        Logger.info2("PluginActiveResult","onPluginActiveResult: pluginId=%s, result=%s", pluginId,result);
        // Copied to a local so the null check and the call use the same reference, even if the
        // setter runs in between.
        PluginActiveResultListener listener = mIPluginActiveResultListener;
        if (listener != null){
            listener.onPluginActiveResult(pluginId,pluginName,result);
        }
    }

}
