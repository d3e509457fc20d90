package com.yy.yylite.module.setting;

/**
 * Merge all Env Setting Pages
 */
public class MultiEnvSettings {
    /**
     * Each address group picks its environment on its own.
     */
    EnvSettingType svcBroadCastSetting;              // svc广播地址环境
    EnvSettingType svcSetting;                       // svc地址环境
    EnvSettingType uriSetting;                       // uri请求地址环境
}
